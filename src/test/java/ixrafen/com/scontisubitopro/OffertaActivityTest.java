/*
 * Covers the offer detail screen and the purchase flow. Each test opens the first offer by tapping
 * it in the offers list and may save a logged-in client. It then calls onCompralo, runs the PayPal
 * activity that was started, and hands that activity's result back. The ScontiSubitoServer
 * returned by Ambiente.prepara keeps each registered purchase as a map of strings. The tests
 * compare the size of that list before and after to find the new entry. PayPalActivity.paga
 * chooses the pay key the checkout answers with, and server.segnaPagato marks a key as paid on the
 * server. In the test that calls neither, the screen reports pagamento_annullato.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import ixrafen.com.scontisubitopro.activity.ListaOffertaActivity;
import ixrafen.com.scontisubitopro.activity.LoginActivity;
import ixrafen.com.scontisubitopro.activity.OffertaActivity;
import ixrafen.com.scontisubitopro.asynctask.RegistraPagamentoAsyncTask;
import ixrafen.com.scontisubitopro.dao.ClienteDAO;
import ixrafen.com.scontisubitopro.dao.PagamentoDAO;
import ixrafen.com.scontisubitopro.dto.DtoCliente;
import ixrafen.com.scontisubitopro.dto.DtoPagamento;
import ixrafen.com.scontisubitopro.paypal.bean.confirmpayment.ConfirmPayment;
import server.ScontiSubitoServer;

@RunWith(RobolectricTestRunner.class)
public class OffertaActivityTest {

    private ScontiSubitoServer server;

    /**
     * Runs before every test and keeps the server for the purchase checks. PayPal.reset(false) is
     * the state in which the purchase button stays visible;
     * payPalNonInizializzatoNascondeIlPulsante calls reset(true) to get the hidden button and the
     * toast.
     */
    @Before
    public void prepara() throws Exception {
        server = Ambiente.prepara(true);
        PayPal.reset(false);
    }

    /** The detail of the first offer, opened by a tap in the offers list. */
    private static OffertaActivity apriPrimaOfferta() throws Exception {
        ListaOffertaActivity lista = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();
        ListView listView = (ListView) lista.findViewById(R.id.listview);
        // Position 0 is the first offer, the one whose id 11 the purchase checks expect.
        listView.performItemClick(null, 0, 0);
        OffertaActivity activity = Robolectric.buildActivity(OffertaActivity.class, shadowOf(lista).getNextStartedActivity()).setup().get();
        Ambiente.attendi();
        return activity;
    }

    /**
     * Only email and loggato are set. The login test shows that without a saved client, onCompralo
     * asks for a login instead of starting the checkout.
     */
    private static void salvaCliente(Activity activity) throws Exception {
        DtoCliente dtoCliente = new DtoCliente();
        dtoCliente.setEmail("anna.bianchi@example.it");
        dtoCliente.setLoggato(true);
        new ClienteDAO(activity).savePreferences(dtoCliente);
    }

    /** Runs the PayPal checkout that the screen started and hands its answer back. */
    private static void checkout(OffertaActivity activity) throws Exception {
        // Must follow onCompralo: it takes the intent started for a result and fails unless that
        // intent targets PayPalActivity.
        ShadowActivity.IntentForResult richiesta = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayPalActivity.class.getName(), richiesta.intent.getComponent().getClassName());
        PayPalActivity payPal = Robolectric.buildActivity(PayPalActivity.class, richiesta.intent).setup().get();
        // The PayPal activity's own result code and data are delivered back unchanged, so the
        // detail screen reacts to whatever that activity decided.
        shadowOf(activity).receiveResult(richiesta.intent, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());
        Ambiente.attendi();
    }

    /**
     * Asserts that exactly one purchase was added since primaErano was read, then returns the
     * entry at index primaErano, the first past the earlier count.
     */
    private Map<String, String> ultimoAcquisto(int primaErano) {
        List<Map<String, String>> acquisti = server.getAcquisti();
        assertEquals(primaErano + 1, acquisti.size());
        return acquisti.get(primaErano);
    }

    private static String testo(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mostraIlDettaglioDellOffertaToccata() throws Exception {
        OffertaActivity activity = apriPrimaOfferta();
        assertEquals("Cena di pesce per due persone", testo(activity, R.id.titoloOfferta));
        assertEquals("\u20ac39.90", testo(activity, R.id.prezzoFinale));
        assertEquals("Sconto 50%", testo(activity, R.id.scontoOfferta));
        assertEquals("Scade il 31/03/2027", testo(activity, R.id.dataScadenzaOfferta));
        assertTrue(testo(activity, R.id.affiliatoOfferta).startsWith("Trattoria Il Porto\nVia Dante 12, Milano\n02 1234567"));
        Spinner opzioni = (Spinner) activity.findViewById(R.id.spinnerDettaglioOfferta);
        // The option spinner has two entries; the one at position 1 joins the description and the
        // euro price with a dash.
        assertEquals(2, opzioni.getCount());
        assertEquals("Menu cena - \u20ac49.90", opzioni.getItemAtPosition(1));
        Spinner quantita = (Spinner) activity.findViewById(R.id.spinnerQuantita);
        // Four quantity entries with the Integer 4 at position 3, matching the offer's maximum of
        // four.
        assertEquals(4, quantita.getCount());
        assertEquals(4, quantita.getItemAtPosition(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contenitoreButtonCompralo).getVisibility());
    }

    @Test
    public void unAcquistoPagatoVieneRegistratoDalServer() throws Exception {
        OffertaActivity activity = apriPrimaOfferta();
        salvaCliente(activity);
        ((Spinner) activity.findViewById(R.id.spinnerDettaglioOfferta)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinnerQuantita)).setSelection(1);
        int primaErano = server.getAcquisti().size();
        activity.onCompralo(null);
        PayPalActivity.paga("PK-PAGATA");
        // segnaPagato returns the transaction id the server assigns to the paid key, and the
        // registered purchase must carry the same value.
        String transazione = server.segnaPagato("PK-PAGATA");
        checkout(activity);

        Map<String, String> acquisto = ultimoAcquisto(primaErano);
        assertEquals("anna.bianchi@example.it", acquisto.get("email"));
        assertEquals(transazione, acquisto.get("transazione"));
        assertEquals("11", acquisto.get("idOfferta"));
        assertEquals("1102", acquisto.get("idDettaglio"));
        assertEquals("2", acquisto.get("qtaAcquistata"));
        assertEquals(activity.getString(R.string.messaggioAcquisto), Ambiente.messaggio());
        // After a registered purchase, PagamentoDAO has no pending payment left.
        assertEquals(null, new PagamentoDAO(activity).loadPreferences());
    }

    @Test
    public void unCheckoutAnnullatoNonRegistraNulla() throws Exception {
        OffertaActivity activity = apriPrimaOfferta();
        salvaCliente(activity);
        int primaErano = server.getAcquisti().size();
        activity.onCompralo(null);
        checkout(activity);

        assertEquals(activity.getString(R.string.pagamento_annullato), Ambiente.messaggio());
        assertEquals(primaErano, server.getAcquisti().size());
        // A cancelled checkout registers nothing and leaves the pending payment stored in
        // PagamentoDAO's preferences.
        assertNotNull(new PagamentoDAO(activity).loadPreferences());
    }

    @Test
    public void unaPayKeyMaiPagataRegistraUnaTransazioneVuota() throws Exception {
        OffertaActivity activity = apriPrimaOfferta();
        salvaCliente(activity);
        int primaErano = server.getAcquisti().size();
        activity.onCompralo(null);
        PayPalActivity.paga("PK-MAI-PAGATA");
        checkout(activity);

        // A key the server never marked as paid still produces a registered purchase, but its
        // transaction is an empty string.
        assertEquals("", ultimoAcquisto(primaErano).get("transazione"));
    }

    @Test
    public void senzaLoginPassaPerRichiestaLoginEPoiProsegue() throws Exception {
        OffertaActivity activity = apriPrimaOfferta();
        activity.onCompralo(null);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("RICHIESTA_LOGIN", login.intent.getStringExtra("RICHIESTA_LOGIN"));

        salvaCliente(activity);
        // The login intent itself is passed back as data with RESULT_OK. The screen then starts
        // the checkout without a second onCompralo call, which is why checkout can follow
        // directly.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, login.intent);
        int primaErano = server.getAcquisti().size();
        PayPalActivity.paga("PK-DOPO-LOGIN");
        server.segnaPagato("PK-DOPO-LOGIN");
        checkout(activity);
        assertEquals("anna.bianchi@example.it", ultimoAcquisto(primaErano).get("email"));
    }

    @Test
    public void payPalNonInizializzatoNascondeIlPulsante() throws Exception {
        PayPal.reset(true);
        OffertaActivity activity = apriPrimaOfferta();
        assertEquals(View.GONE, activity.findViewById(R.id.contenitoreButtonCompralo).getVisibility());
        assertEquals(activity.getString(R.string.errore_cominicazione_paypal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laConfermaDiPagamentoRegistraIlSuoId() throws Exception {
        OffertaActivity activity = apriPrimaOfferta();
        // Gson fills the nested response object, and its id PAY-42 is the value the registration
        // must use as the transaction.
        ConfirmPayment conferma = new Gson().fromJson("{\"response\":{\"id\":\"PAY-42\",\"state\":\"approved\"}}", ConfirmPayment.class);
        DtoPagamento pagamento = new DtoPagamento();
        pagamento.setEmail("anna.bianchi@example.it");
        pagamento.setIdOfferta(21);
        pagamento.setIdDettaglio(2101);
        pagamento.setQtaAcquistata(1);
        int primaErano = server.getAcquisti().size();
        // Runs the registration task directly, skipping the checkout, to show that the purchase
        // takes its transaction from the confirmation's id.
        new RegistraPagamentoAsyncTask(activity, pagamento, conferma).execute();
        Ambiente.attendi();

        assertEquals("PAY-42", ultimoAcquisto(primaErano).get("transazione"));
        assertEquals(activity.getString(R.string.messaggioAcquisto), Ambiente.messaggio());
    }
}
