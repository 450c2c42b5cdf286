/* Stand-in for the application server: the server's sessions by id, empty until a sign-on adds one. */
package com.dornemex.bos.framework.session;

import com.dornemex.bos.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private final Map<String, SessionInfo> sessions = new ConcurrentHashMap<String, SessionInfo>();

    public static SessionManager getInstance() {
        return instance;
    }

    /** Registers a session under its context's id. */
    public void addSession(Context ctx) {
        sessions.put(ctx.getContextID(), new SessionInfo(ctx));
    }

    /** Null when no session has that id. */
    public SessionInfo getSession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }
}
