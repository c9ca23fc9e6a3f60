// Stand-in for the content SDK's events: the list of followed creators changed.
package com.draralio.sdk.ui.event;

public class FollowListEvent {
}
