/* Stand-in for the application server: the organisations that the server registered for each organisation unit. */
package com.dornemex.eas.basedata.org;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrgSwitchFacadeFactory {
    private static final Map<String, HashMap> orgs = new ConcurrentHashMap<String, HashMap>();

    public static void setOrgs(String orgUnitId, HashMap orgsOfUnit) {
        orgs.put(orgUnitId, orgsOfUnit);
    }

    public static IOrgSwitchFacade getRemoteInstance() {
        return new IOrgSwitchFacade() {
            public HashMap getOrgs(String orgUnitId) {
                HashMap found = orgs.get(orgUnitId);
                return found == null ? new HashMap() : new HashMap(found);
            }
        };
    }
}
