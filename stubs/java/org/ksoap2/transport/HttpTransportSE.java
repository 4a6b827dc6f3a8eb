/*
 * Stand-in for org.ksoap2.transport.HttpTransportSE of ksoap2-android (not served by any registry):
 * POSTs the envelope to the service URL with java.net.HttpURLConnection and parses the reply into it.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    private static final int TIMEOUT = 20000;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer xs = factory.newSerializer();
        xs.setOutput(request, "UTF-8");
        envelope.write(xs);
        xs.flush();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            c.setFixedLengthStreamingMode(request.size());
            try (OutputStream out = c.getOutputStream()) {
                request.writeTo(out);
            }
            int code = c.getResponseCode();
            if (code != 200 && code != 500) throw new IOException("HTTP " + code);
            try (InputStream in = code == 200 ? c.getInputStream() : c.getErrorStream()) {
                XmlPullParser p = factory.newPullParser();
                p.setInput(in, null);
                envelope.parse(p);
            }
            if (code != 200) throw new IOException("HTTP " + code);
        } finally {
            c.disconnect();
        }
    }
}
