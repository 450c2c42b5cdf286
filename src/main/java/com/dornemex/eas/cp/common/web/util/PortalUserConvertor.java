/*
 * Converts between EAS usernames and portal user ids, which join the lowercased username, the
 * lowercased ConstantsUtil.EAS_USER_MAPAPING_SPLIT_STR and the lowercased data center.
 */
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.util.StringUtils;

public class PortalUserConvertor {

	public static String getEasUser(String liferayUserId) {
		String result = null;
		if ((liferayUserId == null) || ("".equals(liferayUserId))) {
			result = liferayUserId;
		} else {
			// Cuts at the last separator; null or empty input is returned as is, and an id without
			// the separator yields null.
			int idx = liferayUserId.lastIndexOf(ConstantsUtil.EAS_USER_MAPAPING_SPLIT_STR.toLowerCase());
			if (idx != -1) {
				result = liferayUserId.substring(0, idx);
			}
		}
		return result;
	}
	
	public static String getLiferayUser(String easUsername, String dataCenter) {
		String result = null;
		if (StringUtils.isEmpty(easUsername) || StringUtils.isEmpty(dataCenter)) {
			result = easUsername;
		} else {
			result = easUsername.toLowerCase() + ConstantsUtil.EAS_USER_MAPAPING_SPLIT_STR.toLowerCase() + dataCenter.toLowerCase();
		}
		return result;
	}
}
