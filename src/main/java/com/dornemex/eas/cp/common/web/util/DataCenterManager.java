/*
 * Turns the data center list from DCRegister into text for pages: JavaScript dbType assignments,
 * item tags and option tags. It also looks up a single name or DCInfo by number. Each public
 * method fetches the list again through getDCList, so results reflect the register at call time,
 * and a failed fetch yields "" or null instead of an exception. Display names are chosen by the
 * upper-cased locale of ctx, so ctx must be set before the methods that render names run.
 */
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.base.common.DCRegister;

import java.util.ArrayList;

public class DataCenterManager {
    private com.dornemex.bos.Context ctx = null;

    public DataCenterManager(com.dornemex.bos.Context _ctx) {
	ctx = _ctx;
    }

    /**
     * Creates a new DCRegister on every call. An exception is printed and null is returned, which
     * the callers below treat as an empty list.
     */
    public ArrayList getDCList() {
	DCRegister dcRegister = new DCRegister();
	ArrayList dcList = null;
	try {
	    dcList = dcRegister.getDCList();
	} catch (Exception e) {
	    e.printStackTrace();
	} 
	return dcList;
    }

    public String getDBTypeScript(int nSelect){
	    ArrayList dcList = getDCList();
	    StringBuffer dcStr = new StringBuffer("");
	    if (dcList != null) {
		DCInfo di = null;
		for (int i = 0; i < dcList.size(); i++) {
		    di = (DCInfo) dcList.get(i);
		    // With two data centers this yields "dbType[0]='...';\ndbType[1]='...';\n", indexed by
		    // list position.
		    dcStr.append("dbType[" + i + "]='" + di.getDBType()+"';\n");
		}
	    }
	    return dcStr.toString();
    }
    
    public String getItemString(int nSelect){
	    ArrayList dcList = getDCList();
	    StringBuffer dcStr = new StringBuffer("");
	    if (dcList != null) {
		DCInfo di = null;
		for (int i = 0; i < dcList.size(); i++) {
		    di = (DCInfo) dcList.get(i);
		    dcStr.append("<item itemid='");
		    dcStr.append(di.getNumber());
		    dcStr.append("' data='");
		    dcStr.append(di.getNumber());
		    dcStr.append("' desc='");
		    // The name key is the locale string in upper case; for example, zh_CN becomes ZH_CN.
		    dcStr.append(di.getName(ctx.getLocale().toString().toUpperCase()));
		    // Only the entry at list position nSelect is marked. For example, 1 marks the second
		    // item, and a negative or too-large value marks none.
		    if (i == nSelect) {
			dcStr.append("' selected='true");
		    }
		    dcStr.append("'/>\n");
		}
	    }
	    return dcStr.toString();
    }
    
    public String getOptionString() {
	    ArrayList dcList = getDCList();
	    StringBuffer dcStr = new StringBuffer("");
	    if (dcList != null) {
		DCInfo di = null;
		for (int i = 0; i < dcList.size(); i++) {
		    di = (DCInfo) dcList.get(i);
		    dcStr.append("<option value='"+di.getNumber()+"'>");
		    dcStr.append(di.getName(ctx.getLocale().toString().toUpperCase()));
		    dcStr.append("</option>");
		}
	    }
	    return dcStr.toString();
    
    }

    /**
     * @return the ctx
     */
    public com.dornemex.bos.Context getCtx() {
        return ctx;
    }

    /**
     * @param ctx the ctx to set
     */
    public void setCtx(com.dornemex.bos.Context ctx) {
        this.ctx = ctx;
    }
    
    /**
     * Uses the ctx argument, not the field, for both the AIS number and the locale. A null ctx or
     * a blank AIS returns "" without fetching. The first entry whose number exactly equals the
     * AIS, case included, wins.
     */
    public String getDatacenterName(com.dornemex.bos.Context ctx) {
        if(ctx == null || ctx.getAIS() == null || ctx.getAIS().trim().length() == 0)
        {
           return "";
        }
        ArrayList dcList = getDCList();
        if (dcList != null) {
            DCInfo di = null;
            for (int i = 0; i < dcList.size(); i++) {
                di = (DCInfo) dcList.get(i);
                if(di.getNumber().equals(ctx.getAIS()))
                {
                    return di.getName(ctx.getLocale().toString().toUpperCase());
                }
            }
        }
        return "";
    }
    
    /**
     * Returns the first entry whose number exactly equals dcNumber. Returns null for a null or
     * empty number, a failed fetch, or no match.
     */
    public DCInfo getDCInfo(String dcNumber) {

	if(dcNumber == null || "".equals(dcNumber))
        {
           return null;
        }
        ArrayList dcList = getDCList();
        if (dcList != null) {
            DCInfo di = null;
            for (int i = 0; i < dcList.size(); i++) {
                di = (DCInfo) dcList.get(i);
                if(di.getNumber().equals(dcNumber))
                {
                    return di;
                }
            }
        }
	return null;
    }
}
