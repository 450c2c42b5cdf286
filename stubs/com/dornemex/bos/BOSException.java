/* Stand-in for the application server. */
package com.dornemex.bos;

public class BOSException extends Exception {
    public BOSException(String message) {
        super(message);
    }

    public BOSException(String message, Throwable cause) {
        super(message, cause);
    }
}
