// Stands in for ksoap2-android's org.ksoap2.SoapEnvelope (not served by Maven Central): the SOAP 1.1
// envelope frame, written as text and read back with the platform's XmlPullParser.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The parsed body of the reply. */
    public Object bodyIn;
    /** The object written as the body of the request. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Writes the whole request document. */
    public void write(StringBuilder out) {
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<soap:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(ENV).append("\">");
        out.append("<soap:Body>");
        writeBody(out);
        out.append("</soap:Body></soap:Envelope>");
    }

    protected void writeBody(StringBuilder out) {
    }

    /** Reads a reply document up to its Body and hands the Body's content to parseBody. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        // Skip an optional Header up to the Body.
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            skip(parser);
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        parseBody(parser);
    }

    /** Called on the Body start tag. */
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        skip(parser);
    }

    /** Moves past the element whose start tag is current. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }

    /** Escapes text for an XML element or attribute value. */
    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
