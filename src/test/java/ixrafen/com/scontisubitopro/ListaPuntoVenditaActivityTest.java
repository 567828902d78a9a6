/*
 * Follows the path from the offers list to the points of sale and on to the map. A province chosen
 * through a simulated result becomes the ID_PROVINCIA extra that onPuntiVendita sends. The
 * points-of-sale screen is started with that intent. A tap there opens VisualizzaMappaActivity
 * with the whole list and the tapped index. The row checks also cover view recycling, where a
 * reused row must restore a field that an earlier row hid.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixrafen.com.scontisubitopro.activity.ListaOffertaActivity;
import ixrafen.com.scontisubitopro.activity.ListaPuntoVenditaActivity;
import ixrafen.com.scontisubitopro.activity.VisualizzaMappaActivity;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVenditaVisualizza;

@RunWith(RobolectricTestRunner.class)
public class ListaPuntoVenditaActivityTest {

    @Test
    public void mostraIPuntiVenditaDellaProvinciaEIlTapApreLaMappa() throws Exception {
        Ambiente.prepara(true);
        ListaOffertaActivity offerte = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();
        offerte.onCambiaProvincia(null);
        Intent richiesta = shadowOf(offerte).getNextStartedActivityForResult().intent;
        shadowOf(offerte).receiveResult(richiesta, ListaOffertaActivity.RESULT_OK,
                new Intent().putExtra("DTO_PROVINCIA", new DtoProvincia("1", "Milano")));
        Ambiente.attendi();
        offerte.onPuntiVendita(null);
        Intent intent = shadowOf(offerte).getNextStartedActivity();
        // The province id arrives as the string "1" inside DtoProvincia but is sent as an int
        // extra; the default -1 makes a missing extra fail the check.
        assertEquals(1, intent.getIntExtra("ID_PROVINCIA", -1));

        ListaPuntoVenditaActivity activity = Robolectric.buildActivity(ListaPuntoVenditaActivity.class, intent).setup().get();
        Ambiente.attendi();
        ListView lista = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, lista.getAdapter().getCount());

        // The blank phone of the second point is hidden; a recycled row shows the first's again.
        View riga = lista.getAdapter().getView(1, null, lista);
        assertEquals("Il Porto Express", ((TextView) riga.findViewById(R.id.nomePuntoVendita)).getText().toString());
        assertEquals(View.VISIBLE, riga.findViewById(R.id.indirizzo).getVisibility());
        assertEquals(View.GONE, riga.findViewById(R.id.telefono).getVisibility());
        // The row built for position 1 is passed as convertView for position 0, so the adapter
        // must make the phone visible again, not only set its text.
        riga = lista.getAdapter().getView(0, riga, lista);
        assertEquals("02 1234567", ((TextView) riga.findViewById(R.id.telefono)).getText().toString());
        assertEquals(View.VISIBLE, riga.findViewById(R.id.telefono).getVisibility());

        // The view passed belongs to position 0 while position 1 is clicked, so the index in the
        // map extra must follow the position.
        lista.performItemClick(riga, 1, 1);
        Intent mappa = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisualizzaMappaActivity.class.getName(), mappa.getComponent().getClassName());
        DtoPuntoVenditaVisualizza visualizza = mappa.getParcelableExtra("LISTA_DTO_PUNTO_VENDITA");
        // The map screen receives every point of the province, not just the tapped one, and picks
        // the point to show from the index.
        assertEquals(2, visualizza.getListaDtoPuntoVendita().size());
        assertEquals(1, visualizza.getIndicePuntoVenditaDaVisualizzare());
    }
}
