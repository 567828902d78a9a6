/*
 * Records a completed PayPal payment with the application's backend. The transaction id comes
 * either from a ConfirmPayment object or, when only a pay key is known, from the payment
 * properties fetched through PayPalUtils. The id is set on the DtoPagamento, which PagamentoDAO
 * then registers. On success onPostExecute clears the stored payment preferences and shows a
 * purchase message, while a failure anywhere is kept in exception and reported through
 * showMessageError after the progress dialog is dismissed.
 */
package ixrafen.com.scontisubitopro.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;

import java.util.Map;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dao.PagamentoDAO;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoPagamento;
import ixrafen.com.scontisubitopro.paypal.PayPalUtils;
import ixrafen.com.scontisubitopro.paypal.bean.confirmpayment.ConfirmPayment;

/**
 * Registrazione asincrona del pagamento
 *
 */
public class RegistraPagamentoAsyncTask extends BaseAsyncTask {

    // contesto di esecuzione per questo oggetto
    private Activity activity;

    // progressDialog
    private ProgressDialog progressDialog;

    // exception
    private Exception exception;

    // pagamento da registrare
    private DtoPagamento dtoPagamento;

    // key identificativo il pagamento effettuato
    private String payKey;

    // conferma di pagamento
    private ConfirmPayment confirmPayment;

    // costruttore con conferma di pagamento
    public RegistraPagamentoAsyncTask(Activity activity, DtoPagamento dtoPagamento, ConfirmPayment confirmPayment) {
        // With this constructor payKey stays null and the transaction id comes from the
        // confirmation.
        this.activity = activity;
        this.dtoPagamento = dtoPagamento;
        this.confirmPayment = confirmPayment;
    }

    /**
     * With this constructor confirmPayment stays null, which makes doInBackground look up the
     * payment by pay key.
     */
    public RegistraPagamentoAsyncTask(Activity activity, DtoPagamento dtoPagamento, String payKey) {
        this.activity = activity;
        this.dtoPagamento = dtoPagamento;
        this.payKey = payKey;
    }

    protected void onPostExecute(Object result) {
        // The preferences are cleared only after a successful registration, so a failed one leaves
        // them in place.
        if(exception == null) {
            try {
                // preferenze
                PagamentoDAO pagamentoDAO = new PagamentoDAO(activity);
                // This DAO is built with the activity, unlike the one used for the backend call,
                // and removes the saved payment data.
                pagamentoDAO.deletePreferences();

                // messaggio
                AlertDialog alertDialog = AlertDialogFactory.newInstance(activity, activity.getResources()
                        .getString(R.string.messaggioAcquisto), false);
                // The message dialog is built with the extra flag false, unlike the registration
                // confirmation.
                alertDialog.show();
            } catch (Exception e) {
                exception = e;
            }
        }

        // progress
        progressDialog.dismiss();
        // The dialog is dismissed on both paths before the stored exception, null on success, is
        // passed to the base class.
        showMessageError(activity, exception);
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

    /**
     * The constructor that was used decides the branch: confirmPayment is set by one constructor,
     * payKey by the other.
     */
    protected Object doInBackground(Object... params) {
        try {
            // imposta la transazione ...
            if(confirmPayment != null) {
                // transazione dalla conferma di pagamento ...
                PayPalUtils paymentDetails = new PayPalUtils(confirmPayment);
                // The transaction id is taken straight from the confirmation without a network
                // lookup.
                dtoPagamento.setTransazione(paymentDetails.getIdTransazione());
            } else {
                // transazione dai dettagli del pagamento tramite payKey ...
                PayPalUtils paymentDetails = new PayPalUtils();
                // The properties come back as a flat map keyed by dotted paths.
                Map<String,String> paymentProperties =
                        paymentDetails.getPaymentProperties("YOUR_PAYPAL_APP_ID", payKey);
                // The key selects the transactionId of the first payment info entry, index 0. A
                // missing key gives null, which is then stored as the transaction.
                dtoPagamento.setTransazione(paymentProperties.get("paymentInfoList.paymentInfo(0).transactionId"));
            }

            // registra il pagamento
            PagamentoDAO pagamentoDAO = new PagamentoDAO();
            // Registration happens only after a transaction id has been set, so a lookup failure
            // skips it.
            pagamentoDAO.registraPagamento(dtoPagamento);
        } catch (Exception e) {
            Log.e(RegistraPagamentoAsyncTask.class.getName(), e.getMessage(), e);
            // The stored exception keeps the preferences from being cleared and shows the error
            // instead.
            this.exception = e;
        }

        // restituisci al chiamante
        return -1;
    }
}
