/* Stand-in for the application server: a language of the solution. */
package com.dornemex.bos.metadata.management;

public class LanguageInfo {
    private final String postfix;
    private final String name;

    public LanguageInfo(String postfix, String name) {
        this.postfix = postfix;
        this.name = name;
    }

    public String getPostfix() {
        return postfix;
    }

    public String getName() {
        return name;
    }
}
