/*
 * Stand-in for the PayPal MEP library (a billing service no registry here serves): the members
 * this app calls. It initialises; checkout opens PayPalActivity, which answers unpaid unless a
 * test's own call says otherwise.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {

    private static PayPal instance;
    private static boolean initFails;

    private boolean libraryInitialized;

    public static PayPal getInstance() {
        return instance;
    }

    public static PayPal initWithAppID(Context context, String appID, int server) {
        instance = new PayPal();
        instance.libraryInitialized = !initFails;
        return instance;
    }

    /** Test hook: drops the instance; the next initWithAppID fails when initFails is true. */
    public static void reset(boolean initFails) {
        instance = null;
        PayPal.initFails = initFails;
    }

    public boolean isLibraryInitialized() {
        return libraryInitialized;
    }

    public void setLanguage(String language) {
    }

    public void setFeesPayer(int feesPayer) {
    }

    public void setShippingEnabled(boolean shippingEnabled) {
    }

    public void setDynamicAmountCalculationEnabled(boolean enabled) {
    }

    public Intent checkout(PayPalPayment payment, Context context) {
        Intent intent = new Intent(context, PayPalActivity.class);
        intent.putExtra(PayPalActivity.EXTRA_AMOUNT, payment.getSubtotal().toPlainString() + " " + payment.getCurrencyType());
        return intent;
    }
}
