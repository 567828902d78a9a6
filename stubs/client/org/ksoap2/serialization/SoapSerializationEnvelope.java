/*
 * Stand-in for the ksoap2-android client: writes the request envelope (header from headerOut,
 * the method element with its parameters) and reads the answer's result or Fault.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: parameters are written in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The result element's text, or null when the answer has none; a Fault is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        return bodyIn;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("soap", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element element : headerOut) {
                element.write(writer);
            }
        }
        writer.endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        SoapObject soapObject = (SoapObject) bodyOut;
        String namespace = soapObject.getNamespace();
        writer.setPrefix("", namespace);
        writer.startTag(namespace, soapObject.getName());
        String propertyNamespace = dotNet ? namespace : "";
        for (PropertyInfo propertyInfo : soapObject.getProperties()) {
            writer.startTag(propertyNamespace, propertyInfo.getName());
            if (propertyInfo.getValue() != null) {
                writer.text(propertyInfo.getValue().toString());
            }
            writer.endTag(propertyNamespace, propertyInfo.getName());
        }
        writer.endTag(namespace, soapObject.getName());
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    /** Reads the body: a Fault, or the first child of the method's response element. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        boolean body = false;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!body) {
                body = "Body".equals(parser.getName()) && ENV.equals(parser.getNamespace());
            } else if ("Fault".equals(parser.getName())) {
                SoapFault soapFault = new SoapFault();
                soapFault.parse(parser);
                bodyIn = soapFault;
                return;
            } else if (parser.getDepth() == 4) {
                bodyIn = new SoapPrimitive(parser.nextText());
                return;
            }
        }
    }
}
