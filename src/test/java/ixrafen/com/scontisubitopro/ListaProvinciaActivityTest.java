/*
 * Tests the province picker in two ways. The activity lists the provinces, filters them as the
 * search field changes, and returns the tapped DTO as its result. ListaProvinciaAdapter's filter,
 * used directly on a fixed list, matches word prefixes regardless of case. Filtering runs
 * asynchronously, so each change is followed by Ambiente.attendi with a condition on the adapter
 * count before the names are read.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixrafen.com.scontisubitopro.activity.ListaProvinciaActivity;
import ixrafen.com.scontisubitopro.adapter.ListaProvinciaAdapter;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;

@RunWith(RobolectricTestRunner.class)
public class ListaProvinciaActivityTest {

    /**
     * Collects the province names in adapter order; getItem is cast to DtoProvincia, so the
     * adapter must hold only provinces.
     */
    private static List<String> nomi(ListAdapter adapter) {
        List<String> nomi = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            nomi.add(((DtoProvincia) adapter.getItem(i)).getNome());
        }
        return nomi;
    }

    @Test
    public void laRicercaFiltraEIlTapRestituisceLaProvinciaToccata() throws Exception {
        Ambiente.prepara(true);
        ListaProvinciaActivity activity = Robolectric.buildActivity(ListaProvinciaActivity.class).setup().get();
        Ambiente.attendi();
        ListView lista = (ListView) activity.findViewById(R.id.listaProvinciaView);
        assertEquals(5, lista.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.ricerca)).setText("reggio");
        // Waiting for the expected count, rather than a fixed pause, lets the asynchronous filter
        // publish its results before the names are compared.
        Ambiente.attendi(() -> lista.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Reggio Emilia", "Reggio Calabria"), nomi(lista.getAdapter()));

        // Position 1 of the filtered list is Reggio Calabria, not the full list's second entry.
        lista.performItemClick(null, 1, 1);
        // Finishing with RESULT_OK and the DTO_PROVINCIA extra is the contract that the calling
        // screens rely on when they read the chosen province.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DtoProvincia scelta = shadowOf(activity).getResultIntent().getParcelableExtra("DTO_PROVINCIA");
        assertEquals("4", scelta.getIdProvincia());
        assertEquals("Reggio Calabria", scelta.getNome());
    }

    @Test
    public void ilFiltroCercaPrefissiDiParolaIgnorandoMaiuscole() throws Exception {
        List<DtoProvincia> province = Arrays.asList(new DtoProvincia("1", "Milano"), new DtoProvincia("3", "Reggio Emilia"),
                new DtoProvincia("5", "Napoli"));
        ListaProvinciaAdapter adapter = new ListaProvinciaAdapter(RuntimeEnvironment.getApplication(),
                R.layout.layout_lista_provincia_adapter, province);

        // Uppercase EMI matches Reggio Emilia: case is ignored and the match is tried at the start
        // of each word, here the second one.
        adapter.getFilter().filter("EMI");
        Ambiente.attendi(() -> adapter.getCount() == 1);
        assertEquals(Arrays.asList("Reggio Emilia"), nomi(adapter));

        // A prefix inside a word does not match: "ilano" finds nothing.
        adapter.getFilter().filter("ilano");
        Ambiente.attendi(() -> adapter.getCount() == 0);

        adapter.getFilter().filter("mi");
        Ambiente.attendi(() -> adapter.getCount() == 1);
        assertEquals(Arrays.asList("Milano"), nomi(adapter));

        // An empty constraint restores all three provinces in their original order.
        adapter.getFilter().filter("");
        Ambiente.attendi(() -> adapter.getCount() == 3);
        assertEquals(Arrays.asList("Milano", "Reggio Emilia", "Napoli"), nomi(adapter));
    }
}
