/*
 * Makes sure the PayPal library is initialized before a purchase, hiding the buy button when it is
 * not. doInBackground initializes it only when PayPal.getInstance() returns null, then sets its
 * language and payment options. onPostExecute asks the library whether it is initialized and, if
 * not, shows a toast and hides the container of the buy button. Errors are kept in exception,
 * which skips that check, and the progress dialog is dismissed in every case.
 */
package ixrafen.com.scontisubitopro.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.paypal.android.MEP.PayPal;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;

/**
 * Preparazione asincrona del pagamento PayPal
 *
 */
public class PreparaPagamentoAsyncTask extends BaseAsyncTask {

    // contesto di esecuzione per questo oggetto
    private Activity activity;

    // progressDialog
    private ProgressDialog progressDialog;

    // exception
    private Exception exception;

    // costruttore
    public PreparaPagamentoAsyncTask(Activity activity) {
        // The activity is the context for PayPal initialization and holds the buy button.
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        try {
            // progressDialog
            progressDialog = ProgressDialogFactory.newInstance(activity, activity.getString(R.string.attenderePrego) + "...");
            progressDialog.show();
        } catch (Exception e) {
            // exception
            this.exception = e;
        }
    }

    protected void onPostExecute(Object result) {
        // With a stored exception the button is left as it is and only the error is shown.
        if(exception == null) {
            try {
                // paypal non è stato inizializzato
                if (!PayPal.getInstance().isLibraryInitialized()) {

                    // messaggio toast ...
                    Toast.makeText(activity, R.string.errore_cominicazione_paypal, Toast.LENGTH_LONG).show();

                    // nasconde il button di acquisto
                    View view = (LinearLayout) activity.findViewById(R.id.contenitoreButtonCompralo);
                    // GONE removes the buy button's container from the layout, so no purchase can
                    // be started from it.
                    view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                exception = e;
            }
        }

        // paypal
        progressDialog.dismiss();
        // The dialog is dismissed on both paths before the stored exception, null on success, is
        // passed to the base class.
        showMessageError(activity, exception);
    }

    /**
     * Repeated runs reuse the existing PayPal instance and skip the initialization below.
     */
    protected Object doInBackground(Object... params) {
        try {
            // paypal
            PayPal payPal = PayPal.getInstance();

            // paypal inizializzazione
            if(payPal == null) {
                // Options are set only right after a new instance is created, never on one that
                // already exists.
                payPal = PayPal.initWithAppID(activity, "YOUR_PAYPAL_APP_ID", 1);

                //  parametri
                payPal.setLanguage("it_IT");
                payPal.setFeesPayer(0);
                // Shipping is turned on for payments made through this instance.
                payPal.setShippingEnabled(true);
                payPal.setDynamicAmountCalculationEnabled(false);

            }

        } catch (Exception e) {
            Log.e(RegistraPagamentoAsyncTask.class.getName(), e.getMessage(), e);
            // A failed initialization is kept, so onPostExecute skips its check and reports the
            // error.
            this.exception = e;
        }

        // onPostExecute does not use this value.
        return -1;
    }

}
