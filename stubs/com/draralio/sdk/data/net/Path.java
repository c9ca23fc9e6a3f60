// Stand-in for the content SDK's network layer: the content server's paths.
package com.draralio.sdk.data.net;

public class Path {
    public static final String VIDEO_CP_VIDEO = "/content/cp/videos";
    public static final String VIDEO_CP_INFO = "/content/cp/info";
    public static final String COMMU_USER_CHECK_FOLLOW = "/content/follow/check";
    public static final String COMMU_USER_FOLLOW = "/content/follow";
    public static final String VIDEO_FEED = "/content/feed";
    public static final String VIDEO_LITTLE = "/content/little";
    public static final String COMMENT_ADD = "/content/comment/add";
    public static final String VIDEO_INFO = "/content/video";
}
