// Stand-in for the content SDK's settings: where comments show.
package com.draralio.sdk.ui.configs;

public class CommentConfig {
    public enum CommentType {
        SHOW_COMMENT_ALL
    }
}
