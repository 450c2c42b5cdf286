/*
 * Builds and reads the per-session web context that ties an HTTP request to a server-side BOS
 * Context, and derives portal presentation settings from it. createWebContext either looks up the
 * server session named by the request's session id or, for pure-web access, stores a supplied
 * Context in the HTTP session, then passes a new WebContext to an EASRequestWrapper. getEasContext
 * and getRealEasContext later read the Context back through the WebContext kept under a session
 * attribute. Skin handling tries the WebContext, the session attribute "user_skin", the
 * "EasWebColorStyle" cookie and portal configuration in turn to pick a "/skin/0N" path, from which
 * colors, login pages and resource URLs are derived. Other helpers read portal configuration,
 * encrypt passwords and install the RPC environment for the BOS factory.
 */
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.GeniusBOSFactory;
import com.dornemex.bos.framework.session.BOSLoginException;
import com.dornemex.bos.framework.session.SessionInfo;
import com.dornemex.bos.framework.session.SessionManager;
import com.dornemex.bos.orm.impl.server.ORMRPConfig;
import com.dornemex.bos.util.CryptException;
import com.dornemex.bos.util.CryptoTean;
import com.dornemex.eas.base.myeas.IMyEasInvokeEntry;
import com.dornemex.eas.base.myeas.MyEasInvokeEntryFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.IOrgSwitchFacade;
import com.dornemex.eas.basedata.org.OrgSwitchFacadeFactory;
import com.dornemex.eas.common.ContextManager;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.eip.sso.web.EASRequestWrapper;
import com.dornemex.eas.portal.web.cache.CacheResource;
import com.dornemex.eas.portal.web.configuration.PortalConfig;
import com.dornemex.eas.portal.web.control.PortalParamBean;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.client.EASResource;
import com.dornemex.util.ConfigurationItem;
import com.dornemex.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class WebContextUtil
{

    public static final String SSO_LOGOUT_TURN = "easssologout";
    
	
	/**
	 * Request parameter holding the server session id that createWebContext resolves through
	 * SessionManager.
	 */
	public static final String EAS_SESSIONID_PARMNAME = "easSessionId";
	
	
	/**
	 * Key under which the session id is also written into the server Context.
	 */
	public static final String EAS_SESSIONID_KEY = "SessionId";


	/**
	 * Portal configuration item, with SKINPATH as its property, read by getDefaultSkinPath and
	 * getDefaultSkinPathFull.
	 */
	private static final String SKINPATHITEM = "defaultColorStyle";
	
	private static final String SKINPATH = "skinPath";
	
	/**
	 * Fallback skin path used when configuration gives no usable value.
	 */
	private static final String DEFAULTPATH = "/skin/01";
	
	/**
	 * Marker suffix: a cookie value is cut back to the text before it, and a configured default
	 * containing it is replaced with DEFAULTPATH.
	 */
	private static final String SIMPLE_STRING = "_simple";
	
	/**
	 * Compared case-insensitively with the APP_SERVER_TYPE system property in initRpcInnerConfig
	 * to choose the "[LOCAL]" RPC URL.
	 */
	private static final String APP_SERVER_TYPE_APUSIC="apusic";

    /**
     * render returns any resource name containing this fragment unprefixed, with only a reload
     * mark appended.
     */
    public final static String PERSONALSET_PATH = "/easWebClient/personalset";
    
    private static Logger logger = Logger.getLogger(WebContextUtil.class.getName());
    
    public WebContextUtil()
    {
    }

    /**
	 * create eas web context,and bind to session
	 * @param request
	 * @throws BOSLoginException 
	 * 
	 */
    public static void createWebContext(HttpServletRequest request) throws BOSLoginException
    {
        WebContext easWebContext=new WebContext();
		// The id comes only from the request parameter; if it is absent, null goes to getSession
		// and any resulting exception is rethrown below as BOSLoginException.
		String SessionID = request.getParameter(EAS_SESSIONID_PARMNAME);
		easWebContext.setSessionId(SessionID);
		//取远程服务器session所对应的context
		Context ctxs=null;
		
		try
		{
			// Every failure in this block (unknown session, null context, user lookup or remote
			// skin lookup) becomes a BOSLoginException that carries the session id.
			ctxs= SessionManager.getInstance().getSession(SessionID).getContext();	
			ctxs.put(EAS_SESSIONID_KEY, SessionID);
	        easWebContext.setEasContext(ctxs);
	        UserInfo user=ContextUtil.getCurrentUserInfo(ctxs);
	        // Puts the skin path derived from the user's UI style into the WebContext as
	        // "user_skin" before the wrapper is built.
	        setUserSkinPath(request,user,easWebContext);
		}
		catch(Exception e)
		{
			throw  new BOSLoginException("[Eas Auth]Eas server context is null,please check eas app server url is or not right.sessionId=["+ SessionID + "]",e);
		}
		    
        // The wrapper instance is not kept, so whatever its constructor does with the request is
        // the only effect of this line.
        new EASRequestWrapper(request,easWebContext);
    }
    
    
    /**
     * 
     * @description 
     *  			增加纯web访问方式,重载方法,在原有方法createWebContext(HttpServletRequest request)的基础上,
     *              增加了一个参数Context,用于多一种访问方式的需求
     *              具体描述如下
     *              1、普通访问方式,通过CL访问,走原有逻辑	
     *              2、纯WEB访问方式,在request中会多带一参数(isPureWeb=true),传入的Context存于session中
     * @param request 当前WEB请求
     * @param ctx 当前登录用户的CONTEXT
     */
    public static void createWebContext(HttpServletRequest request,Context ctx) throws BOSLoginException
    {       
    	String SessionID = null; 
    	WebContext easWebContext=new WebContext();
    	//取远程服务器session所对应的context
    	Context context=null;    	
    		
    		// The request parameter wins over the request attribute, and only the exact string
    		// "true" selects the pure-web branch; null or "TRUE" take the session-id branch.
    		String isPureWeb=request.getParameter("isPureWeb");
    		if(isPureWeb==null){
    			isPureWeb=(String) request.getAttribute("isPureWeb");
    		}
    		if("true".equals(isPureWeb)){
    			// In pure-web mode the supplied Context's own id serves as the session id.
    			SessionID=ctx.getContextID();
    			HttpSession session=request.getSession();
    			// Kept in the HTTP session so that getEasContext returns this Context, not a
    			// server lookup, for the rest of that session.
    			session.setAttribute("pureWebContext", ctx) ;

    	    	easWebContext.setEasContext(ctx);
    	    		    	
    	    	context=ctx;
    	    	// Requires the Context to hold a UserInfo under "UserInfo" that has a default org
    	    	// unit; otherwise the next line throws outside any try, so the failure is not
    	    	// wrapped in BOSLoginException.
    	    	UserInfo uInfo = (UserInfo)ctx.get("UserInfo");
    	    	uInfo.getDefOrgUnit().getId();
    			
    			try {
        			IOrgSwitchFacade iOrgSwitchFacade = null;
        			iOrgSwitchFacade = OrgSwitchFacadeFactory.getRemoteInstance();
        			//		查询当前用户可操作的所有组织
        			HashMap map = null; 
                    // The current org unit is used when both it and its id are set; otherwise the
                    // user's default org unit id selects which organisations are fetched.
                    if(ContextUtil.getCurrentOrgUnit(ctx)!=null&&ContextUtil.getCurrentOrgUnit(ctx).getId()!=null)map = iOrgSwitchFacade.getOrgs(ContextUtil.getCurrentOrgUnit(ctx).getId().toString());
                    else{
                        map = iOrgSwitchFacade.getOrgs(uInfo.getDefOrgUnit().getId().toString());
                    }
        			// Any failure in the org lookup or the context update is only printed, so the
        			// web context is still built without org data.
        			ContextManager contextManager = new ContextManager(ctx);
        			//	设置组织相关到context对象中
        			contextManager.setContext(map);
        		
    			} catch (Exception e) {
        			e.printStackTrace();
        		}	
            	
    		}  		
            else{
            		Context ctxs=null;
            		// This lookup sits outside the try, so its failures are not turned into
            		// BOSLoginException.
            		SessionID = request.getParameter(EAS_SESSIONID_PARMNAME);
            		ctxs= SessionManager.getInstance().getSession(SessionID).getContext();	
        			ctxs.put(EAS_SESSIONID_KEY, SessionID);
        			context=ctxs;
            	} 
            easWebContext.setSessionId(SessionID);
        	try
    		{
        		// Only this call is guarded; its message still reports the session id chosen by
        		// either branch.
        		easWebContext.setEasContext(context);
    		}
    		catch(Exception e)
    		{
    			throw  new BOSLoginException("[Eas Auth]Eas server context is null,please check eas app server url is or not right.sessionId=["+ SessionID + "]",e);
    		}
		   
         new EASRequestWrapper(request,easWebContext);
    }
    
    
    
    
    /**
     * Returns null when nothing is stored under ConstantsUtil.EAS_WEBCONTEXT_SESSION_ID;
     * getSession() creates an HTTP session if none exists.
     */
    public static WebContext getWebContext(HttpServletRequest request)
    {
        HttpSession session=request.getSession();
        WebContext webContext=(WebContext)session.getAttribute(ConstantsUtil.EAS_WEBCONTEXT_SESSION_ID);
        return webContext;
    }
    
    
    /**
     * 
     * @description 增加从原有session中取context的逻辑/以满足纯WEB访问需求
     * @param request
     * @return
     */
    public static Context getEasContext(HttpServletRequest request)
    {
        HttpSession session=request.getSession();
        // A pure-web Context stored by createWebContext takes precedence over the server-session
        // lookup.
        Context pctx=(Context)session.getAttribute("pureWebContext");
        if(pctx!=null){
        	return pctx;
        }
        return getRealEasContext( request);
    }
    
    /**
     * 
     * 得到认证server的context，请勿调用ContxtUtil.getForWebService生成context
     * @param request
     * @return
     * 
     */
    public static Context getRealEasContext(HttpServletRequest request){
        // Re-resolves the Context from the server session on every call, using the id held in the
        // WebContext; yields null when there is no WebContext, no session info or the lookup
        // throws, and the throw is only logged.
        WebContext webContext=getWebContext(request);
        Context ctx=null;
        if(webContext!=null)
        {
        	String sessionID = webContext.getSessionId();
        	//取server上相应的context
        	try {
				SessionInfo tempSessionInfo=SessionManager.getInstance().getSession(sessionID);
				ctx = tempSessionInfo!=null?tempSessionInfo.getContext():null;
			} catch (Exception e) {
				logger.error(logger.getName() + ":getRealEasContext:get session by sessionID fails.");
				logger.error(logger.getName()+":getRealEasContext:get eas user server context fails. context is null." + e.getMessage(),e);
			}
        }else{
        	logger.debug(logger.getName()+":getRealEasContext:"+"easWebContextSessionId-webContext is null.");
        }
        return ctx;
    }
    
    public static String getPortalContextPath(HttpServletRequest request)
    {
    	// Null and the root path "/" both become "", so callers can prepend the result to paths
    	// like "/skin/01" without getting a double slash.
    	String contextPath = request.getContextPath();
    	if(contextPath==null || contextPath.equals("/"))
    		contextPath = "";
        return contextPath;
    }
    /**
     * 得到用户选择的皮肤路径;
     * 1：首先由WebContext获得用户用户皮肤路径;
     * 2：若没则表示用户未登录，则由session获得用户皮肤路径
     * 3: 若没则表示用户第一次进入到该会话，则由Cookie获得上次用户设置的皮肤路径
     * 4：若Cookie中也没有则把默认主题经由ContxtPath参数转化为用户的皮肤路径
     * @param request
     * @return
     */
    public static String getUserSkinPath(HttpServletRequest request){
    	// Starts as the context path, for example "/portal", which only the default-skin branch
    	// keeps as a prefix.
    	String skin = getPortalContextPath(request);
    	WebContext webContext = getWebContext(request);
        if(webContext!=null)
        {
        	// The WebContext value is returned as is and is null if "user_skin" was never set.
        	skin = (String)webContext.get("user_skin");
        }else{
        	HttpSession session = request.getSession();
        	String absolutePath = null;
        	absolutePath = (String)session.getAttribute("user_skin");
        	// Trace with context "/portal": no session value and cookies present but none named
        	// "EasWebColorStyle" gives "/portal/skin/01" from readCookieOfColorStyle; no cookies
        	// at all gives null, so the next lines build "/portal" plus the configured default.
        	if(StringUtils.isEmpty(absolutePath)){
        		absolutePath = readCookieOfColorStyle(request);
        		if(StringUtils.isEmpty(absolutePath)){
        			String defaultSkinPath = getDefaultSkinPathFull();
        			skin = skin + defaultSkinPath;
        		}else{
        			skin = absolutePath;
        		}
        		// Caches the result so later calls in the same session skip the cookie and
        		// configuration lookups.
        		session.setAttribute("user_skin", skin);
        	}else{
        		skin = absolutePath;
        	}
        }
    	return skin;
    }
    
    /**
     * 从Cookie获得用户的皮肤路径;
     * @param request
     * @return
     */
    public static String readCookieOfColorStyle(HttpServletRequest request){
    	// Returns null only when the request carries no cookies; otherwise the result is always
    	// prefixed with the context path.
    	Cookie[] cookies = request.getCookies();
    	Cookie tempCookie = null;
    	String webColorStyle = null;
    	if(cookies!=null){
	    	for(int i = 0; i < cookies.length; i++) {
	            tempCookie = cookies[i];
	            if("EasWebColorStyle".equals(tempCookie.getName())){
	            	webColorStyle = tempCookie.getValue();
	            	break;
	            }
	        }
	    	if(webColorStyle == null){
	    		// A missing style cookie yields the context path plus the default skin path.
	    		webColorStyle = getPortalContextPath(request) + getDefaultColorStyle();
	    		return webColorStyle;
	    	}
	    	
	    	// For example "/skin/02_simple" is cut to "/skin/02".
	    	if(webColorStyle.indexOf(SIMPLE_STRING) >= 0){
	    		webColorStyle = webColorStyle.substring(0, webColorStyle.indexOf(SIMPLE_STRING));
	    	}
	    	// Any value other than the four accepted paths is replaced by the default, so
	    	// arbitrary cookie text is never placed into the returned path.
	    	webColorStyle = filterXssColorStyle(webColorStyle);
	    	
	    	// Context "/portal" and cookie "/skin/03" give "/portal/skin/03".
	    	webColorStyle = getPortalContextPath(request) + webColorStyle; 
	    	return webColorStyle;
	    }
    	return webColorStyle;
    }
    /**
     * modify for xss
     * @param webColorStyle
     * @return
     */
    public static String filterXssColorStyle (String webColorStyle)
    {
    	// Exact, case-sensitive match against the four paths; "/skin/05" or "/SKIN/01" becomes
    	// getDefaultColorStyle().
    	if(!"/skin/01".equals(webColorStyle) && 
    	   !"/skin/02".equals(webColorStyle) && 
    	   !"/skin/03".equals(webColorStyle) && 
    	   !"/skin/04".equals(webColorStyle))
		{
			webColorStyle = getDefaultColorStyle();
		}
    	return webColorStyle;
    }
    
    /**
     * 根据不同的用户得到不同的主题登陆页面;
     * @param webColorPath 皮肤路径
     * @return redirectToLogin 登录jsp
     */
    public static String getLoginFormByColorStyle(String webColorPath)
    {
    	String redirectToLogin = null;//用户登陆页面;
    	
    	// Takes a path without the context prefix; an empty or unmatched value falls back to the
    	// page chosen for the configured default skin.
    	if(StringUtils.isEmpty(webColorPath))
    		return getDefaultLoginPage();
    	
    	if("/skin/01".equals(webColorPath))
    		redirectToLogin = "/login_withForm_blue.jsp";
    	else if("/skin/02".equals(webColorPath))
    		redirectToLogin = "login_withForm_orange.jsp";
    	else if("/skin/03".equals(webColorPath))
    		redirectToLogin = "login_withForm_green.jsp";
    	else if("/skin/04".equals(webColorPath))
    		redirectToLogin = "login_withForm_red.jsp";
    	else
    	    redirectToLogin = getDefaultLoginPage(); 
    	
    	return redirectToLogin;
    }
    /**
     * 根据不同的用户得到不同的主题登陆页面;
     * @param request
     * @return redirectToLogin 登录jsp
     */
    public static String getLoginFormByColorStyle(HttpServletRequest request)
    {
    	String redirectToLogin = null;//用户登陆页面;
    	String contextPath = getPortalContextPath(request);
    	HttpSession session = request.getSession();
    	// The session "user_skin" is tried first and then the cookie; both hold paths prefixed
    	// with the context path.
    	String loginForm_color = (String)session.getAttribute("user_skin");
    	if(StringUtils.isEmpty(loginForm_color)){
    		loginForm_color = readCookieOfColorStyle(request);
	    	if(StringUtils.isEmpty(loginForm_color))
	    		return getDefaultLoginPage();
    	}
    		// Strips the context prefix, e.g. "/portal/skin/04" with context "/portal" becomes
    		// "/skin/04"; a value shorter than the context path makes substring throw.
    		loginForm_color = loginForm_color.substring(contextPath.length());
    	
    	if("/skin/01".equals(loginForm_color))
    		redirectToLogin = "/login_withForm_blue.jsp";
    	else if("/skin/02".equals(loginForm_color))
    		redirectToLogin = "login_withForm_orange.jsp";
    	else if("/skin/03".equals(loginForm_color))
    		redirectToLogin = "login_withForm_green.jsp";
    	else if("/skin/04".equals(loginForm_color))
    		redirectToLogin = "login_withForm_red.jsp";
    	else
    	    redirectToLogin = getDefaultLoginPage(); 
    	
    	return redirectToLogin;
    }
    
    
    /**
     * 得到用户idle时间, 单位 秒
     * @return
     */
    public static BigDecimal getUserRefreshTime(){
        BigDecimal d1 = new BigDecimal("15.00"); 
        BigDecimal d2 = new BigDecimal("60.00"); 
        // 15.00 × 60.00 = 900.0000 (the scales add to 4), i.e. 900 seconds.
        d1 = d1.multiply(d2);
        return d1;
    }
    
    /**
     * 得到分辨率
     * @return
     */
    public static int[] getUserScreenResolutionTime(){
    	// Fixed 1024×768, independent of the user.
    	return new int[]{1024,768};
    }
    
    public static String getCompany(){
    	// Reads the "companyName" key from the portal resource bundle.
    	return EASResource.getString("com.dornemex.eas.portal.portalPublic", "companyName");
    }
    
    /**
     * 获取相关参数如：页面初始化笔，显示的组织ID,会计期间等
     * @param request
     * @return
     */
    public static PortalParamBean getPortalParamBean(HttpServletRequest request){
    	return PortalParamBean.getInstance(request);
    }
    /**
     * Does nothing without a WebContext; otherwise overwrites "user_skin" with the given path,
     * adding no context prefix.
     */
    public static void setUserSkinPath(HttpServletRequest request,String skinPath)throws BOSException, EASBizException, BOSLoginException{
    	WebContext webContext=getWebContext(request);
        if(webContext==null){
        	return;
        }
        webContext.put("user_skin", skinPath);
    }
    //通过setUserSkinPath更改用户皮肤
    public static void setUserSkinPath(HttpServletRequest request,UserInfo userInfo)throws BOSException, EASBizException, BOSLoginException{
        // May pass a null WebContext, in which case the remote style lookup still runs but nothing
        // is stored.
        WebContext webContext=getWebContext(request);
        setUserSkinPath(request,userInfo,webContext);
    }

    public static void setUserSkinPath(HttpServletRequest request,UserInfo userInfo,WebContext webContext)throws BOSException, EASBizException, BOSLoginException{

		// The remote call happens even when webContext is null, and userInfo must have an id.
		IMyEasInvokeEntry ime = MyEasInvokeEntryFactory.getRemoteInstance();
		String uiStyleID = ime.getUIStyleForWeb(userInfo.getId().toString());
		// Context "/portal" and style path "/skin/02" give "/portal/skin/02".
		String skinPath = getPortalContextPath(request)+getSkinPath(uiStyleID);
		if(webContext!=null){
		    webContext.put("user_skin", skinPath);
		}
    }
    
    public static String getSkinPath(String uiStyleID){
    	String skinPath="";
    	// An empty id gets getDefaultSkinPathFull, while an unrecognised id gets
    	// getDefaultSkinPath, which keeps a configured "_simple" value.
    	if(StringUtils.isEmpty(uiStyleID)){
			return getDefaultSkinPathFull();
		}
		
		if(uiStyleID.equals("01b278d3-00fd-1000-e000-0005c0a813b2A8506915")){
			skinPath = "/skin/02";
		}else if(uiStyleID.equals("01b278d3-00fd-1000-e000-0004c0a813b2A8506915")){
			skinPath = "/skin/03";
		}else if(uiStyleID.equals("01b278d3-00fd-1000-e000-0006c0a813b2A8506915")){
			skinPath = "/skin/01";
		}else if(uiStyleID.equals("01b278d3-00fd-1000-e000-0003c0a813b2A8506915")){
			skinPath = "/skin/04";
		}else{
			skinPath = getDefaultSkinPath();  
		}
		return skinPath;
    }
    /**
     * 根据皮肤路径得到皮肤的颜色值
     * @param colorStyle 皮肤路径
     * @return
     */
    public static int[] getColorValue(String colorStyle)
    {
    	// Matching is by substring, so context-prefixed values such as "/portal/skin/03" are
    	// recognised; the four paths do not contain one another, so the order of tests has no
    	// effect.
    	if(StringUtils.isEmpty(colorStyle))
    		return getDefaultSkinColor();
    	
		int[] tempColor = null;
		if ( colorStyle.indexOf("/skin/03")>= 0 )
		{
			tempColor = WebContext.CRYSTAL_BLUE_SKIN_COLOR_VALUE;
		}
		else if (colorStyle.indexOf("/skin/01")>= 0)
	    {
	        tempColor = WebContext.DIAMON_BLUE_THEME_SKIN_COLOR_VALUE;
	    }
		else if(colorStyle.indexOf("/skin/02")>= 0)
		{
			tempColor = WebContext.ELEGANCE_BLUE_SKIN_COLOR_VALUE;
		}
		else if (colorStyle.indexOf("/skin/04")>= 0 )
		{
			tempColor = WebContext.RED_THEME_SKIN_COLOR_VALUE;
		}
		else 
		{
			tempColor = getDefaultSkinColor();
		}
		return tempColor;
	    
    }
    
    /**
     * 获取不同皮肤主题标题字体的颜色,值定义在WebContext中
     * @param colorStyle 皮肤路径,如/skin/01,/skin/02
     * @return
     */
    public static int[] getLabelColorValue(String colorStyle){
    	// Same substring matching as getColorValue, returning the label colors instead.
    	if(StringUtils.isEmpty(colorStyle))
    		return getDefaultLabelColor();
    	
		int[] tempColor = null;
		if ( colorStyle.indexOf("/skin/03")>= 0 ){
			tempColor = WebContext.CRYSTAL_BLUE_LABEL_COLOR_VALUE;
		}
		else if (colorStyle.indexOf("/skin/01")>= 0){
	        tempColor = WebContext.DIAMON_BLUE_THEME_LABEL_COLOR_VALUE;
	    }
		else if(colorStyle.indexOf("/skin/02")>= 0){
			tempColor = WebContext.ELEGANCE_BLUE_LABEL_COLOR_VALUE;
		}
		else if (colorStyle.indexOf("/skin/04")>= 0 ){
			tempColor = WebContext.RED_THEME_LABEL_COLOR_VALUE;
		}
		else {
			tempColor = getDefaultLabelColor();
		}
		return tempColor;
    }
    
    /**
     * 得到默认的皮肤路径，默认"/skin/01"
     */
    public static String getDefaultColorStyle()
    {
    	// Delegates to the Full variant, so a configured default containing "_simple" yields
    	// DEFAULTPATH.
    	return getDefaultSkinPathFull();
        
    }
    
    public static String getInstallMode(HttpServletRequest request)
    {
    	Cookie[] cooks = request.getCookies();
    	Cookie cook = null;
    	String mode = null;
    	// There is no break, so when several "installMode" cookies exist the last one wins, unlike
    	// readCookieOfColorStyle, which stops at the first match.
    	for(int i = 0; (cooks != null && i < cooks.length); i++)
    	{
    		cook = cooks[i];
    		if("installMode".equals(cook.getName()))
    		{
    			mode = cook.getValue();
    		}
    	}
    	if(mode == null)
    	{
	    	// Configuration is consulted only when no cookie exists; an empty value from either
	    	// the cookie or the configuration ends as "started".
	    	ConfigurationItem configItem = PortalConfig.getConfiguration().getConfigItem("defaultInstallMode");
	    	if(configItem != null)
	    		mode = configItem.getProperty("installMode");
    	}
    	if(mode ==null || "".equals(mode))
    		mode = "started" ;
    	return mode;
    }
    	
    public static String encodePassword(String userName, String password)
    {
        String encodedPassword = "";

        try
        {
            // A CryptException is logged and "" is returned, the same value an empty result would
            // give.
            encodedPassword = CryptoTean.encrypt(userName, password);
        }
        catch (CryptException e)
        {
        	logger.error("", e);
        }
        return encodedPassword;
    }

    public static String decodePassword(String userName, String encodedPassword)
    {
        String password = "";

        try
        {
            // As in encodePassword, a failure is logged and "" returned.
            password = CryptoTean.decrypt(userName, encodedPassword);
        }
        catch (CryptException e)
        {
        	logger.error("", e);
        }
        return password;
    }
    /**
     * 得到对应的数据库类型
     * @param dbType
     * @return
     */ 
    public static String getDbType(String dbType){
    	// "MS SQL Server" maps to "0", "DB2 UDB" to "1", and anything else, null included, to "2".
    	if("MS SQL Server".equals(dbType)){
			return "0";
		}else if("DB2 UDB".equals(dbType)){
			return "1";
		}else{
			return "2";
		}   	
    }
    
    public static String render(HttpServletRequest request, String resName)
    {
        StringBuffer buf = new StringBuffer(getPortalContextPath(request));
        
        //针对PERSONALSET的路径处理
        if(!StringUtils.isEmpty(resName)&&resName.indexOf(PERSONALSET_PATH)>-1)
        	return resName+"?v="+PortalPersonalSetUtil.getReloadTimeMark();

        // CacheResource maps the name to the one actually served, given whether the client accepts
        // gzip.
        buf.append(CacheResource.getInstance().getRenderName(resName,isGZipSupport(request)));
        return buf.toString();
    }

    private static  boolean isGZipSupport(HttpServletRequest request)
    {
        String encodingString = request.getHeader("Accept-Encoding");
        // A plain substring test on Accept-Encoding; a missing header means no gzip.
        return encodingString != null && encodingString.indexOf("gzip") != -1;
    }
    
    public static String renderSkin(HttpServletRequest request, String resName)
    {
    	String ctxPath = getPortalContextPath(request);
    	// Normalises the name to start with "/" so it joins cleanly onto the skin path.
    	if(!resName.startsWith("/"))
    		resName = "/"+resName;
    	StringBuffer buf = new StringBuffer(ctxPath);
    	String skinPath = getUserSkinPath(request);
    	// getUserSkinPath can return null when a WebContext exists without "user_skin".
    	if(skinPath==null)
    		skinPath = ctxPath + getDefaultSkinPathFull();
        // Context "/portal", skin "/portal/skin/02" and resource "css/a.css" give "/portal" plus
        // the render name of "/skin/02/css/a.css".
        buf.append(CacheResource.getInstance().getRenderName(skinPath.substring(ctxPath.length())+resName,isGZipSupport(request)));
        return buf.toString();
    }
    
    /**
     * 根据id设置相应的路径
     * @param colorId
     * @return
     */
    public static String getskinPathByColorId(String colorId){
        // Unlike getSkinPath, an empty id gives "" and an unknown id gives null, with no default
        // applied.
        if(StringUtils.isEmpty(colorId)){
			return "";
		}
		String skinPath =null;
		if(colorId.equals("01b278d3-00fd-1000-e000-0006c0a813b2A8506915")){
			skinPath = "/skin/01";
		}else if(colorId.equals("01b278d3-00fd-1000-e000-0005c0a813b2A8506915")){
			skinPath = "/skin/02";
		}else if(colorId.equals("01b278d3-00fd-1000-e000-0004c0a813b2A8506915")){
			skinPath = "/skin/03";
		}else if(colorId.equals("01b278d3-00fd-1000-e000-0003c0a813b2A8506915")){
			skinPath = "/skin/04";
		}
		return skinPath;	
    } 
    
    /**
     * Returns DEFAULTPATH when the item is missing or its property is empty; any other configured
     * value, "_simple" ones included, is returned unchanged.
     */
    public static String getDefaultSkinPath(){
    	String defaultSkinPath = null;
    	ConfigurationItem configItem = 
    		PortalConfig.getConfiguration().getConfigItem(SKINPATHITEM);
    	if(configItem==null)
    		return DEFAULTPATH;
    	defaultSkinPath = configItem.getProperty(SKINPATH);
    	if(!StringUtils.isEmpty(defaultSkinPath))
    		return defaultSkinPath;
    	else
    		defaultSkinPath = DEFAULTPATH;
    	return defaultSkinPath;
    }
    
    /**
     * 根据配置项的名称和配置中的key值返回相应的value值
     * @param configitemname配置项的名称
     * @param key 配置项中相应的key值
     * @return
     */
    public static String getValueByKey(String configitemname,String key){
        // Returns "" rather than null when either the item or the key is missing.
        String keyvalue="";
        ConfigurationItem configItem=PortalConfig.getConfiguration().getConfigItem(configitemname);
        if(configItem==null){
            return keyvalue;
        }
        keyvalue=configItem.getProperty(key);
        if(null==keyvalue){
            keyvalue="";
        }
        return keyvalue;
        
    }
    
    /**
     * Same lookup as getDefaultSkinPath, but any value containing "_simple" also falls back to
     * DEFAULTPATH.
     */
    public static String getDefaultSkinPathFull(){
    	String defaultSkinPath = null;
    	ConfigurationItem configItem = 
    		PortalConfig.getConfiguration().getConfigItem(SKINPATHITEM);
    	if(configItem==null)
    		return DEFAULTPATH;
    	defaultSkinPath = configItem.getProperty(SKINPATH);
    	if(StringUtils.isEmpty(defaultSkinPath))
    		defaultSkinPath = DEFAULTPATH;
    	if(defaultSkinPath.indexOf(SIMPLE_STRING) >=0){
    		defaultSkinPath = DEFAULTPATH;
    	}
    	return defaultSkinPath;
    }
    
    public static int[] getDefaultSkinColor(){
    	// Compares the configured default case-insensitively; an unmatched value gets the
    	// DIAMON_BLUE_THEME colors.
    	String defaultSkinPath = getDefaultSkinPath();
    	int[] tempColor = null;
    	if ( "/skin/03".equalsIgnoreCase(defaultSkinPath))
		{
			tempColor = WebContext.CRYSTAL_BLUE_SKIN_COLOR_VALUE;
		}
		else if ("/skin/01".equalsIgnoreCase(defaultSkinPath))
	    {
	        tempColor = WebContext.DIAMON_BLUE_THEME_SKIN_COLOR_VALUE;
	    }
		else if("/skin/02".equalsIgnoreCase(defaultSkinPath))
		{
			tempColor = WebContext.ELEGANCE_BLUE_SKIN_COLOR_VALUE;
		}
		else if ("/skin/04".equalsIgnoreCase(defaultSkinPath) )
		{
			tempColor = WebContext.RED_THEME_SKIN_COLOR_VALUE;
		}
		else 
		{
			tempColor = WebContext.DIAMON_BLUE_THEME_SKIN_COLOR_VALUE;
		}
		return tempColor;
    }
    
    public static int[] getDefaultLabelColor(){
    	// Same selection as getDefaultSkinColor, for label colors.
    	String defaultSkinPath = getDefaultSkinPath();
    	int[] tempColor = null;
		if ( "/skin/03".equalsIgnoreCase(defaultSkinPath))
		{
			tempColor = WebContext.CRYSTAL_BLUE_LABEL_COLOR_VALUE;
		}
		else if ("/skin/01".equalsIgnoreCase(defaultSkinPath))
	    {
	        tempColor = WebContext.DIAMON_BLUE_THEME_LABEL_COLOR_VALUE;
	    }
		else if("/skin/02".equalsIgnoreCase(defaultSkinPath))
		{
			tempColor = WebContext.ELEGANCE_BLUE_LABEL_COLOR_VALUE;
		}
		else if ("/skin/04".equalsIgnoreCase(defaultSkinPath) ){
			tempColor = WebContext.RED_THEME_LABEL_COLOR_VALUE;
		}
		else  {
			tempColor = WebContext.DIAMON_BLUE_THEME_LABEL_COLOR_VALUE;
		}
		return tempColor;
    }
    
    public static String getDefaultLoginPage(){
    	 // Chooses the login page from the configured default skin; an unmatched value gets
    	 // "/login_withForm_blue.jsp".
    	 String defaultSkinPath = getDefaultSkinPath();
     	 String redirectToLogin = "";//用户登陆页面;
     	
    	 if("/skin/01".equalsIgnoreCase(defaultSkinPath))
         		redirectToLogin = "/login_withForm_blue.jsp";
         else if("/skin/02".equalsIgnoreCase(defaultSkinPath))
         		redirectToLogin = "login_withForm_orange.jsp";
         else if("/skin/03".equalsIgnoreCase(defaultSkinPath))
         		redirectToLogin = "login_withForm_green.jsp";
         else if("/skin/04".equalsIgnoreCase(defaultSkinPath))
         		redirectToLogin = "login_withForm_red.jsp";
         else
         	    redirectToLogin = "/login_withForm_blue.jsp"; 
    	
    	return redirectToLogin;
    }
    
    public String getEasContextPath(){
    	// Used when there is no "eas_web" item; when the item exists its "url" property is
    	// returned even if null.
    	String url = "/easweb";
    	ConfigurationItem configItem = 
    		PortalConfig.getConfiguration().getConfigItem("eas_web");
    	if(configItem!=null)
    		url = configItem.getProperty("url");
    	return url;
    }
    
    /**
     * 由用户皮肤路径得到配色编号(路径最后两位)
     * 
     * @param request
     * @return
     */
    public static String getColorSchema(HttpServletRequest request){
    	String userSkinPath = getUserSkinPath(request);
    	if(userSkinPath==null)
    		return "01";
    	// Takes the last two characters, e.g. "/portal/skin/03" gives "03"; a path shorter than
    	// two characters makes substring throw.
    	return userSkinPath.substring(userSkinPath.length()-2);
    }

    
    public static void initRpcConfig(Context ctx)
    {
      // The Context's own id is used as the session id for remote mode.
      String sessionid = ctx.getContextID();
      initRpcInnerConfig(ctx, sessionid);
    }
    
    public static void initRpcInnerConfig(Context ctx, String sessionid)
    {

		Map envContext = new HashMap();
		String rpcUrl="";
        // The URL comes from the configured RPC_URL if it is non-empty; otherwise it is "[LOCAL]"
        // for the matching server type, else LOCAL_RPC_URL followed by the ORM TCP port.
        ConfigurationItem configItem = PortalConfig
				.getConfigurationItem(ConstantsUtil.RPC_URL);
		if (configItem != null)
			rpcUrl = configItem.getProperty(ConstantsUtil.RPC_URL);

		if (!StringUtils.isEmpty(rpcUrl)) {
			envContext.put("URL", rpcUrl);
		} else {
			String serverType = System.getProperty("APP_SERVER_TYPE");
			if (serverType != null
					&& serverType.equalsIgnoreCase(APP_SERVER_TYPE_APUSIC)) {
				envContext.put("URL", "[LOCAL]");
			} else {
				envContext.put("URL", ConstantsUtil.LOCAL_RPC_URL
						+ ORMRPConfig.getTcpConnectionPort());
			}
		}	
		// Local mode passes the Context object itself, while remote mode passes only the session
		// id.
		if (envContext.get("URL").equals("[LOCAL]"))
		{
			envContext.put("BOSCTX", ctx);
			// REMOTE_MODE is a JVM-wide system property, so each call overwrites the value set by
			// earlier calls for every thread.
			System.setProperty(ConstantsUtil.REMOTE_MODE, "false");
		}
		else
		{
			envContext.put("SESSIONID", sessionid);
			System.setProperty(ConstantsUtil.REMOTE_MODE, "true");
		}
      GeniusBOSFactory.setEnvContext(envContext);
    } 

}
