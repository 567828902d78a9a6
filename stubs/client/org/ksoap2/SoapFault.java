/*
 * Stand-in for the ksoap2-android client: a SOAP Fault answer. Its message is the faultstring.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    /** Reads the Fault element the parser stands on, up to its closing tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (!(parser.next() == XmlPullParser.END_TAG && "Fault".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if ("faultcode".equals(parser.getName())) {
                    faultcode = parser.nextText();
                } else if ("faultstring".equals(parser.getName())) {
                    faultstring = parser.nextText();
                }
            }
        }
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
