/* Stand-in for the application server. */
package com.dornemex.bos.util;

public class CryptException extends Exception {
    public CryptException(Throwable cause) {
        super(cause);
    }
}
