// Stands in for ksoap2-android's SoapSerializationEnvelope; it does only what the app calls:
// it writes the request SoapObject as a SOAP 1.1 or 1.2 envelope and reads the reply into SoapObject/SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Kept for the callers; the request is always written the .NET way (parameters in the method's namespace). */
    public boolean dotNet;
    /** Kept for the callers; no type attributes are ever written. */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Kept for the callers; no adornments are ever written. */
    public void setAddAdornments(boolean addAdornments) {
    }

    /** The reply's result: the single child of the MethodResponse, or null when there is none. */
    public Object getResponse() {
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    /** The request as a SOAP envelope (used by HttpTransportSE). */
    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(version == VER12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/")
                .append("\"><soap:Body><").append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            Object value = request.getProperty(i);
            String name = request.names.get(i);
            sb.append('<').append(name).append('>').append(escape(value == null ? "" : value.toString()))
                    .append("</").append(name).append('>');
        }
        return sb.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads a reply envelope into bodyIn (used by HttpTransportSE); a SOAP Fault or a reply that is not SOAP throws. */
    public void parse(String xml) throws IOException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception ex) {
            throw new IOException("Not a SOAP reply: " + ex.getMessage(), ex);
        }
        Element body = firstElement(envelope, "Body");
        Element result = body == null ? null : firstElement(body, null);
        if (result == null) {
            throw new IOException("No SOAP body in the reply");
        }
        if ("Fault".equals(result.getLocalName())) {
            NodeList reason = result.getElementsByTagNameNS("*", version == VER12 ? "Text" : "faultstring");
            Node text = reason.getLength() > 0 ? reason.item(0) : result;
            throw new IOException("SOAP Fault: " + text.getTextContent().trim());
        }
        bodyIn = read(result);
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** An element with child elements, or empty, becomes a SoapObject "anyType"; one with text a SoapPrimitive. */
    private static Object read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        String text = element.getTextContent();
        if (object.getPropertyCount() == 0 && text.length() > 0) {
            return new SoapPrimitive(text);
        }
        return object;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
