/* Stand-in for the application server: one signed-on session. */
package com.dornemex.bos.framework.session;

import com.dornemex.bos.Context;

public class SessionInfo {
    private final Context context;

    public SessionInfo(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
