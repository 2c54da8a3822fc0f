package edu.cmu.sei.cert.prescup21.ecommerce.form;

import java.util.List;

/**
 * A simple POJO to handle the array of product forms and csrf token.
 */
public class AddItemForm {
    private String fstat;
    private String csrfToken;
    /**
     * One entry per submitted product row, all values kept as strings.
     */
    private List<FormItem> formItems;
}
