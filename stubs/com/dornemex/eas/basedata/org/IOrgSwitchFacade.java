/* Stand-in for the application server. */
package com.dornemex.eas.basedata.org;

import java.util.HashMap;

public interface IOrgSwitchFacade {
    /** The organisations that a user of this organisation may work in, by context key. */
    HashMap getOrgs(String orgUnitId) throws Exception;
}
