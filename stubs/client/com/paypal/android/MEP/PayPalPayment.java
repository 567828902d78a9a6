/*
 * Stand-in for the PayPal MEP library: the amount to pay.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {

    private String currencyType;
    private BigDecimal subtotal;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }
}
