package edu.cmu.sei.cert.prescup21.ecommerce.form;

/**
 * Object to store cart item/contents from webform
 */
public class FormItem {
    /**
     * Public string fields; price and quantity arrive unparsed.
     */
    public String index;
    public String price;
    public String name;
    public String id;
    public String quantity;
}
