/*
 * Lets a request through only when its session holds a Context under the attribute name taken from
 * the userSessionName init parameter. Otherwise it logs an error and forwards to the page named by
 * the loginPage init parameter. Both settings are read once in init and shared by all requests,
 * and destroy clears them.
 */
package com.dornemex.eas.cp.common.web.filters;

import com.dornemex.bos.Context;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PermissionFilter implements Filter {
	private static String USER_SESSION_NAME = "userSessionName";
	private static String LOGIN_PAGE = "loginPage";
	private Logger logger = Logger.getLogger(PermissionFilter.class.getName());
	private String userSessionName = null;
	private String loginPage = null;
	private Object userSession = null;
	
	 
	public void init(FilterConfig conf) throws ServletException {
		userSessionName = conf.getInitParameter(USER_SESSION_NAME);
		loginPage = conf.getInitParameter(LOGIN_PAGE);
		logger.debug("[EAS Portal] Permission filter: init userSessionName = "+userSessionName+",loginPage = "+loginPage);
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest httpReq = (HttpServletRequest) request;
		HttpServletResponse httpResp = (HttpServletResponse) response;
		// getSession() creates a session when none exists, so a first visit gets an empty session
		// and is sent to the login page.
		HttpSession session = httpReq.getSession();
		Object userSession = session.getAttribute(this.userSessionName);

		if ((userSession != null) && userSession instanceof Context) {
			filterChain.doFilter(request, response);
		} else {
			logger.error("[EAS Portal] Permission filter: userSession "+this.userSessionName+" is null or is not com.dornemex.bos.context object.");
			// The forward takes the place of the chain, so nothing after this filter runs for the
			// request.
			httpReq.getRequestDispatcher(loginPage).forward(request,response);
		}
	}

	public void destroy() {
		userSessionName = null;
		loginPage = null;
		userSession = null;
		logger.debug("[EAS Portal] Permission filter: destory attribute(userSessionName/loginPage/userSession).");
	}

}
