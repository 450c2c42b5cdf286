/* Stand-in for the application server. */
package com.dornemex.eas.common;

public class EASBizException extends Exception {
}
