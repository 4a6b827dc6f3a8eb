/*
 * Two network helpers: a connectivity check on the active network, and a SOAP 1.1 call through
 * ksoap2 that wraps a method name and named arguments into a request under a fixed namespace. The
 * call blocks until the HTTP exchange ends, so it must not run on the main thread.
 */
package com.melvelin.gclass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class NetworkUtil {
    private static final String NAMESPACE = "http://tempuri.org/";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Calls the .asmx web service method at url with the params as its arguments; returns the response
     * element (property 0 is the method's result text), or null on any failure.
     */
    public static SoapObject callSoapMethod(String method, HashMap params, Context context, String url) {
        SoapObject request = new SoapObject(NAMESPACE, method);
        // Each map entry becomes a named property, in the map's iteration order; keys must be
        // strings or the cast throws.
        for (Object entry : params.entrySet())
            request.addProperty((String) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        try {
            // The SOAPAction header is the namespace followed by the method name.
            new HttpTransportSE(url).call(NAMESPACE + method, envelope);
            return (SoapObject) envelope.bodyIn;
        } catch (Exception e) {
            // Any transport, parse or cast failure collapses to null, so callers cannot tell the
            // causes apart.
            return null;
        }
    }
}
