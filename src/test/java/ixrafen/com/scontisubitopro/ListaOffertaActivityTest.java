/*
 * Drives the offers list screen under Robolectric, against the environment that Ambiente.prepara
 * sets up. The first test checks the nationwide list and the row layout, and that a tap starts the
 * offer detail with the tapped offer. The second picks a province through a simulated
 * ListaProvinciaActivity result, then checks that the choice is stored and read back when the
 * screen starts again. The third expects the errore_rete message after prepara(false). After each
 * setup or result the tests call Ambiente.attendi, so background loading has finished before
 * anything is asserted.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ixrafen.com.scontisubitopro.activity.ListaOffertaActivity;
import ixrafen.com.scontisubitopro.activity.ListaProvinciaActivity;
import ixrafen.com.scontisubitopro.activity.OffertaActivity;
import ixrafen.com.scontisubitopro.dto.DtoOfferta;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;

@RunWith(RobolectricTestRunner.class)
public class ListaOffertaActivityTest {

    /**
     * Reads the text of the TextView with the given id inside a row view; the cast fails if the id
     * names another kind of view.
     */
    static String testo(android.view.View riga, int id) {
        return ((TextView) riga.findViewById(id)).getText().toString();
    }

    @Test
    public void mostraLeOfferteNazionaliETapApreIlDettaglio() throws Exception {
        Ambiente.prepara(true);
        ListaOffertaActivity activity = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();

        assertEquals("Tutta Italia", ((TextView) activity.findViewById(R.id.provinciaSelezionata)).getText().toString());
        ListView lista = (ListView) activity.findViewById(R.id.listview);
        // Three offers are expected when no province has been chosen and the label reads Tutta
        // Italia.
        assertEquals(3, lista.getAdapter().getCount());
        android.view.View riga = lista.getAdapter().getView(0, null, lista);
        // The title is cut at 75 characters plus "...", the initial price struck through.
        assertEquals(78, testo(riga, R.id.titoloOfferta).length());
        assertTrue(testo(riga, R.id.titoloOfferta).endsWith("..."));
        assertEquals("\u20ac39.90", testo(riga, R.id.prezzoFinale));
        TextView prezzoIniziale = (TextView) riga.findViewById(R.id.prezzoIniziale);
        assertEquals("\u20ac80.00", prezzoIniziale.getText().toString());
        assertTrue((prezzoIniziale.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The image height is checked as an exact value, so any change to how the row sizes its
        // image must also update 225 here.
        assertEquals(225, riga.findViewById(R.id.immagineOfferta).getLayoutParams().height);

        // The view passed is the row built for position 0, yet position 1 is clicked. The started
        // intent must carry offer 21, which shows the click handler goes by position, not by the
        // view.
        lista.performItemClick(riga, 1, 1);
        Intent dettaglio = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffertaActivity.class.getName(), dettaglio.getComponent().getClassName());
        assertEquals("21", ((DtoOfferta) dettaglio.getParcelableExtra("DTO_OFFERTA")).getIdOfferta());
    }

    @Test
    public void laProvinciaSceltaVieneSalvataEMostraLeSueOfferte() throws Exception {
        Ambiente.prepara(true);
        ActivityController<ListaOffertaActivity> controller = Robolectric.buildActivity(ListaOffertaActivity.class).setup();
        Ambiente.attendi();

        // onCambiaProvincia takes a View, and null is enough because the test calls it directly
        // instead of through a button.
        controller.get().onCambiaProvincia(null);
        Intent richiesta = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ListaProvinciaActivity.class.getName(), richiesta.getComponent().getClassName());
        Intent risposta = new Intent().putExtra("DTO_PROVINCIA", new DtoProvincia("2", "Roma"));
        // Delivers the chosen province as if ListaProvinciaActivity had returned it, with the DTO
        // under the DTO_PROVINCIA key that the screen reads.
        shadowOf(controller.get()).receiveResult(richiesta, Activity.RESULT_OK, risposta);
        Ambiente.attendi();
        ListView lista = (ListView) controller.get().findViewById(R.id.listview);
        // Only one offer belongs to province 2, so the count drops from three to one.
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Roma", ((TextView) controller.get().findViewById(R.id.provinciaSelezionata)).getText().toString());

        // A new start of the screen reads the saved province back.
        ListaOffertaActivity nuova = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();
        assertEquals("Roma", ((TextView) nuova.findViewById(R.id.provinciaSelezionata)).getText().toString());
        ListView listaNuova = (ListView) nuova.findViewById(R.id.listview);
        assertEquals("Visita guidata ai Musei con ingresso salta fila",
                testo(listaNuova.getAdapter().getView(0, null, listaNuova), R.id.titoloOfferta));
    }

    @Test
    public void senzaReteMostraErroreRete() throws Exception {
        Ambiente.prepara(false);
        ListaOffertaActivity activity = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        assertEquals(activity.getString(R.string.errore_rete), Ambiente.messaggio());
    }
}
