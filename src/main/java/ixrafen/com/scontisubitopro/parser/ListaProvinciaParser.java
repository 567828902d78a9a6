/*
 * Turns an XML string into a list of DtoProvincia objects with an Android pull parser, in one
 * forward pass. A DtoProvincia start tag creates a new object, the Nome and IDProvincia tags after
 * it fill its fields with their text, and the DtoProvincia end tag adds it to the list. Tag names
 * are compared ignoring case, and any other tag is skipped.
 */
package ixrafen.com.scontisubitopro.parser;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import ixrafen.com.scontisubitopro.dto.DtoProvincia;

public class ListaProvinciaParser {

    private StringReader xmlReader;

    /**
     * The input tags are compared to these with equalsIgnoreCase, so "idprovincia" also matches
     * IDPROVINCIA.
     */
    private static final String DTOPROVINCIA = "DtoProvincia";
    private static final String NOME = "Nome";
    private static final String IDPROVINCIA = "IDProvincia";

    public ListaProvinciaParser(String xml) {

        this.xmlReader = new StringReader(xml);
    }

    /**
     * Returns the provinces in document order, or an empty list if the XML contains no
     * DtoProvincia element. Parser exceptions reach the caller.
     */
    public List<DtoProvincia> parse() throws Exception {

        try{
            DtoProvincia dtoProvincia = null;
            List<DtoProvincia> listaDtoProvincia = null;
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(xmlReader);

            int eventType = pullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        String nameTag = pullParser.getName();

                        if (DTOPROVINCIA.equalsIgnoreCase(nameTag)) {

                            dtoProvincia = new DtoProvincia();
                        }
                        else if (NOME.equalsIgnoreCase(nameTag)) {

                            // nextText() leaves the parser on this element's END_TAG. That tag
                            // matches nothing in the END_TAG case, and next() below moves past it.
                            dtoProvincia.setNome(pullParser.nextText());
                        }
                        else if (IDPROVINCIA.equalsIgnoreCase(nameTag)) {

                            dtoProvincia.setIdProvincia(pullParser.nextText());
                        }
                        break;
                    case XmlPullParser.START_DOCUMENT:

                        // START_DOCUMENT is the first event reported, so the list exists before
                        // any tag reaches the other cases.
                        listaDtoProvincia = new ArrayList<DtoProvincia>();
                        break;
                    case XmlPullParser.END_TAG:

                        // Example: for <lista><DtoProvincia><Nome>X</Nome></DtoProvincia></lista>,
                        // Nome sets "X" and this end tag adds the object, so the list has one
                        // element.
                        if(pullParser.getName().equalsIgnoreCase(DTOPROVINCIA)) {

                            listaDtoProvincia.add(dtoProvincia);
                        }
                        break;
                }

                eventType = pullParser.next();
            }

            return listaDtoProvincia;
        }
        catch(Exception e) {

            throw e;
        }
    }
}
