// Stand-in for the xiqu XQADPageConfig: the user and options of a wall page.
package com.xiqu.sdklibrary.helper;

public class XQADPageConfig {
    final String userId;
    int pageType;
    String msaOAID;

    private XQADPageConfig(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private final XQADPageConfig c;

        public Builder(String userId) {
            c = new XQADPageConfig(userId);
        }

        public Builder pageType(int v) { c.pageType = v; return this; }
        public Builder msaOAID(String v) { c.msaOAID = v; return this; }

        public XQADPageConfig build() {
            return c;
        }
    }
}
