/* Stand-in for the application server. */
package com.dornemex.bos.metadata.management;

import java.util.ArrayList;
import java.util.List;

public class LanguageCollection {
    private final List<LanguageInfo> languages = new ArrayList<LanguageInfo>();

    public void add(LanguageInfo language) {
        languages.add(language);
    }

    public int size() {
        return languages.size();
    }

    public LanguageInfo get(int index) {
        return languages.get(index);
    }
}
