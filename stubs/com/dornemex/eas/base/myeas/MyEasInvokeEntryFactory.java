/* Stand-in for the application server: the UI style that each user chose, empty until the server sets one. */
package com.dornemex.eas.base.myeas;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyEasInvokeEntryFactory {
    private static final Map<String, String> uiStyles = new ConcurrentHashMap<String, String>();

    public static void setUIStyleForWeb(String userId, String uiStyleId) {
        uiStyles.put(userId, uiStyleId);
    }

    public static IMyEasInvokeEntry getRemoteInstance() {
        return new IMyEasInvokeEntry() {
            public String getUIStyleForWeb(String userId) {
                return uiStyles.get(userId);
            }
        };
    }
}
