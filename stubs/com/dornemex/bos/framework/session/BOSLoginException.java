/* Stand-in for the application server. */
package com.dornemex.bos.framework.session;

import com.dornemex.bos.BOSException;

public class BOSLoginException extends BOSException {
    public BOSLoginException(String message, Throwable cause) {
        super(message, cause);
    }
}
