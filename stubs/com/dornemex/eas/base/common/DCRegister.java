/* Stand-in for the application server: the data centres registered on the server, empty until one is added. */
package com.dornemex.eas.base.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DCRegister {
    private static final List<DCInfo> dataCentres = new CopyOnWriteArrayList<DCInfo>();

    public static void addDC(DCInfo dc) {
        dataCentres.add(dc);
    }

    public ArrayList getDCList() {
        return new ArrayList<DCInfo>(dataCentres);
    }
}
