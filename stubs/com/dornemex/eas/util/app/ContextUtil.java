/* Stand-in for the application server: reads the signed-on user and current organisation from a context. */
package com.dornemex.eas.util.app;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.OrgUnitInfo;

public class ContextUtil {
    public static final String CURRENT_ORG_UNIT = "CurrentOrgUnit";

    public static UserInfo getCurrentUserInfo(Context ctx) {
        return (UserInfo) ctx.get("UserInfo");
    }

    public static OrgUnitInfo getCurrentOrgUnit(Context ctx) {
        return (OrgUnitInfo) ctx.get(CURRENT_ORG_UNIT);
    }
}
