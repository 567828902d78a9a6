/*
 * Registers a new customer from the values typed into the registration form. doInBackground reads
 * name, surname, user name, password, privacy checkbox and province id into a DtoCliente and sends
 * it to ClienteDAO.registra. On success onPostExecute shows a confirmation dialog, and in every
 * case it dismisses the progress dialog and passes the stored exception to showMessageError.
 * onPreExecute and doInBackground share the exception field, so a failure in either one suppresses
 * the confirmation.
 */
package ixrafen.com.scontisubitopro.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dao.ClienteDAO;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoCliente;

/**
 * AsynTask di registrazione
 */
public class RegistraAsyncTask extends BaseAsyncTask {

    // activity
    private Activity activity;

    // progressDialog
    private ProgressDialog progressDialog;

    // exception
    private Exception exception;

    // costruttore
    public RegistraAsyncTask(Activity activity) {
        // The activity supplies the form fields and the context for both dialogs.
        this.activity = activity;
    }

    /**
     * The form is read on entry, so it must be filled in before execute is called.
     */
    protected Object doInBackground(Object... params) {
            try {
            /**
             * EDIT TEXT
             */
            String nome = ((EditText)activity.findViewById(R.id.nomeRegistrati)).getText().toString();
            String cognome = ((EditText)activity.findViewById(R.id.cognomeRegistrati)).getText().toString();
            String user = ((EditText)activity.findViewById(R.id.userNameRegistrati)).getText().toString();
            String password = ((EditText)activity.findViewById(R.id.passwordRegistrati)).getText().toString();
            // The privacy choice is copied as shown and is not checked here.
            Boolean privacy = ((CheckBox)activity.findViewById(R.id.privacyRegistrati)).isChecked();
            // Integer.valueOf throws NumberFormatException on an empty or non-numeric province
            // field, for example "" or "abc", which stops the registration before the DAO call.
            Integer idProvincia = Integer.valueOf(((EditText)activity.findViewById(R.id.provinciaRegistrati)).getText().toString());
            // Every customer registered here is flagged as private.
            Boolean privato = true;

            // compila il bean DtoCliente
            DtoCliente dtoCliente = new DtoCliente();
            dtoCliente.setNome(nome);
            dtoCliente.setCognome(cognome);
            dtoCliente.setUser(user);
            dtoCliente.setPassword(password);
            dtoCliente.setPrivacy(privacy);
            dtoCliente.setIdProvincia(idProvincia);
            dtoCliente.setPrivato(privato);

            /**
             * REGISTRAZIONE CLIENTE
             */
            ClienteDAO clienteDAO = new ClienteDAO();
            // Nothing is returned; success is recognized only by the absence of an exception.
            clienteDAO.registra(dtoCliente);

        } catch (Exception e) {
            Log.e(LoginAsyncTask.class.getName(), e.getMessage(), e);
            // The stored exception keeps onPostExecute from showing the confirmation.
            this.exception = e;
        }

        return -1;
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
        // This branch has no try block, unlike the other tasks, and only shows the confirmation.
        if(exception == null) {
            // messaggio
            AlertDialog alertDialog = AlertDialogFactory.newInstance(activity, activity.getResources()
                    .getString(R.string.messaggioRegistrazione));
            // The confirmation appears before the progress dialog is dismissed below.
            alertDialog.show();
        }

        // progressDialog
        progressDialog.dismiss();

        // gestisci l'errore
        showMessageError(activity, exception);
    }

}
