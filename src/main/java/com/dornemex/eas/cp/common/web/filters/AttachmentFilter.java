/*
 * When enabled, inspects multipart uploads before they reach the chain. The request is wrapped in
 * a ContentCachingRequestWrapper and the name of each file part is checked against the
 * allowedExtensions list. Only if every name passes is the wrapper sent on; otherwise the response
 * is a 403. The wrapper is closed once the chain or the error response returns. Requests that are
 * not multipart, or any request while the filter is disabled, go to the chain unchanged.
 */
package com.dornemex.eas.cp.common.web.filters;

import com.apusic.web.fileupload.FileItemIterator;
import com.apusic.web.fileupload.FileItemStream;
import com.apusic.web.fileupload.PartItemFactory;
import com.apusic.web.fileupload.ServletFileUpload;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 例如要限制只允许上传excel文件，
 * 通过allowedExtensions参数加入白名单
 *  <filter>    
        <filter-name>attachFilter</filter-name>
        <filter-class>com.dornemex.eas.cp.common.web.filters.AttachmentFilter</filter-class>
        <init-param>
          <param-name>enableAttachmentFilter</param-name>
          <param-value>true</param-value>
        </init-param>
        <init-param>
          <param-name>allowedExtensions</param-name>
          <param-value>xls,xlsx</param-value>
        </init-param>
      </filter>

      <filter-mapping>
        <filter-name>attachFilter</filter-name>
        <servlet-name>com.dornemex.eas.base.attachment.AttachmentServlet</servlet-name> 
        <dispatcher>REQUEST</dispatcher>
        <dispatcher>FORWARD</dispatcher>
    </filter-mapping>

    
 */
public class AttachmentFilter implements Filter {
	
	
	/**
	 * 允许的文件扩展名，可以在filter配置文件中通过initParam进行配置
	 */
	private List<String> allowedExtensions = null;
	
	

	/**
	 * 是否启用了附件上传过滤机制，默认是false。可以在filter配置文件中通过initParam配置
	 */
	private boolean enabled = false; 


	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		// Anything other than "true" or "false" (trimmed, in any case) keeps the default of false.
		enabled = parseBoolean(fConfig.getInitParameter("enableAttachmentFilter"),
				false);
	
		// Entries are split on "," only and not trimmed, so "xls, xlsx" yields " xlsx", which does
		// not match a name ending in ".xlsx". A missing parameter gives an empty list, and with an
		// empty list every named file part is rejected.
		List<String> emptyLi = Collections.emptyList();
		String allowedExtensions = fConfig.getInitParameter("allowedExtensions");
		this.allowedExtensions = allowedExtensions == null ? emptyLi : Arrays.asList(allowedExtensions
				.split(","));
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		
		if(enabled && ServletFileUpload.isMultipartContent((HttpServletRequest)request)) {
			
			// The same wrapper is parsed in checkFileAttack and then handed down the chain, so
			// later code reads the body through it rather than through the original request.
			ContentCachingRequestWrapper contentCachingReq = new ContentCachingRequestWrapper((HttpServletRequest) request);
			try {
				if(checkFileAttack(contentCachingReq)) {
					chain.doFilter(contentCachingReq, response);
				}else {
					//非法的文件类型，返回错误页面
					((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN, "禁止的文件类型");
				}
			} finally {
				// Errors from close are swallowed, so they cannot replace an exception thrown by
				// the chain or by sendError.
				try {
					contentCachingReq.close();
				} catch (Throwable e) {
				}
			}
		}
		else {
			chain.doFilter(request, response);
		}
		
	}

	@Override
	public void destroy() {

	}
	
	/**
	 * Returns false as soon as one file part fails, or if parsing throws anything at all. Parts
	 * with a null name are skipped. For example, with allowed ["xls","xlsx"], "Report.XLSX"
	 * lowercases to "report.xlsx" and passes, while "report.xlsx.jsp" fails because only the
	 * ending counts.
	 */
	private boolean checkFileAttack(ServletRequest request) {
		ContentCachingRequestWrapper httpServletRequest = (ContentCachingRequestWrapper)request;

		boolean flag = true;

		try {
			ServletFileUpload fileUpload = new ServletFileUpload(new PartItemFactory());

			FileItemIterator ite = fileUpload.getItemIterator(httpServletRequest);

			for (; ite.hasNext();) {
				FileItemStream stream = ite.next();

				String fileName = stream.getName();

				if (fileName == null) {
					continue;
				}

				boolean singleFlag = false;

				// 转换成小写，防止大小写绕过
				String lowercaseFilename = fileName.toLowerCase();
				for (String extension : allowedExtensions){
					if(lowercaseFilename.endsWith("." + extension)){
						singleFlag = true;
						break;
					}
				}

				if (!singleFlag) {
					flag = false;
					break;
				}
			}
		} catch (Throwable e) {
			flag = false;
			e.printStackTrace();
		}

		// 把body数据写入到代用类中，供后续操作使用
		try {
			// This runs whether the check passed or failed. A failure here is only printed and
			// does not change the result.
			httpServletRequest.outputOnce();

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return flag;
	}


	
    /**
     * For example, " TRUE " gives true, "no" gives defVal, and null gives defVal.
     */
    private static boolean parseBoolean(String paramVal, boolean defVal) {
        if (paramVal != null) {
        	paramVal = paramVal.trim();
            if ("true".equalsIgnoreCase(paramVal)) {
                return true;
            } else if ("false".equalsIgnoreCase(paramVal)) {
                return false;
            }
        }
        return defVal;
    }

}
