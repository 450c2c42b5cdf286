/*
 * Before each request goes on down the chain, looks up the user's Context through WebContextUtil.
 * When one exists, it passes that Context to WebContextUtil.initRpcConfig; requests with no
 * Context pass through unchanged. The filter keeps no state of its own.
 */
package com.dornemex.eas.cp.common.web.filters;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class PortalRPCFilter implements Filter {
	private Logger logger = Logger.getLogger(PortalRPCFilter.class.getName());

	public void init(FilterConfig filterConfig) throws ServletException {
		
	}
	
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		logger.debug("[EAS Portal] Portal RPC Filter doFilter start ...");
		HttpServletRequest httpReq = (HttpServletRequest)request;
		
        Context userCtx = WebContextUtil.getEasContext(httpReq);

        if(userCtx != null){
            // 统一在EAS层做RPC切换
            logger.debug("[EAS Portal] Portal RPC Filter doFilter will init rpc url ...");
            WebContextUtil.initRpcConfig(userCtx);
        }
		
		// The chain runs whether or not a Context was found.
		chain.doFilter(request, response);
	}

	public void destroy() {
		
	}

}
