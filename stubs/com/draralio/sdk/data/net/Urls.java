// Stand-in for the content SDK's network layer: the content server's address.
package com.draralio.sdk.data.net;

public class Urls {
    public static final String HOST = "http://content.draralio.example";

    public static String getCommonUrl(String path) {
        return HOST + path;
    }
}
