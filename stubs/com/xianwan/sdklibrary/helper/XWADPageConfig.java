// Stand-in for the 闲玩 (xianwan) XWADPageConfig: the user and options of a wall page.
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    final String userId;
    int pageType;
    String msaOAID;

    private XWADPageConfig(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private final XWADPageConfig c;

        public Builder(String userId) {
            c = new XWADPageConfig(userId);
        }

        public Builder pageType(int v) { c.pageType = v; return this; }
        public Builder msaOAID(String v) { c.msaOAID = v; return this; }

        public XWADPageConfig build() {
            return c;
        }
    }
}
