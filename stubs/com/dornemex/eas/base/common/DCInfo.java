/* Stand-in for the application server: a data centre, with its name in each locale. */
package com.dornemex.eas.base.common;

import java.util.HashMap;
import java.util.Map;

public class DCInfo {
    private final String number;
    private final String dbType;
    private final Map<String, String> names = new HashMap<String, String>();

    public DCInfo(String number, String dbType) {
        this.number = number;
        this.dbType = dbType;
    }

    public String getNumber() {
        return number;
    }

    public String getDBType() {
        return dbType;
    }

    /** locale as upper-case text, such as ZH_CN. */
    public String getName(String locale) {
        return names.get(locale);
    }

    public void setName(String locale, String name) {
        names.put(locale, name);
    }
}
