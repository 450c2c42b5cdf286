/*
 * Guards requests by their Referer header when the checkRefer init parameter is "true". A request
 * whose Referer host is neither the server's own name nor an entry in the semicolon-separated
 * serverNameWhiteList is forwarded to an error page and never reaches the chain. init reads the
 * three parameters once, and doFilter only reads them after that, so every request sees the same
 * settings. Requests with no Referer, or any request while the check is off, pass straight to the
 * chain.
 */
package com.dornemex.eas.cp.common.web.filters;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class AntiXssFilter implements Filter
{
    private Logger logger = Logger.getLogger(AntiXssFilter.class.getName());

    /**
     * These are init parameter names looked up in init. The values read there replace the defaults
     * below, so an absent parameter leaves its field null rather than at its default.
     */
    private static String CHECK_REFER = "checkRefer";
    private static String REDIRECT_PAGE = "redirectPage";
    private static String SERVERNAME_WHITELIST = "serverNameWhiteList";

    private String checkRefer = "false";
    private String redirectPage = null;
    //跨服务器访问白名单
    private String serverNameWhiteList = "";

    public void init(FilterConfig filterConfig) throws ServletException
    {
        logger.info("AntiXssFilter started!");
        checkRefer = filterConfig.getInitParameter(CHECK_REFER);
        redirectPage = filterConfig.getInitParameter(REDIRECT_PAGE);
        serverNameWhiteList = filterConfig.getInitParameter(SERVERNAME_WHITELIST);
    }

    public void destroy()
    {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException
    {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        // Any value other than "true", in any letter case and including null, turns the check off.
        if ("true".equalsIgnoreCase(checkRefer))
        {
            // 安全校验 防 跨站请求伪造的方法之一检测信息来源  
            String referer = httpServletRequest.getHeader("Referer");
            boolean refererOK = isRefererOK(request, referer);
            if (!refererOK)
            {
                System.out.println("盗链来自：" + request.getRemoteAddr());
                // A null or empty redirectPage falls back to refererError.jsp, which is resolved
                // relative to the current request.
                if (redirectPage != null && redirectPage.length() > 0)
                {
                    request.getRequestDispatcher(redirectPage).forward(request, response);
                }
                else
                {
                    request.getRequestDispatcher("refererError.jsp").forward(request, response);
                }
                // Returning here stops the rejected request from going on to the chain after the
                // forward.
                return;
            }
        }

        String uriNoContextPath = httpServletRequest.getRequestURI().substring(httpServletRequest.getContextPath().length());
        int index = uriNoContextPath.lastIndexOf("/");

        if (index <= 0)
        {
            chain.doFilter(request, response);
        }
        else
        {
            chain.doFilter(request, response);
        }
    }

    private boolean isRefererOK(ServletRequest request, String referer)
    {
        boolean refererOK = true;
        // 安全校验 防 跨站请求伪造的方法之一检测信息来源  
        if (referer != null && referer.length() > 0)
        {
            // 只比较Referer中的主机名, 不是其中任意一段文字
            String refererHost = null;
            try
            {
                refererHost = new URI(referer).getHost();
            }
            catch (URISyntaxException e)
            {
                // 无法解析的Referer按外来请求处理
            }
            // A Referer that cannot be parsed, or that has no host, leaves refererHost null, and
            // equalsIgnoreCase(null) is false, so such a request is rejected. Whitelist entries
            // from split(";") are kept exactly as written, so an entry with spaces around it never
            // matches a host.
            if (!request.getServerName().equalsIgnoreCase(refererHost))
            {
                refererOK = false;
                if (serverNameWhiteList != null && serverNameWhiteList.length() > 0)
                {
                    String[] serverNames = serverNameWhiteList.split(";");
                    for (int i = 0; i < serverNames.length; i++)
                    {
                        if (serverNames[i].equalsIgnoreCase(refererHost))
                        {
                            refererOK = true;
                            break;
                        }
                    }
                }
            }
        }
        return refererOK;
    }

}
