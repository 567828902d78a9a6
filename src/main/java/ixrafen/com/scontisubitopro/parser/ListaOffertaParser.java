/*
 * Turns an XML string into a list of DtoOfferta objects with an Android pull parser that reads the
 * events once, from start to end. parse() starts a new offer at each DtoOfferta start tag, fills
 * it from the text of known child tags, and adds it to the list at the matching end tag. At an
 * affiliato or a dettaglioOfferta element it passes the same parser to a helper, which consumes
 * the whole element and stops on its end tag, so parse() picks up right after it. Tag names are
 * compared ignoring case, and any tag not listed is skipped.
 */
package ixrafen.com.scontisubitopro.parser;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import ixrafen.com.scontisubitopro.dto.DtoAffiliato;
import ixrafen.com.scontisubitopro.dto.DtoDettaglioOfferta;
import ixrafen.com.scontisubitopro.dto.DtoOfferta;

public class ListaOffertaParser {

    /**
     * Created in the constructor and read to its end by parse(). A StringReader is not rewound, so
     * its content can be read in a single pass.
     */
    private StringReader xmlReader;

    /**
     * Element names expected in the input. Every comparison uses equalsIgnoreCase, so an input tag
     * "DTOOFFERTA" matches as well as "DtoOfferta".
     */
    private static final String DTOOFFERTA = "DtoOfferta";
    private static final String DATASCADENZA = "DataScadenza";
    private static final String BUONISCONTIACQUISTI = "buoniScontiAcquisti";
    private static final String BUONISCONTIMINIMO = "buoniScontiMinimo";
    private static final String CONDIZIONI = "condizioni";
    private static final String IDOFFERTA = "idOfferta";
    private static final String NUMEROMASSIMO = "NumeroMassimo";
    private static final String TITOLO = "titolo";
    /**
     * The constant name differs from the tag it matches: this one matches an element called
     * Abstract, whose text goes to setTitoloSintetico.
     */
    private static final String TITOLOSINTETICO = "Abstract";
    private static final String SINTESI = "sintesi";
    private static final String RISPARMIO = "risparmio";
    private static final String PREZZOFINALE = "prezzofinale";
    private static final String PREZZOINIZIALE = "prezzoiniziale";
    private static final String SCONTO = "sconto";
    private static final String AFFILIATO = "affiliato";
    /**
     * RAGIONESOCIALE through LOGO are checked only inside parseDtoAffiliato, so a tag such as
     * telefono outside an affiliato element is ignored.
     */
    private static final String RAGIONESOCIALE = "ragioneSociale";
    private static final String IDAFFILIATO = "idAffiliato";
    private static final String CONCESSIONARIOLOGO = "concessionarioLogo";
    private static final String INDIRIZZO = "indirizzo";
    private static final String TELEFONO = "telefono";
    private static final String EMAIL = "email";
    private static final String SITOINTERNET = "sitoInternet";
    private static final String LOGO = "logo";
    private static final String FOTOPRINCIPALE = "fotoPrincipale";
    private static final String DETTAGLIOOFFERTA = "dettaglioOfferta";

    /**
     * Checked only by parseListaDtoDettaglioOfferta, inside a dettaglioOfferta element.
     */
    private static final String DTODETTAGLIOOFFERTA = "DtoDettaglioOfferta";
    private static final String IDDETTAGLIOOFFERTA = "idDettaglioOfferta";
    private static final String DESCRIZIONE = "descrizione";
    private static final String PREZZO = "prezzo";

    public ListaOffertaParser(String xml) {

        this.xmlReader = new StringReader(xml);
    }

