/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of ksoap2-android (not served by any
 * registry): writes a SOAP 1.1 request from bodyOut and reads the reply's body element into bodyIn.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public Object bodyIn, bodyOut;

    /** Only SOAP 1.1 (VER11) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The request: parameters are elements in the method's namespace, as .asmx services read them. */
    public void write(XmlSerializer xs) throws IOException {
        SoapObject o = (SoapObject) bodyOut;
        xs.startDocument("UTF-8", null);
        xs.setPrefix("soap", ENV);
        xs.startTag(ENV, "Envelope").startTag(ENV, "Body");
        xs.setPrefix("", o.namespace);
        xs.startTag(o.namespace, o.name);
        for (int i = 0; i < o.names.size(); i++)
            xs.startTag(o.namespace, o.names.get(i)).text(String.valueOf(o.values.get(i))).endTag(o.namespace, o.names.get(i));
        xs.endTag(o.namespace, o.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
        xs.endDocument();
    }

    /** Reads a namespace-aware reply; a soap:Fault becomes an IOException with its faultstring. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        while (!(p.next() == XmlPullParser.START_TAG && ENV.equals(p.getNamespace()) && "Body".equals(p.getName()))) {
            if (p.getEventType() == XmlPullParser.END_DOCUMENT) throw new IOException("No SOAP body");
        }
        p.nextTag();
        SoapObject o = new SoapObject(p.getNamespace(), p.getName());
        read(p, o);
        if (ENV.equals(o.namespace) && "Fault".equals(o.name))
            throw new IOException("SOAP fault: " + o.values.get(Math.max(0, o.names.indexOf("faultstring"))));
        bodyIn = o;
    }

    private static Object read(XmlPullParser p, SoapObject o) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                SoapObject child = new SoapObject(p.getNamespace(), p.getName());
                o.addProperty(child.name, read(p, child));
            } else if (ev == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        return o.values.isEmpty() ? text.toString() : o;
    }
}
