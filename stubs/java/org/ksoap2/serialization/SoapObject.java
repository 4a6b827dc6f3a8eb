/*
 * Stand-in for org.ksoap2.serialization.SoapObject of ksoap2-android (not served by any registry):
 * a SOAP element with its named properties in order; only the members the app calls.
 * A property is a String (an element holding text) or a nested SoapObject (an element holding elements).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace, name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
