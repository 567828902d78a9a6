/*
 * Stand-in for the PayPal MEP checkout screen (billing): it answers cancelled, and answers paid
 * with a pay key only after a test's own call to pay.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PayPalActivity extends Activity {

    public static final String EXTRA_PAY_KEY = "com.paypal.android.PAY_KEY";
    public static final String EXTRA_AMOUNT = "com.paypal.android.AMOUNT";

    private static String payKeyPagato;

    /** Test hook: the next checkout answers paid with this pay key. */
    public static void paga(String payKey) {
        payKeyPagato = payKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("PayPal: " + getIntent().getStringExtra(EXTRA_AMOUNT));
        setContentView(view);
        if (payKeyPagato != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAY_KEY, payKeyPagato));
            payKeyPagato = null;
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
