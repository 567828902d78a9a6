/*
 * Logs a customer in from the credentials typed on the screen, then switches the screen to a
 * welcome view. doInBackground reads the user name and password fields and calls ClienteDAO.login,
 * keeping the returned customer in dtoCliente. onPostExecute marks that customer as logged in,
 * saves it along with the remember-me checkbox, hides the login form and shows a greeting. If the
 * activity was opened with the RICHIESTA_LOGIN extra, a successful login then returns RESULT_OK to
 * the caller and finishes. A failure in any step is kept in exception, which skips these updates.
 */
package ixrafen.com.scontisubitopro.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dao.ClienteDAO;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoCliente;

/**
 * AsynTask di login
 */
public class LoginAsyncTask extends BaseAsyncTask {

    // activity
    private Activity activity;

    // progressDialog
    private ProgressDialog progressDialog;

    // exception
    private Exception exception;

    // cliente loggato
    private DtoCliente dtoCliente;

    // costruttore
    public LoginAsyncTask(Activity activity) {
        // The activity supplies the input fields, the checkbox and the welcome views.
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
        // On failure dtoCliente may be null, so this guard keeps it from being used.
        if(exception == null) {
            try {
                // checkbox
                CheckBox checkBox = (CheckBox) activity.findViewById(R.id.buttonRimaniConnesso);

                // salva in memoria
                dtoCliente.setLoggato(true);
                // Whether the customer wants to stay connected is saved together with the
                // logged-in flag.
                dtoCliente.setRimaniConnesso(checkBox.isChecked());
                ClienteDAO clienteDAO = new ClienteDAO(activity);
                // This DAO is built with the activity, unlike the one used for the login call, and
                // stores the customer through savePreferences.
                clienteDAO.savePreferences(dtoCliente);

                /** BLOCCO LOGIN */

                // BENVENUTO
                activity.findViewById(R.id.benvenutoAreaLogin).setVisibility(View.VISIBLE);

                // nascondi il form di accesso
                activity.findViewById(R.id.formAreaLogin).setVisibility(View.GONE);

                // text
                TextView textView = (TextView) activity.findViewById(R.id.benvenutoLogin);
                // The greeting puts the surname before the first name, for example "<benvenuto>
                // Cognome Nome".
                textView.setText(activity.getString(R.string.benvenuto) + " " +
                        dtoCliente.getCognome() + " " + dtoCliente.getNome());

            } catch (Exception e) {
                // A failure while saving or updating the views is reported like a login failure.
                exception = e;
            }
        }

        // progressDialog
        progressDialog.dismiss();

        // gestisci l'errore
        showMessageError(activity, exception);

        // The exception is checked again because the block above may have set it.
        if(exception == null) {
            Intent intent = activity.getIntent();
            // Calling equalsIgnoreCase on the literal makes a missing extra give false instead of
            // failing. The extra must hold the text RICHIESTA_LOGIN under that same key.
            if(intent != null && "RICHIESTA_LOGIN".equalsIgnoreCase(intent.getStringExtra("RICHIESTA_LOGIN"))) {
                // se il login è stato richiesto da un'altra activity risponde al padre ...
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * The credentials are read from the screen here, so the form has to be filled in before
     * execute is called.
     */
    protected Object doInBackground(Object... params) {
        try {
            /**
             * EDIT TEXT
             */
            String userName = ((TextView)activity.findViewById(R.id.userNameLogin)).getText().toString();
            String password = ((TextView)activity.findViewById(R.id.passwordLogin)).getText().toString();

            // compila il bean DtoCliente
            DtoCliente dtoClienteIn = new DtoCliente();
            dtoClienteIn.setUser(userName);
            dtoClienteIn.setPassword(password);

            /**
             * LOGIN CLIENTE
             */
            ClienteDAO clienteDAO = new ClienteDAO();
            // The returned customer is kept for onPostExecute, which completes and saves it.
            dtoCliente = clienteDAO.login(dtoClienteIn);

        } catch (Exception e) {
            Log.e(LoginAsyncTask.class.getName(), e.getMessage(), e);
            // The exception is kept so that onPostExecute skips saving and shows the error.
            this.exception = e;
        }

        // The result is ignored; dtoCliente and exception carry the outcome.
        return -1;
    }
}
