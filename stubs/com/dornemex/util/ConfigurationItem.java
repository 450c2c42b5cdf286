/* Stand-in for the application server: one named item of the portal settings, with its properties. */
package com.dornemex.util;

import java.util.Properties;

public class ConfigurationItem {
    private final Properties properties = new Properties();

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }
}
