/*
 * Loads every province, shows them in a searchable list and hands the tapped one back to the
 * activity that started this screen. onPreExecute shows a progress dialog, doInBackground fills
 * listaDtoProvincia from ProvinciaDAO, and onPostExecute builds the adapter, attaches the click
 * listener and connects the search field to the adapter's filter. The click returns the province
 * with RESULT_OK and closes the activity, so the activity must have been started for a result. Any
 * exception is kept in a field, which makes onPostExecute skip the wiring but still dismiss the
 * dialog and call showMessageError.
 */
package ixrafen.com.scontisubitopro.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.adapter.ListaProvinciaAdapter;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dao.ProvinciaDAO;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;

/**
 * Lista delle provincia
 *
 */
public class ListaProvinciaAsyncTask extends BaseAsyncTask {

    // contesto di esecuzione per questo oggetto
    private Activity activity;

    // lista dtoProvincia e adapter
    private ListaProvinciaAdapter listaProvinciaAdapter;
    /**
     * Filled on the background thread and read in onPostExecute to build the adapter.
     */
    private List<DtoProvincia> listaDtoProvincia;

    // progressDialog
    private ProgressDialog progressDialog;

    // exception
    private Exception exception;

    // costruttore
    public ListaProvinciaAsyncTask(Activity activity) {
        // The activity provides the views, the strings, and the result it returns to its caller.
        this.activity = activity;
    }

    protected Object doInBackground(Object... params) {
        try {
            // crea provincia dao
            ProvinciaDAO provinciaDAO = new ProvinciaDAO();
            // A DAO failure leaves the list null and sets exception, so no adapter is built from
            // it.
            listaDtoProvincia =  provinciaDAO.getListaDtoProvincia();
        } catch (Exception e) {
            Log.e(ListaProvinciaAsyncTask.class.getName(), e.getMessage(), e);
            this.exception = e;
        }
        return -1;
    }

    // evento di inizio thread
    @Override
    protected void onPreExecute() {
        try {
            // progress
            progressDialog = ProgressDialogFactory.newInstance(activity, activity.getString(R.string.attenderePrego) +"...");
            progressDialog.show();
        } catch (Exception e) {
            // exception
            this.exception = e;
        }
    }

    // evento di fine thread
    protected void onPostExecute(Object result) {
        // Without this guard the adapter would be built from a null list after a failed load.
        if(exception == null) {
            try {
                // creo l'adapter
                listaProvinciaAdapter = new ListaProvinciaAdapter(activity, R.layout.layout_lista_provincia_adapter, listaDtoProvincia);

                // evento click
                ListView listaProvinciaView = (ListView) activity.findViewById(R.id.listaProvinciaView);
                // Setting the adapter before the listeners means the list is already filled when
                // taps and searches begin.
                listaProvinciaView.setAdapter(listaProvinciaAdapter);
                listaProvinciaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // The position refers to the rows currently shown, which can be a filtered
                    // subset.
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // recupera la provincia selezionata
                        DtoProvincia dtoProvincia = (DtoProvincia) parent.getItemAtPosition(position);

                        // risultato
                        Intent data = new Intent();
                        // The caller receives the province in the result intent under the key
                        // DTO_PROVINCIA.
                        data.putExtra("DTO_PROVINCIA", dtoProvincia);

                        // restituisce la provincia al chiamante
                        activity.setResult(Activity.RESULT_OK, data);
                        // Finishing delivers the RESULT_OK set above to the activity that started
                        // this one.
                        activity.finish();
                    }
                } );

                // editText
                EditText editText = (EditText) activity.findViewById(R.id.ricerca);
                // The search listener is attached only after a successful load, because it calls
                // the adapter's filter.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each text change filters again with the full current text, so deleting
                        // characters widens the list.
                        listaProvinciaAdapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            } catch (Exception e) {
                // A missing list view or search field ends the wiring here and is reported below.
                exception = e;
            }
        }

        // progress
        progressDialog.dismiss();
        // The dialog is dismissed on both paths before the stored exception, null on success, is
        // passed to the base class.
        showMessageError(activity, exception);
    }

}
