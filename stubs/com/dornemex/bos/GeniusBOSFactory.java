/* Stand-in for the application server: keeps the RPC environment that later remote calls use. */
package com.dornemex.bos;

import java.util.Map;

public class GeniusBOSFactory {
    private static Map envContext;

    public static void setEnvContext(Map env) {
        envContext = env;
    }

    public static Map getEnvContext() {
        return envContext;
    }
}
