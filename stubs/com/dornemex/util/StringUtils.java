/* Stand-in for the application server: the same string helpers as the client's. */
package com.dornemex.util;

public class StringUtils extends com.dornemex.bos.ctrl.swing.StringUtils {
}
