/*
 * Reads the solution record through a BOS controller created for ctx and renders its languages as
 * HTML option tags. getOptionString relies on getLanguages, which fetches the record again on
 * every call.
 */
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.BOSObjectFactory;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.management.LanguageCollection;
import com.dornemex.bos.metadata.management.LanguageInfo;
import com.dornemex.bos.metadata.management.SolutionCtrl;
import com.dornemex.bos.metadata.management.SolutionInfo;

import org.apache.log4j.Logger;

public class LanguageManager {
    private Logger logger = Logger.getLogger(LanguageManager.class.getName());
    private Context ctx = null;
    public LanguageManager(Context _ctx){
	ctx = _ctx;
    }
    /**
     * On a BOSException the failure is logged at debug level. The languages of the new, unfilled
     * SolutionInfo are then returned instead of the stored ones.
     */
    public LanguageCollection getLanguages(){
        SolutionInfo slnInfo = new SolutionInfo();

        try {
            SolutionCtrl slnCtrl = (SolutionCtrl) BOSObjectFactory.createBOSObject(ctx, slnInfo.getBOSType());

            slnInfo = slnCtrl.getValue();
           
        } catch (BOSException e) {
            logger.debug("[EAS Portal] language init failed.");
        }
        return slnInfo.getLanguages();
    }
    
    public String getOptionString(){
	LanguageCollection lc = getLanguages();
	StringBuffer lang = new StringBuffer("");
	for(int i=0; i<lc.size();i++){
	    LanguageInfo li = lc.get(i);
	    // Each option's value is the language postfix and its label is the language name, one
	    // option per line.
	    lang.append("<option value='");
	    lang.append(li.getPostfix());
	    lang.append("'>");
	    lang.append(li.getName());
	    lang.append("</option>\n");
	}
	return lang.toString();
    }

}
