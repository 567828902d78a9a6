/*
 * Stand-in for the ScontiSubito SOAP web service (a server that can't be had), and for PayPal's
 * PaymentDetails call. A JDK HttpServer on a free loopback port answers the six methods at the
 * paths the DAOs name, from the data files in stubs/server/dati; it keeps registered users and
 * recorded purchases in memory. Start it with avvia() and point the settings at it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class ScontiSubitoServer {

    private static final String NAMESPACE = "http://microsoft.com/webservices/";
    private static final Map<String, String> PERCORSI = Map.of(
            "ElencoProvince", "wsprovincia.asmx", "getOfferta", "wsofferta.asmx",
            "ElencoPuntiVendita", "wspuntovendita.asmx", "Login", "wsUtente.asmx",
            "Registra", "wsUtente.asmx", "Salva", "wsPagamento.asmx");

    private final HttpServer http;
    /** Registered users by username: the parameters that Registra received. */
    private final Map<String, Map<String, String>> utenti = new ConcurrentHashMap<>();
    private final List<Map<String, String>> acquisti = Collections.synchronizedList(new ArrayList<>());
    /** Pay keys marked paid, with their transaction ids. */
    private final Map<String, String> pagati = new ConcurrentHashMap<>();

    private ScontiSubitoServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::gestisci);
        http.start();
    }

    /** Starts the server on a free loopback port and points the app's settings at it. */
    public static ScontiSubitoServer avvia() throws IOException {
        ScontiSubitoServer server = new ScontiSubitoServer();
        System.setProperty("scontisubito.ws.url", server.indirizzo() + "/WSscontisubito/");
        System.setProperty("paypal.url", server.indirizzo() + "/AdaptivePayments/");
        return server;
    }

    public String indirizzo() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The purchases that Salva recorded, each with the parameters it received. */
    public List<Map<String, String>> getAcquisti() {
        return new ArrayList<>(acquisti);
    }

    /** Marks a pay key paid, as PayPal would after checkout; returns its transaction id. */
    public String segnaPagato(String payKey) {
        return pagati.computeIfAbsent(payKey, k -> "TX" + (1000 + pagati.size()));
    }

    private void gestisci(HttpExchange scambio) throws IOException {
        String corpo = new String(scambio.getRequestBody().readAllBytes(), "UTF-8");
        String percorso = scambio.getRequestURI().getPath();
        try {
            if (percorso.equals("/AdaptivePayments/PaymentDetails")) {
                rispondi(scambio, 200, "text/plain", paymentDetails(corpo));
                return;
            }
            Map<String, String> parametri = new LinkedHashMap<>();
            String metodo = leggiRichiesta(corpo, parametri);
            if (!percorso.equalsIgnoreCase("/WSscontisubito/" + PERCORSI.get(metodo))) {
                rispondi(scambio, 404, "text/plain", "Servizio non trovato: " + percorso);
                return;
            }
            String risultato = esegui(metodo, parametri);
            rispondi(scambio, 200, "text/xml; charset=utf-8", busta("<" + metodo + "Response xmlns=\"" + NAMESPACE + "\"><"
                    + metodo + "Result>" + escape(risultato) + "</" + metodo + "Result></" + metodo + "Response>"));
        } catch (IllegalStateException fault) {
            rispondi(scambio, 500, "text/xml; charset=utf-8", busta("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(fault.getMessage()) + "</faultstring></soap:Fault>"));
        } catch (Exception errore) {
            rispondi(scambio, 400, "text/plain", String.valueOf(errore));
        }
    }

    /** Reads the method element of the SOAP body and its parameters; returns the method name. */
    private static String leggiRichiesta(String corpo, Map<String, String> parametri) throws Exception {
        XmlPullParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(corpo));
        String metodo = null;
        boolean body = false;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getDepth() == 2) {
                body = "Body".equals(parser.getName());
            } else if (body && parser.getDepth() == 3) {
                metodo = parser.getName();
            } else if (body && parser.getDepth() == 4) {
                parametri.put(parser.getName(), parser.nextText());
            }
        }
        return metodo;
    }

    private String esegui(String metodo, Map<String, String> p) throws IOException {
        switch (metodo) {
            case "ElencoProvince":
                return dati("province.xml");
            case "getOfferta":
                return filtra(dati("offerte.xml"), "DtoOfferta", p.get("idProvincia"));
            case "ElencoPuntiVendita":
                return filtra(dati("puntivendita.xml"), "PuntoVenditaDto", p.get("idProvincia"));
            case "Login":
                Map<String, String> utente = utenti.get(p.get("user"));
                if (utente == null || !utente.get("password").equals(p.get("password"))) {
                    throw new IllegalStateException("Nome utente o password non validi");
                }
                return "<DtoCliente><IdCliente>" + utente.get("idCliente") + "</IdCliente><Nome>" + escape(utente.get("nome"))
                        + "</Nome><Cognome>" + escape(utente.get("cognome")) + "</Cognome><Email>" + escape(utente.get("username"))
                        + "</Email></DtoCliente>";
            case "Registra":
                p.put("idCliente", String.valueOf(utenti.size() + 1));
                if (utenti.putIfAbsent(p.get("username"), p) != null) {
                    throw new IllegalStateException("Nome utente già registrato");
                }
                return "";
            case "Salva":
                if (!dati("offerte.xml").contains("<IdOfferta>" + p.get("idOfferta") + "</IdOfferta>")) {
                    throw new IllegalStateException("Offerta inesistente");
                }
                acquisti.add(p);
                return "";
            default:
                throw new IllegalStateException("Metodo sconosciuto: " + metodo);
        }
    }

    /** The list's elements of the given province; province 0 gives them all. */
    private static String filtra(String lista, String elemento, String idProvincia) {
        if ("0".equals(idProvincia)) {
            return lista;
        }
        StringBuilder risultato = new StringBuilder("<ArrayOf" + elemento + ">");
        Matcher matcher = Pattern.compile("(?s)<" + elemento + ">.*?</" + elemento + ">").matcher(lista);
        while (matcher.find()) {
            if (matcher.group().contains("<idProvincia>" + idProvincia + "</idProvincia>")) {
                risultato.append(matcher.group());
            }
        }
        return risultato.append("</ArrayOf").append(elemento).append(">").toString();
    }

    /** PayPal's PaymentDetails in name-value pairs: a transaction only for a pay key marked paid. */
    private String paymentDetails(String corpo) throws IOException {
        Map<String, String> richiesta = new LinkedHashMap<>();
        for (String coppia : corpo.split("&")) {
            String[] parti = coppia.split("=", 2);
            richiesta.put(URLDecoder.decode(parti[0], "UTF-8"), parti.length > 1 ? URLDecoder.decode(parti[1], "UTF-8") : "");
        }
        // Only payKey is read from the request. PayPal's Adaptive Payments PaymentDetails requires
        // API credentials in request headers and rejects calls without them; this code ignores
        // headers entirely.
        String payKey = richiesta.get("payKey");
        String transazione = payKey == null ? null : pagati.get(payKey);
        if (transazione == null) {
            // Failure answers here carry only a message, while PayPal's also include further error
            // fields such as error(0).errorId.
            return "responseEnvelope.ack=Failure&error(0).message=" + URLEncoder.encode("Pagamento non trovato", "UTF-8");
        }
        return "responseEnvelope.ack=Success&payKey=" + URLEncoder.encode(payKey, "UTF-8") + "&status=COMPLETED"
                + "&paymentInfoList.paymentInfo(0).transactionId=" + transazione
                + "&paymentInfoList.paymentInfo(0).transactionStatus=COMPLETED";
    }

    /** One of the data files, as text. */
    public static String dati(String nome) throws IOException {
        try (InputStream in = ScontiSubitoServer.class.getResourceAsStream("/dati/" + nome)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static String busta(String contenuto) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + contenuto + "</soap:Body></soap:Envelope>";
    }

    private static String escape(String testo) {
        return testo.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void rispondi(HttpExchange scambio, int stato, String tipo, String testo) throws IOException {
        byte[] byteRisposta = testo.getBytes("UTF-8");
        scambio.getResponseHeaders().set("Content-Type", tipo);
        scambio.sendResponseHeaders(stato, byteRisposta.length);
        try (OutputStream out = scambio.getResponseBody()) {
            out.write(byteRisposta);
        }
    }
}
