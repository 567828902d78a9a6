/*
 * Loads the points of sale for one province and lists them, opening a map when a row is tapped.
 * onPreExecute shows a progress dialog, doInBackground fills listaDtoPuntoVendita from
 * PuntoVenditaDAO, and onPostExecute binds the list to the ListView with id listview. A tap sends
 * the whole list together with the tapped index to VisualizzaMappaActivity. The shared exception
 * field, set by any step, makes onPostExecute skip the binding while still dismissing the dialog
 * and calling showMessageError.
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
import ixrafen.com.scontisubitopro.activity.VisualizzaMappaActivity;
import ixrafen.com.scontisubitopro.adapter.ListaPuntoVenditaAdapter;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dao.PuntoVenditaDAO;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVenditaVisualizza;

/**
 * Lista dei punti vendita asincrona
 *
 */
public class ListaPuntoVenditaAsyncTask extends BaseAsyncTask {

    // contesto di esecuzione per questo oggetto
    private Activity activity;

    // identificativo della provincia
    private Integer idProvincia;

    // lista dtoPuntoVendita
    private List<DtoPuntoVendita> listaDtoPuntoVendita;

    // progressDialog
    private ProgressDialog progressDialog;

    // exception
    private Exception exception;

    // costruttore
    public ListaPuntoVenditaAsyncTask(Activity activity, Integer idProvincia) {
        // The activity provides the strings, the ListView and the context for the map intent.
        this.activity = activity;
        // Used only in doInBackground to choose which points of sale to load.
        this.idProvincia = idProvincia;
    }

    protected Object doInBackground(Object... params) {
        try {
            // crea punto vendita dao
            PuntoVenditaDAO puntoVenditaDAO = new PuntoVenditaDAO();
            // Stored in a field because both the adapter and the click listener need it later.
            listaDtoPuntoVendita =  puntoVenditaDAO.getListaDtoPuntoVendita(idProvincia);
        } catch (Exception e) {
            Log.e(ListaOffertaAsyncTask.class.getName(), e.getMessage(), e);
            // The exception is kept so that onPostExecute leaves the list unbound and reports the
            // error.
            this.exception = e;
        }
        // The return value is unused; onPostExecute reads only the fields.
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
        // On failure the list is not touched, so a null list never reaches the adapter.
        if(exception == null) {
            try {
                // adapter
                ListaPuntoVenditaAdapter adapter =
                        new ListaPuntoVenditaAdapter(activity, R.layout.layout_lista_punto_vendita_adapter, listaDtoPuntoVendita);

                // view
                ListView listView = (ListView) activity.findViewById(R.id.listview);
                // The adapter and the listener share listaDtoPuntoVendita, so a row position is
                // also a list index.
                listView.setAdapter(adapter);

                // evento click
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Every tap sends the whole list rather than just the tapped item.
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // lista dei punti vendita con quello selezionato
                        DtoPuntoVenditaVisualizza dtoPuntoVenditaVisualizza = new DtoPuntoVenditaVisualizza();
                        dtoPuntoVenditaVisualizza.setListaDtoPuntoVendita(listaDtoPuntoVendita);
                        // The index tells the map which entry was chosen: tapping the third row
                        // passes 2.
                        dtoPuntoVenditaVisualizza.setIndicePuntoVenditaDaVisualizzare(position);

                        // intent della mappa
                        Intent intent = new Intent(activity, VisualizzaMappaActivity.class);
                        // The map activity receives the wrapper under the key
                        // LISTA_DTO_PUNTO_VENDITA.
                        intent.putExtra("LISTA_DTO_PUNTO_VENDITA", dtoPuntoVenditaVisualizza);

                        // visualizza i punti vendita sulla mappa
                        activity.startActivity(intent);
                    }
                });

            } catch (Exception e) {
                // Wiring errors are reported below the same way as loading errors.
                exception = e;
            }
        }

        // chiude il progress e gestisce l'errore
        progressDialog.dismiss();
        // The dialog is closed on both paths before the stored exception, null on success, is
        // handed to the base class.
        showMessageError(activity, exception);
    }

}
