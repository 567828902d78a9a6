/*
 * Turns an XML string into a list of DtoPuntoVendita objects with an Android pull parser, in one
 * forward pass. A PuntoVenditaDto start tag creates a new object, the NomePuntoVendita, Indirizzo
 * and Telefono tags after it set its fields from their text, and the PuntoVenditaDto end tag adds
 * it to the list. Tag names are compared ignoring case, and any other tag is skipped.
 */
package ixrafen.com.scontisubitopro.parser;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;

public class ListaPuntoVenditaParser {

    /**
     * Read to its end by parse(). A StringReader is not rewound, so its content is available for
     * one pass.
     */
    private StringReader xmlReader;

    /**
     * The element tag is PuntoVenditaDto, with Dto at the end, even though the objects it builds
     * are of type DtoPuntoVendita.
     */
    private static final String PUNTOVENDITADTO = "PuntoVenditaDto";
    private static final String NOMEPUNTOVENDITA = "NomePuntoVendita";
    private static final String INDIRIZZO = "Indirizzo";
    private static final String TELEFONO = "Telefono";

    public ListaPuntoVenditaParser(String xml) {

        this.xmlReader = new StringReader(xml);
    }

    /**
     * Returns the points of sale in document order, or an empty list if no PuntoVenditaDto element
     * is present. Exceptions raised while parsing reach the caller.
     */
    public List<DtoPuntoVendita> parse() throws Exception {

        try{
            DtoPuntoVendita dtoPuntoVendita = null;
            List<DtoPuntoVendita> listaDtoPuntoVendita = null;
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(xmlReader);

            int eventType = pullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        String nameTag = pullParser.getName();

                        if (PUNTOVENDITADTO.equalsIgnoreCase(nameTag)) {

                            dtoPuntoVendita = new DtoPuntoVendita();
                        }
                        else if (NOMEPUNTOVENDITA.equalsIgnoreCase(nameTag)) {

                            // nextText() returns the element text, or "" when the element is
                            // empty, and leaves the parser on its END_TAG, so the loop's next()
                            // moves past it.
                            dtoPuntoVendita.setNomePuntoVendita(pullParser.nextText());
                        }
                        else if (INDIRIZZO.equalsIgnoreCase(nameTag)) {

                            dtoPuntoVendita.setIndirizzo(pullParser.nextText());
                        }
                        else if (TELEFONO.equalsIgnoreCase(nameTag)) {

                            dtoPuntoVendita.setTelefono(pullParser.nextText());
                        }
                        break;
                    case XmlPullParser.START_DOCUMENT:

                        // START_DOCUMENT comes before any tag, so the list is ready before the
                        // first END_TAG case can add to it.
                        listaDtoPuntoVendita = new ArrayList<DtoPuntoVendita>();
                        break;
                    case XmlPullParser.END_TAG:

                        // Example: for
                        // <lista><PuntoVenditaDto><Telefono>1</Telefono></PuntoVenditaDto></lista>,
                        // Telefono sets "1" and this end tag adds the object. The lista tags match
                        // nothing.
                        if(pullParser.getName().equalsIgnoreCase(PUNTOVENDITADTO)) {

                            listaDtoPuntoVendita.add(dtoPuntoVendita);
                        }
                        break;
                }

                eventType = pullParser.next();
            }

            return listaDtoPuntoVendita;
        }
        catch(Exception e) {

            throw e;
        }
    }
}
