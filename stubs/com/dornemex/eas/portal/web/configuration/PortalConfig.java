/* Stand-in for the application server: the portal's setting items by name, empty until the server sets one. */
package com.dornemex.eas.portal.web.configuration;

import com.dornemex.util.ConfigurationItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalConfig {
    private static final PortalConfig configuration = new PortalConfig();
    private final Map<String, ConfigurationItem> items = new ConcurrentHashMap<String, ConfigurationItem>();

    public static PortalConfig getConfiguration() {
        return configuration;
    }

    public static ConfigurationItem getConfigurationItem(String name) {
        return configuration.getConfigItem(name);
    }

    public ConfigurationItem getConfigItem(String name) {
        return items.get(name);
    }

    /** Sets the item of that name, or removes it when item is null. */
    public void setConfigItem(String name, ConfigurationItem item) {
        if (item == null)
            items.remove(name);
        else
            items.put(name, item);
    }
}
