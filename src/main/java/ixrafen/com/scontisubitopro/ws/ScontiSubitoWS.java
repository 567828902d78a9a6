/*
 * Calls one operation of a SOAP 1.1 web service and returns its reply as text. The constructor
 * fixes the operation name, the path appended to a base URL, and the parameters. execute then
 * builds the request from them, adds an authentication header with a username and password, posts
 * it, and reads a single primitive result.
 */
package ixrafen.com.scontisubitopro.ws;

import java.util.Iterator;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ScontiSubitoWS {

    private static final String NAMESPACE = "http://microsoft.com/webservices/";
    private static final String ELEMENT_WSAUTHENTICATION = "WsAuthentication";
    private static final String ELEMENT_USERNAME = "Username";
    private static final String ELEMENT_PASSWORD = "Password";

    private String methodName;
    private List<PropertyInfo> listaPropertyInfo;
    private String urlAddress;

    /**
     * The list is kept by reference, so it must not be null, and any change to it before execute
     * shows up in the request.
     */
    public ScontiSubitoWS(String method, String address, List<PropertyInfo> listaparam) {
        methodName = method;
        urlAddress = address;
        listaPropertyInfo = listaparam;
    }

    public String execute() throws Exception {
        String result = new String();
        try {

            SoapObject soapObject = new SoapObject(NAMESPACE, methodName);

            // Parameters are added in list order, which becomes their order inside the request
            // element.
            Iterator<PropertyInfo> it = listaPropertyInfo.iterator();
            while (it.hasNext()) {
                soapObject.addProperty(it.next());
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Turns on ksoap2's .NET compatibility mode, which changes how the body elements carry
            // the namespace.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            // aggiungi elementi all header xml
            setHeader(envelope);

            // A system property can override the base URL. urlAddress is appended directly, so one
            // of the two must supply the separating slash.
            String urlString = System.getProperty("scontisubito.ws.url", "https://service-host.example/WSscontisubito/");
            HttpTransportSE androidHttpTransport = new HttpTransportSE(urlString + urlAddress);
            // The SOAPAction is the namespace joined to the method name with no separator, which
            // works because the namespace ends in a slash.
            androidHttpTransport.call(NAMESPACE + methodName, envelope);

            SoapPrimitive resultXML = (SoapPrimitive) envelope.getResponse();
            
            // When there is no response value, the method returns the empty string rather than
            // null.
            if (resultXML != null) {
                result = resultXML.toString();
            }
        } catch (SoapFault fault) {
            throw fault;
        } catch (Exception th) {
            throw th;
        }
        return result;
    }

    private void setHeader(SoapSerializationEnvelope envelope) {
        Element objHeaderOut;

        // Only one header element is sent: WsAuthentication, holding Username and Password
        // children in the service namespace.
        envelope.headerOut = new Element[1];
        objHeaderOut = new Element().createElement(NAMESPACE, ELEMENT_WSAUTHENTICATION);
        Element username = new Element().createElement(NAMESPACE, ELEMENT_USERNAME);
        username.addChild(Node.TEXT, "YOUR_WS_USERNAME");
        objHeaderOut.addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(NAMESPACE, ELEMENT_PASSWORD);
        password.addChild(Node.TEXT, "YOUR_WS_PASSWORD");
        objHeaderOut.addChild(Node.ELEMENT, password);

        envelope.headerOut[0] = objHeaderOut;
    }
}
