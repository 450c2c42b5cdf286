/* Stand-in for the application server: sets values, such as the organisations of a user, into a context. */
package com.dornemex.eas.common;

import com.dornemex.bos.Context;

import java.util.Iterator;
import java.util.Map;

public class ContextManager {
    private final Context ctx;

    public ContextManager(Context ctx) {
        this.ctx = ctx;
    }

    public void setContext(Map values) {
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ctx.put((String) entry.getKey(), entry.getValue());
        }
    }
}
