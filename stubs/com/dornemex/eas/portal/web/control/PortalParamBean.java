/* Stand-in for the application server: the portal framework's page parameters, one bean a session. */
package com.dornemex.eas.portal.web.control;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PortalParamBean {
    public static PortalParamBean getInstance(HttpServletRequest request) {
        HttpSession session = request.getSession();
        PortalParamBean bean = (PortalParamBean) session.getAttribute(PortalParamBean.class.getName());
        if (bean == null) {
            bean = new PortalParamBean();
            session.setAttribute(PortalParamBean.class.getName(), bean);
        }
        return bean;
    }
}
