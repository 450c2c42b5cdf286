/* Stand-in for the application server: reads a text from a resource bundle of the class path. */
package com.dornemex.eas.util.client;

import java.util.ResourceBundle;

public class EASResource {
    public static String getString(String bundleName, String key) {
        return ResourceBundle.getBundle(bundleName).getString(key);
    }
}
