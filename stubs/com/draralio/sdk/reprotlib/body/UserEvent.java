// Stand-in for the content SDK's usage reports: the kinds of user event.
package com.draralio.sdk.reprotlib.body;

public enum UserEvent {
    CLICK_FOLLOW
}
