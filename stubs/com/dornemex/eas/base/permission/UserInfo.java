/* Stand-in for the application server: a user and the user's default organisation. */
package com.dornemex.eas.base.permission;

import com.dornemex.eas.basedata.org.OrgUnitInfo;

public class UserInfo {
    private final String id;
    private final OrgUnitInfo defOrgUnit;

    public UserInfo(String id, OrgUnitInfo defOrgUnit) {
        this.id = id;
        this.defOrgUnit = defOrgUnit;
    }

    public String getId() {
        return id;
    }

    public OrgUnitInfo getDefOrgUnit() {
        return defOrgUnit;
    }
}
