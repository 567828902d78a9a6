/*
 * Checks that the DTO classes survive a Parcel round trip, nested content included. Each test
 * fills a DTO through its setters and passes it with its CREATOR to rilegge. It then compares the
 * getters of the copy with the values it set. The first test also checks that an unset Double
 * coordinate comes back as null. The second checks that a nested affiliate object and a list of
 * detail options keep their fields.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ixrafen.com.scontisubitopro.dto.DtoAffiliato;
import ixrafen.com.scontisubitopro.dto.DtoDettaglioOfferta;
import ixrafen.com.scontisubitopro.dto.DtoOfferta;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVenditaVisualizza;

@RunWith(RobolectricTestRunner.class)
public class DtoParcelTest {

    /**
     * Writes dto into a fresh Parcel and reads it back through creator. The data position must be
     * reset to 0 first, because writing leaves it at the end of the data, and reading from there
     * would find nothing to read.
     */
    private static <T extends Parcelable> T rilegge(T dto, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        dto.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void puntoVenditaVisualizzaConListaEIndice() {
        DtoPuntoVendita localizzato = new DtoPuntoVendita();
        localizzato.setNomePuntoVendita("Roma Guide");
        localizzato.setTelefono("06 7654321");
        localizzato.setLatitudine(41.9);
        localizzato.setLongitudine(12.5);
        DtoPuntoVendita senzaCoordinate = new DtoPuntoVendita();
        senzaCoordinate.setIndirizzo("Via Dante 12, Milano");
        DtoPuntoVenditaVisualizza visualizza = new DtoPuntoVenditaVisualizza();
        visualizza.setListaDtoPuntoVendita(Arrays.asList(localizzato, senzaCoordinate));
        // Index 1 points at the second point of sale, the one without coordinates, so the copy
        // must keep the index apart from the list contents.
        visualizza.setIndicePuntoVenditaDaVisualizzare(1);

        DtoPuntoVenditaVisualizza letto = rilegge(visualizza, DtoPuntoVenditaVisualizza.CREATOR);
        assertEquals(1, letto.getIndicePuntoVenditaDaVisualizzare());
        assertEquals("06 7654321", letto.getListaDtoPuntoVendita().get(0).getTelefono());
        assertEquals(Double.valueOf(12.5), letto.getListaDtoPuntoVendita().get(0).getLongitudine());
        assertEquals("Via Dante 12, Milano", letto.getListaDtoPuntoVendita().get(1).getIndirizzo());
        // setLatitudine was never called on the second point, so null here shows that a missing
        // Double is written and read back as null rather than as 0.0.
        assertNull(letto.getListaDtoPuntoVendita().get(1).getLatitudine());
    }

    @Test
    public void offertaConAffiliatoEOpzioni() {
        DtoOfferta offerta = new DtoOfferta();
        offerta.setIdOfferta("11");
        offerta.setNumeroMassimo("4");
        DtoAffiliato affiliato = new DtoAffiliato();
        affiliato.setRagioneSociale("Trattoria Il Porto");
        affiliato.setConcessionarioLogo("logo");
        offerta.setDtoAffiliato(affiliato);
        DtoDettaglioOfferta opzione = new DtoDettaglioOfferta();
        opzione.setIdDettaglioOfferta("1102");
        opzione.setDescrizione("Menu cena");
        opzione.setPrezzo("49.90");
        // The offer carries both a nested affiliate object and a one-element list, so a single
        // round trip covers both kinds of nested Parcelable content.
        offerta.setListaDtoDettaglioOfferta(Arrays.asList(opzione));

        DtoOfferta letta = rilegge(offerta, DtoOfferta.CREATOR);
        assertEquals("11", letta.getIdOfferta());
        assertEquals("4", letta.getNumeroMassimo());
        assertEquals("Trattoria Il Porto", letta.getDtoAffiliato().getRagioneSociale());
        assertEquals("logo", letta.getDtoAffiliato().getConcessionarioLogo());
        assertEquals("1102", letta.getListaDtoDettaglioOfferta().get(0).getIdDettaglioOfferta());
        assertEquals("49.90", letta.getListaDtoDettaglioOfferta().get(0).getPrezzo());
    }
}
