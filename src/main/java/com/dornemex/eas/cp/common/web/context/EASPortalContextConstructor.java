/*
 * After login, looks up the request's platform Context and, when one exists, resolves the current
 * user from it and applies that user's skin path to the request through WebContextUtil; otherwise
 * it only logs an error.
 */
package com.dornemex.eas.cp.common.web.context;

import com.dornemex.bos.Context;
import com.dornemex.bos.sso.client.context.AbstractContextConstructor;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 登录后根据EAS上下文中的当前用户设置用户的皮肤路径
 */
public class EASPortalContextConstructor extends AbstractContextConstructor {
	private static Logger logger = Logger.getLogger(EASPortalContextConstructor.class);
    public EASPortalContextConstructor() {
    }

    /**
     * Always returns true, so a missing EAS context does not stop login. userName and attributes
     * are not read.
     */
    public boolean initContext(String userName, Map attributes, HttpServletRequest httpRequest,
            HttpServletResponse httpResponse) throws Exception {
        // 获取EAS系统的Context
        Context userCtx = WebContextUtil.getEasContext(httpRequest);

        // Without a context there is no user to resolve, so the skin path is left untouched.
        if(userCtx!=null){            
        	 UserInfo userInfo = ContextUtil.getCurrentUserInfo(userCtx);
			 
			 // 更换皮肤
			  WebContextUtil.setUserSkinPath(httpRequest, userInfo);
       }else{
    	   // Logged at error level, but login still proceeds because the method returns true.
    	   logger.error(logger.getClass().getName()+ " initContext ,userCtx is null");         	   
       }
       return true;
    }
   
}
