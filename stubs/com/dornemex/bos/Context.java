/* Stand-in for the application server: the context of a server session, holding named values. */
package com.dornemex.bos;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Context {
    private final String contextID;
    private final Map<String, Object> values = new HashMap<String, Object>();
    private Locale locale;
    private String ais;

    public Context(String contextID) {
        this.contextID = contextID;
    }

    public String getContextID() {
        return contextID;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** The number of the data centre that the session signed on to. */
    public String getAIS() {
        return ais;
    }

    public void setAIS(String ais) {
        this.ais = ais;
    }
}
