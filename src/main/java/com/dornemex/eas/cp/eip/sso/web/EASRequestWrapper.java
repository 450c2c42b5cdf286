/*
 * Request wrapper whose only added behaviour is storing the given web context in the HTTP session,
 * under the constant key that web-context lookups read.
 */
package com.dornemex.eas.cp.eip.sso.web;

import com.dornemex.eas.cp.common.web.util.ConstantsUtil;
import com.dornemex.eas.cp.common.web.util.WebContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 包装请求, 并把EAS web上下文绑定到session, WebContextUtil.getWebContext 由此读取
 */
public class EASRequestWrapper extends HttpServletRequestWrapper
{
    public EASRequestWrapper(HttpServletRequest request, WebContext webContext)
    {
        super(request);
        // getSession() without an argument creates a session if none exists, so building the
        // wrapper always leaves one behind.
        request.getSession().setAttribute(ConstantsUtil.EAS_WEBCONTEXT_SESSION_ID, webContext);
    }
}
