// Stand-in for the content SDK's data layer: a creator, as the content server sends it.
package com.draralio.sdk.data.entity;

import java.io.Serializable;

public class Provider implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String aword;
    private int fans;
    private int videos;
    private boolean isFollowd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAword() {
        return aword;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getVideos() {
        return videos;
    }

    public boolean isFollowd() {
        return isFollowd;
    }

    public void setFollowd(boolean followd) {
        isFollowd = followd;
    }
}
