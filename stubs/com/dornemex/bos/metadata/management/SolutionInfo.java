/* Stand-in for the application server: the installed solution and its languages. */
package com.dornemex.bos.metadata.management;

public class SolutionInfo {
    private final LanguageCollection languages = new LanguageCollection();

    public String getBOSType() {
        return SolutionInfo.class.getName();
    }

    public LanguageCollection getLanguages() {
        return languages;
    }
}