    /**
     * Returns one DtoOfferta for each DtoOfferta element, in document order, and an empty list if
     * the XML has none. Exceptions raised by the pull parser reach the caller.
     */
    public List<DtoOfferta> parse() throws Exception {

        try{
            DtoOfferta dtoOfferta = null;
            // Stays null until the START_DOCUMENT event. That event is reported first, so the list
            // exists before any tag is handled.
            List<DtoOfferta> listaDtoOfferta = null;
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(xmlReader);

            int eventType = pullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        String nameTag = pullParser.getName();

                        // The current offer receives every field tag that follows, until the next
                        // DtoOfferta start tag replaces it with a new object.
                        if (DTOOFFERTA.equalsIgnoreCase(nameTag)) {

                            dtoOfferta = new DtoOfferta();
                        }
                        else if (TITOLO.equalsIgnoreCase(nameTag)) {

                            // nextText() returns the element's text and leaves the parser on that
                            // element's END_TAG, so the next() at the bottom of the loop moves
                            // past it. An empty element such as <titolo/> gives "".
                            dtoOfferta.setTitolo(pullParser.nextText());
                        }
                        else if (FOTOPRINCIPALE.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setImmagineOfferta(pullParser.nextText());
                        }
                        else if (RISPARMIO.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setRisparmio(pullParser.nextText());
                        }
                        else if (PREZZOFINALE.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setPrezzoFinale(pullParser.nextText());
                        }
                        else if (PREZZOINIZIALE.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setPrezzoIniziale(pullParser.nextText());
                        }
                        else if (SCONTO.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setSconto(pullParser.nextText());
                        }
                        else if (TITOLOSINTETICO.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setTitoloSintetico(pullParser.nextText());
                        }
                        else if (BUONISCONTIACQUISTI.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setBuoniScontiAcquisti(pullParser.nextText());
                        }
                        else if (BUONISCONTIMINIMO.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setBuoniScontiMinimo(pullParser.nextText());
                        }
                        else if (CONDIZIONI.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setCondizioni(pullParser.nextText());
                        }
                        else if (IDOFFERTA.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setIdOfferta(pullParser.nextText());
                        }
                        else if (SINTESI.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setSintesi(pullParser.nextText());
                        }
                        else if (DATASCADENZA.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setDataScadenza(pullParser.nextText());
                        }
                        else if (NUMEROMASSIMO.equalsIgnoreCase(nameTag)) {

                            dtoOfferta.setNumeroMassimo(pullParser.nextText());
                        }
                        else if (AFFILIATO.equalsIgnoreCase(nameTag)) {

                            // The parser is still on the affiliato start tag. The helper consumes
                            // events up to and including the affiliato end tag, so that end tag
                            // never reaches the END_TAG case below.
                            DtoAffiliato dtoAffiliato = parseDtoAffiliato(pullParser);
                            dtoOfferta.setDtoAffiliato(dtoAffiliato);
                        }
                        else if(DETTAGLIOOFFERTA.equalsIgnoreCase(nameTag)) {

                            // Works the same way as the affiliato branch. Every
                            // DtoDettaglioOfferta inside the element goes into the returned list,
                            // and all of them are attached to the current offer.
                            List<DtoDettaglioOfferta> listaDtoDettaglioOfferta = parseListaDtoDettaglioOfferta(pullParser);
                            dtoOfferta.setListaDtoDettaglioOfferta(listaDtoDettaglioOfferta);
                        }
                        break;
                    case XmlPullParser.START_DOCUMENT:

                        listaDtoOfferta = new ArrayList<DtoOfferta>();
                        break;
                    case XmlPullParser.END_TAG:

                        // Example: for <lista><DtoOfferta><titolo>A</titolo></DtoOfferta></lista>,
                        // the lista tags match nothing, titolo sets the title to "A", and this end
                        // tag adds the offer, so the result has one element.
                        if(pullParser.getName().equalsIgnoreCase(DTOOFFERTA)) {

                            listaDtoOfferta.add(dtoOfferta);
                        }
                        break;
                }

                // Every case leaves the parser on an event that has already been handled, so this
                // single next() is the loop's only advance.
                eventType = pullParser.next();
            }

