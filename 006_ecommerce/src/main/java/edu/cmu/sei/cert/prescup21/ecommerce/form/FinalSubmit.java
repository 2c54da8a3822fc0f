package edu.cmu.sei.cert.prescup21.ecommerce.form;

/**
 * Holder for (set) final checkout variables
 */
public class FinalSubmit {
    /**
     * Accessors are named getFSTAT/setFSTAT, so bean binding sees property FSTAT, not fstat.
     */
    private String fstat;
    /**
     * Payment stays a raw string; no format is checked here.
     */
    private String payment;

    /**
     * get FSTAT
     * @return
     */
    public String getFSTAT() {
        return fstat;
    }

    /**
     * set fstat
     * @param fstat
     */
    public void setFSTAT(String fstat) {
        this.fstat = fstat;
    }

    /**
     * get payment value
     * @return
     */
    public String getPayment() {
        return payment;
    }

    /**
     * set payment value
     * @param payment
     */
    public void setPayment(String payment) {
        this.payment = payment;
    }
}
