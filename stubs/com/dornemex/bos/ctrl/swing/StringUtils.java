/* Stand-in for the application server. */
package com.dornemex.bos.ctrl.swing;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