            return listaDtoOfferta;
        }
        catch(Exception e) {

            throw e;
        }
    }

    /**
     * Called with the parser on a dettaglioOfferta start tag. That tag goes through the switch on
     * the first pass and matches nothing. The method returns when it reads the matching end tag.
     */
    private List<DtoDettaglioOfferta> parseListaDtoDettaglioOfferta(XmlPullParser xmlPullParser) throws Exception {

        try {

            DtoDettaglioOfferta dtoDettaglioOfferta = null;
            List<DtoDettaglioOfferta> listaDettaglioOfferta = new ArrayList<>();
            boolean endTagDettaglioOfferta = false;

            int eventType = xmlPullParser.getEventType();

            while(true) {

                // The method returns while the parser is still on the dettaglioOfferta end tag.
                // parse() then calls next() to move past it.
                if(endTagDettaglioOfferta) {

                    return listaDettaglioOfferta;
                }

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        String nameTag = xmlPullParser.getName();

                        if (DTODETTAGLIOOFFERTA.equalsIgnoreCase(nameTag)) {

                            // Each DtoDettaglioOfferta start tag begins a new entry, and the id,
                            // descrizione and prezzo tags after it fill that entry.
                            dtoDettaglioOfferta = new DtoDettaglioOfferta();
                        } else if (IDDETTAGLIOOFFERTA.equalsIgnoreCase(nameTag)) {

                            dtoDettaglioOfferta.setIdDettaglioOfferta(xmlPullParser.nextText());
                        } else if (DESCRIZIONE.equalsIgnoreCase(nameTag)) {

                            dtoDettaglioOfferta.setDescrizione(xmlPullParser.nextText());
                        } else if (PREZZO.equalsIgnoreCase(nameTag)) {

                            dtoDettaglioOfferta.setPrezzo(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        nameTag = xmlPullParser.getName();

                        // Example: for
                        // <dettaglioOfferta><DtoDettaglioOfferta><prezzo>5</prezzo></DtoDettaglioOfferta></dettaglioOfferta>,
                        // prezzo sets "5", this end tag adds the entry, and the outer end tag sets
                        // the flag, giving a list of one.
                        if (DTODETTAGLIOOFFERTA.equalsIgnoreCase(nameTag)) {

                            listaDettaglioOfferta.add(dtoDettaglioOfferta);
                        } else if (DETTAGLIOOFFERTA.equalsIgnoreCase(nameTag)) {

                            endTagDettaglioOfferta = true;
                        }
                        break;
                }

                // Skipping the advance once the flag is set keeps the parser on the closing tag.
                // If it advanced here, parse() would call next() again and skip one event.
                if (!endTagDettaglioOfferta) {

                    eventType = xmlPullParser.next();
                }
            }
        }
        catch(Exception e) {

            throw e;
        }
    }

    /**
     * Called with the parser on an affiliato start tag. It fills a single DtoAffiliato from the
     * child tags it knows and stops on the affiliato end tag.
     */
    private DtoAffiliato parseDtoAffiliato(XmlPullParser xmlPullParser) throws Exception {

        try {

            DtoAffiliato dtoAffiliato = new DtoAffiliato();
            int eventType = xmlPullParser.getEventType();

            boolean endTagAffiliato = false;

            while (!endTagAffiliato) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        String nameTag = xmlPullParser.getName();

                        if (IDAFFILIATO.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setIdAffiliato(xmlPullParser.nextText());
                        } else if (RAGIONESOCIALE.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setRagioneSociale(xmlPullParser.nextText());
                        } else if (INDIRIZZO.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setIndirizzo(xmlPullParser.nextText());
                        } else if (TELEFONO.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setTelefono(xmlPullParser.nextText());
                        } else if (EMAIL.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setEmail(xmlPullParser.nextText());
                        } else if (SITOINTERNET.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setSitoInternet(xmlPullParser.nextText());
                        } else if (LOGO.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setLogo(xmlPullParser.nextText());
                        } else if (CONCESSIONARIOLOGO.equalsIgnoreCase(nameTag)) {

                            dtoAffiliato.setConcessionarioLogo(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        // Only the affiliato end tag ends the loop. The end tags of the children
                        // are passed over, because nextText() has already left the parser on them.
                        if (xmlPullParser.getName().equalsIgnoreCase(AFFILIATO)) {

                            endTagAffiliato = true;
                        }
                        break;
                }

                if (!endTagAffiliato) {

                    eventType = xmlPullParser.next();
                }
            }

            // Fields whose tags were missing keep whatever value a new DtoAffiliato has.
            return dtoAffiliato;
        }
        catch(Exception e) {

            throw e;
        }
    }
}
