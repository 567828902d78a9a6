/*
 * Loads the offers for one province and shows them in a list whose rows open a detail screen. The
 * three AsyncTask callbacks share state through fields: onPreExecute shows the progress dialog,
 * doInBackground fills listaDtoOfferta from OffertaDAO, and onPostExecute binds that list to the
 * ListView with id listview. A failure in any step is kept in the exception field, which makes
 * onPostExecute skip the list binding and still reach the dialog dismissal and showMessageError.
 */
package ixrafen.com.scontisubitopro.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.OffertaActivity;
import ixrafen.com.scontisubitopro.adapter.ListaOffertaAdapter;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dao.OffertaDAO;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoOfferta;

/**
 * Lista delle offerte asincrona
 *
 */
public class ListaOffertaAsyncTask extends BaseAsyncTask {

    // contesto di esecuzione per questo oggetto
    private Activity activity;

    // identificativo della provincia
    private Integer idProvincia;

    // lista dtoOfferta
    private List<DtoOfferta> listaDtoOfferta;

    // progressDialog
    private ProgressDialog progressDialog;

    // exception
    private Exception exception;

    // costruttore
    public ListaOffertaAsyncTask(Activity activity, Integer idProvincia) {
        // The activity supplies the strings, the ListView and the context for the detail intent.
        this.activity = activity;
        // The province id is read only in doInBackground, as the DAO query key.
        this.idProvincia = idProvincia;
    }

    protected Object doInBackground(Object... params) {
        try {
            // crea offerta dao
            OffertaDAO offertaDAO = new OffertaDAO();
            // The list is kept in a field because onPostExecute and the click listener both read
            // it.
            listaDtoOfferta =  offertaDAO.getListaDtoOfferta(idProvincia);
        } catch (Exception e) {
            Log.e(ListaOffertaAsyncTask.class.getName(), e.getMessage(), e);
            // Keeping the exception instead of rethrowing lets onPostExecute run and close the
            // progress dialog.
            this.exception = e;
        }
        // onPostExecute ignores this value; results travel through the fields.
        return -1;
    }

    @Override
    protected void onPreExecute() {
        try {
            // progressDialog
            progressDialog = ProgressDialogFactory.newInstance(activity, activity.getString(R.string.messaggio) +"...");
            progressDialog.show();
        } catch (Exception e) {
            // exception
            this.exception = e;
        }
    }

    protected void onPostExecute(Object result) {
        // With a stored exception the ListView keeps whatever adapter it had before.
        if(exception == null) {
            try {
                // adapter
                ListaOffertaAdapter adapter =
                        new ListaOffertaAdapter(activity, R.layout.layout_lista_offerta_adapter, listaDtoOfferta);

                // view
                ListView listView = (ListView) activity.findViewById(R.id.listview);
                // The adapter wraps the same list the click listener indexes, so row positions and
                // list indexes match.
                listView.setAdapter(adapter);

                // evento click
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // The position indexes listaDtoOfferta directly: tapping the first row opens
                    // element 0.
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // offerta selezionata
                        DtoOfferta dtoOfferta = listaDtoOfferta.get(position);

                        // intent di dettaglio
                        Intent dettaglioOfferta = new Intent(activity, OffertaActivity.class);
                        // The selected offer goes to OffertaActivity under the key DTO_OFFERTA.
                        dettaglioOfferta.putExtra("DTO_OFFERTA", dtoOfferta);

                        // visualizza il dettaglio dell'offerta selezionata
                        activity.startActivity(dettaglioOfferta);
                    }
                });
            } catch (Exception e) {
                // Wiring errors, such as a missing list view, are reported like background errors.
                exception = e;
            }
        }

        // chiude il progress e gestisce l'errore
        progressDialog.dismiss();
        // The dialog is dismissed on both paths, and the stored exception, null on success, is
        // passed to the base class.
        showMessageError(activity, exception);
    }

}
