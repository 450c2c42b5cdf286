/* Stand-in for the application server: hands out the business objects that the server registered by type. */
package com.dornemex.bos;

import java.util.HashMap;
import java.util.Map;

public class BOSObjectFactory {
    private static final Map<String, IBOSObject> objects = new HashMap<String, IBOSObject>();

    public static void register(String bosType, IBOSObject object) {
        objects.put(bosType, object);
    }

    public static IBOSObject createBOSObject(Context ctx, String bosType) throws BOSException {
        IBOSObject object = objects.get(bosType);
        if (object == null)
            throw new BOSException("no business object of type " + bosType);
        return object;
    }
}
