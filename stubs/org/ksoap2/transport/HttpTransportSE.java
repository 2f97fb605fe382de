// Stands in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not served by Maven Central):
// posts a SOAP 1.1 envelope over HttpURLConnection and parses the reply into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    /** Connect and read timeout in ms (ksoap2's default). */
    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        StringBuilder xml = new StringBuilder();
        envelope.write(xml);
        byte[] request = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Always sends text/xml with a SOAPAction header; ksoap2 sends application/soap+xml
            // without SOAPAction for a SOAP 1.2 envelope.
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }

            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    envelope.parse(in);
                }
                return;
            }
            // A SOAP fault comes with status 500 and an envelope; anything else is a transport error.
            InputStream err = connection.getErrorStream();
            if (status != HttpURLConnection.HTTP_INTERNAL_ERROR || err == null) {
                // This stub throws a plain IOException; ksoap2 throws its HttpResponseException,
                // which carries the status code.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream in = err) {
                envelope.parse(in);
            } catch (XmlPullParserException e) {
                throw new IOException("HTTP request failed, HTTP status: " + status, e);
            }
        } finally {
            connection.disconnect();
        }
    }
}
