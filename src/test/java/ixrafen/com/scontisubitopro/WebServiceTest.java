/*
 * The parser tests feed the parsers either data files read straight from the server's resources or
 * inline XML written in mixed letter case, then compare DTO fields. The task test builds
 * ListaOffertaActivity after Ambiente.prepara, waits with Ambiente.attendi after each execute and
 * reads Ambiente.messaggio. It points the scontisubito.ws.url system property at an unknown path
 * for one call and restores it in a finally block.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ixrafen.com.scontisubitopro.activity.ListaOffertaActivity;
import ixrafen.com.scontisubitopro.asynctask.ListaOffertaAsyncTask;
import ixrafen.com.scontisubitopro.asynctask.RegistraPagamentoAsyncTask;
import ixrafen.com.scontisubitopro.dto.DtoCliente;
import ixrafen.com.scontisubitopro.dto.DtoOfferta;
import ixrafen.com.scontisubitopro.dto.DtoPagamento;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;
import ixrafen.com.scontisubitopro.parser.ClienteParser;
import ixrafen.com.scontisubitopro.parser.ListaOffertaParser;
import ixrafen.com.scontisubitopro.parser.ListaProvinciaParser;
import ixrafen.com.scontisubitopro.parser.ListaPuntoVenditaParser;
import server.ScontiSubitoServer;

/** The parsers on the stand-in server's XML, and how the tasks report the server's errors. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    @Test
    public void leggeOffertaConAffiliatoEOpzioniAnnidati() throws Exception {
        // ScontiSubitoServer.dati returns the raw file rather than a SOAP answer, so no province
        // filtering applies and all three offers are present.
        List<DtoOfferta> offerte = new ListaOffertaParser(ScontiSubitoServer.dati("offerte.xml")).parse();
        assertEquals(3, offerte.size());
        DtoOfferta prima = offerte.get(0);
        assertEquals("11", prima.getIdOfferta());
        assertEquals("4", prima.getNumeroMassimo());
        assertEquals("31/03/2027", prima.getDataScadenza());
        // The affiliate's address stays in the affiliate, and the options keep id and price.
        assertEquals("Via Dante 12, Milano", prima.getDtoAffiliato().getIndirizzo());
        assertEquals("www.trattoriailporto.it", prima.getDtoAffiliato().getSitoInternet());
        assertEquals(2, prima.getListaDtoDettaglioOfferta().size());
        assertEquals("1102", prima.getListaDtoDettaglioOfferta().get(1).getIdDettaglioOfferta());
        assertEquals("49.90", prima.getListaDtoDettaglioOfferta().get(1).getPrezzo());
        // Fields after the nested blocks of one offer do not leak into the next.
        assertEquals("Roma Guide", offerte.get(1).getDtoAffiliato().getRagioneSociale());
        assertEquals(1, offerte.get(1).getListaDtoDettaglioOfferta().size());
        // The option id, like every other tag, is read in any letter case.
        DtoOfferta altroCaso = new ListaOffertaParser("<DtoOfferta><dettaglioOfferta><DtoDettaglioOfferta>"
                + "<IDDETTAGLIOOFFERTA>5</IDDETTAGLIOOFFERTA></DtoDettaglioOfferta></dettaglioOfferta></DtoOfferta>").parse().get(0);
        assertEquals("5", altroCaso.getListaDtoDettaglioOfferta().get(0).getIdDettaglioOfferta());
    }

    @Test
    public void leggeProvincePuntiVenditaEClienteConNomiInAltroCaso() throws Exception {
        List<DtoProvincia> province = new ListaProvinciaParser(ScontiSubitoServer.dati("province.xml")).parse();
        assertEquals(5, province.size());
        // Index 2 is the third province in file order, so order is preserved from the XML.
        assertEquals("3", province.get(2).getIdProvincia());
        assertEquals("Reggio Emilia", province.get(2).getNome());

        List<DtoPuntoVendita> punti = new ListaPuntoVenditaParser(ScontiSubitoServer.dati("puntivendita.xml")).parse();
        assertEquals(4, punti.size());
        assertEquals("Corso Buenos Aires 40, Milano", punti.get(1).getIndirizzo());
        // A telephone of a single space comes back unchanged, which shows the parser does not trim
        // text.
        assertEquals(" ", punti.get(1).getTelefono());

        // The tags DTOCLIENTE, IDCLIENTE, NOME, cognome and Email deliberately mix upper, lower
        // and capitalised forms.
        DtoCliente cliente = new ClienteParser("<DTOCLIENTE><IDCLIENTE>7</IDCLIENTE><NOME>Mario</NOME>"
                + "<cognome>Rossi</cognome><Email>m@x.it</Email></DTOCLIENTE>").parse();
        assertEquals("7", cliente.getIdCliente());
        assertEquals("Mario", cliente.getNome());
        assertEquals("Rossi", cliente.getCognome());
        assertEquals("m@x.it", cliente.getEmail());
    }

    @Test
    public void unFaultDelServerArrivaComeSuoMessaggioAltriErroriComeGenerico() throws Exception {
        Ambiente.prepara(true);
        ListaOffertaActivity activity = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();
        // The activity's own load during setup must leave no message; otherwise the checks below
        // could see a message from that load.
        assertNull(Ambiente.messaggio());

        DtoPagamento pagamento = new DtoPagamento();
        pagamento.setIdOfferta(999);
        // Offer 999 is absent from offerte.xml, so Salva on the server throws, the server sends a
        // SOAP Fault whose faultstring is Offerta inesistente, and the task shows that text.
        new RegistraPagamentoAsyncTask(activity, pagamento, "PK-SCONOSCIUTA").execute();
        Ambiente.attendi();
        assertEquals("Offerta inesistente", Ambiente.messaggio());

        String indirizzo = System.getProperty("scontisubito.ws.url");
        // With the extra segment, the request path no longer equals /WSscontisubito/ plus the
        // method's route. The server therefore answers 404 in plain text, and HttpTransportSE,
        // finding no Fault, throws an IOException. The task then shows the generic error string.
        System.setProperty("scontisubito.ws.url", indirizzo + "inesistente/");
        try {
            new ListaOffertaAsyncTask(activity, 0).execute();
            Ambiente.attendi();
            assertEquals(activity.getString(R.string.errore_generico), Ambiente.messaggio());
        } finally {
            System.setProperty("scontisubito.ws.url", indirizzo);
        }
    }
}
