// Stands in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served by
// Maven Central): writes bodyOut as <method xmlns="namespace"><param>value</param>...</method> and reads
// the reply body into a SoapObject tree (bodyIn).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** ASP.NET form: the children are qualified by the method's namespace (as default namespace). */
    public boolean dotNet;
    /** Set when the reply body is a SOAP Fault; getResponse throws it. */
    private IOException fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the reply body object, or null when it has none. */
    public Object getResponse() throws IOException {
        if (fault != null) {
            // A plain IOException here; ksoap2 throws a SoapFault, which its parse also leaves in
            // bodyIn.
            throw fault;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        // Always only the first property; ksoap2 returns a Vector of all properties when there are
        // several.
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    protected void writeBody(StringBuilder out) {
        if (bodyOut instanceof SoapObject) {
            SoapObject obj = (SoapObject) bodyOut;
            if (dotNet) {
                out.append('<').append(obj.getName()).append(" xmlns=\"")
                        .append(escape(obj.getNamespace())).append("\">");
                writeProperties(out, obj);
                out.append("</").append(obj.getName()).append('>');
            } else {
                out.append("<n0:").append(obj.getName()).append(" xmlns:n0=\"")
                        .append(escape(obj.getNamespace())).append("\">");
                writeProperties(out, obj);
                out.append("</n0:").append(obj.getName()).append('>');
            }
        }
    }

    private void writeProperties(StringBuilder out, SoapObject obj) {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            String name = obj.getPropertyName(i);
            Object value = obj.getProperty(i);
            if (value == null) {
                out.append('<').append(name).append(" i:nil=\"true\" />");
                continue;
            }
            out.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(out, (SoapObject) value);
            } else {
                out.append(escape(value.toString()));
            }
            out.append("</").append(name).append('>');
        }
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        fault = null;
        bodyIn = null;
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return; // empty Body
        }
        boolean isFault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
        SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
        readChildren(parser, body);
        if (isFault) {
            fault = new IOException("SOAP fault " + propertyText(body, "faultcode") + ": "
                    + propertyText(body, "faultstring"));
        } else {
            bodyIn = body;
        }
    }

    /**
     * Reads the children of the current element into obj up to its end tag; returns the element's
     * own text, which counts only when it has no child elements.
     */
    private static String readChildren(XmlPullParser parser, SoapObject obj)
            throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
                SoapObject child = new SoapObject(parser.getNamespace(), name);
                String childText = readChildren(parser, child);
                Object value;
                if (child.getPropertyCount() > 0) {
                    value = child;
                } else {
                    // Text leaves stay Strings in this stub; ksoap2 gives SoapPrimitive values.
                    value = nil ? null : childText;
                }
                obj.addProperty(name, value);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        return text.toString();
    }

    private static String propertyText(SoapObject obj, String name) {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            if (name.equals(obj.getPropertyName(i))) {
                return String.valueOf(obj.getProperty(i));
            }
        }
        return "";
    }
}
