/* Stand-in for the application server: the single-sign-on client calls initContext after a sign-on. */
package com.dornemex.bos.sso.client.context;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractContextConstructor {
    public abstract boolean initContext(String userName, Map attributes, HttpServletRequest httpRequest,
            HttpServletResponse httpResponse) throws Exception;
}
