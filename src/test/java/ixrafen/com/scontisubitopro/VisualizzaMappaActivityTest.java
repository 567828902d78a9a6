/*
 * Runs VisualizzaMappaActivity under Robolectric with a geocoder shadow that resolves one street.
 * It then reads the text of the map fragment's view to see which markers, info window and camera
 * the screen produced. The helper mappa builds two points of sale: one the shadow can place and
 * one it cannot. It passes both in the intent under LISTA_DTO_PUNTO_VENDITA, together with the
 * index to show. Ambiente.prepara runs before the activity is built, and Ambiente.attendi runs
 * before anything is read.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ixrafen.com.scontisubitopro.activity.VisualizzaMappaActivity;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVenditaVisualizza;

/**
 * Registering the shadow here applies it to every test in the class, so the activity's Geocoder
 * lookups get the fixed answer below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VisualizzaMappaActivityTest.GeocoderDispositivo.class)
public class VisualizzaMappaActivityTest {

    /** Plays the device's geocoder: it knows one street address. */
    @Implements(Geocoder.class)
    public static class GeocoderDispositivo {
        /**
         * The address must match exactly; any other text, even one differing only in case or
         * spacing, gives an empty list. massimo is ignored, and a null indirizzo throws
         * NullPointerException.
         */
        @Implementation
        protected List<Address> getFromLocationName(String indirizzo, int massimo) {
            List<Address> trovati = new ArrayList<Address>();
            if (indirizzo.equals("Via Dante 12, Milano")) {
                Address address = new Address(Locale.ITALY);
                address.setLatitude(45.5);
                address.setLongitude(9.25);
                trovati.add(address);
            }
            return trovati;
        }
    }

    /**
     * Returns the map view's text. daVisualizzare indexes the two-point list: 0 is the point the
     * geocoder knows, and 1 is the one it cannot find.
     */
    private static String mappa(int daVisualizzare) throws Exception {
        Ambiente.prepara(true);
        DtoPuntoVendita porto = new DtoPuntoVendita();
        porto.setNomePuntoVendita("Trattoria Il Porto");
        porto.setIndirizzo("Via Dante 12, Milano");
        DtoPuntoVendita ignoto = new DtoPuntoVendita();
        ignoto.setNomePuntoVendita("Punto ignoto");
        ignoto.setIndirizzo("Strada che non esiste 1");
        DtoPuntoVenditaVisualizza visualizza = new DtoPuntoVenditaVisualizza();
        visualizza.setListaDtoPuntoVendita(Arrays.asList(porto, ignoto));
        visualizza.setIndicePuntoVenditaDaVisualizzare(daVisualizzare);
        Intent intent = new Intent().putExtra("LISTA_DTO_PUNTO_VENDITA", visualizza);

        VisualizzaMappaActivity activity = Robolectric.buildActivity(VisualizzaMappaActivity.class, intent).setup().get();
        // Waits for work the activity started during setup, so the text read below reflects it.
        Ambiente.attendi();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // Relies on the fragment's view being a ViewGroup whose first child is a TextView; any
        // other layout fails the casts.
        return ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void mostraIMarkerEPortaLaCameraSulPuntoToccato() throws Exception {
        String mappa = mappa(0);
        // The geocoder returns nothing for the second address, so only the first gets a marker, at
        // 45.5, 9.25, and the camera zooms to 15 on that spot.
        assertTrue(mappa, mappa.contains("Marker: Trattoria Il Porto - Via Dante 12, Milano (45.5, 9.25)"));
        assertTrue(mappa, !mappa.contains("Punto ignoto"));
        assertTrue(mappa, mappa.contains("Info: Trattoria Il Porto"));
        assertTrue(mappa, mappa.contains("Camera: 45.5, 9.25 zoom 15.0"));
    }

    @Test
    public void unPuntoSenzaCoordinateportaLaCameraAllUltimaPosizioneNota() throws Exception {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.9);
        location.setLongitude(12.5);
        // Every provider reports the same location, 41.9, 12.5, so the result does not depend on
        // which provider the activity asks.
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }

        String mappa = mappa(1);
        // Index 1 selects the point the geocoder cannot place, so no info window opens and the
        // camera falls back to the last known location.
        assertTrue(mappa, mappa.contains("Info: null"));
        assertTrue(mappa, mappa.contains("Camera: 41.9, 12.5 zoom 15.0"));
    }
}
