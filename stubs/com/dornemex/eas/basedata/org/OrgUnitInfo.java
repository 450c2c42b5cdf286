/* Stand-in for the application server: an organisation unit. */
package com.dornemex.eas.basedata.org;

public class OrgUnitInfo {
    private final String id;

    public OrgUnitInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
