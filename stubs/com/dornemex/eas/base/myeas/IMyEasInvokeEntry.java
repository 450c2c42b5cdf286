/* Stand-in for the application server. */
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.BOSException;

public interface IMyEasInvokeEntry {
    /** The id of the UI style that the user chose, or null. */
    String getUIStyleForWeb(String userId) throws BOSException;
}
