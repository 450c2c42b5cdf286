/* Stand-in for the application server: the portal framework's resource cache. It serves every resource under its own name. */
package com.dornemex.eas.portal.web.cache;

public class CacheResource {
    private static final CacheResource instance = new CacheResource();

    public static CacheResource getInstance() {
        return instance;
    }

    public String getRenderName(String resName, boolean gzipSupported) {
        return resName;
    }
}
