// Stand-in for the content SDK's account: the app's user, logged in by the app; the hash names the user to the content server.
package com.draralio.sdk.data.user;

import java.math.BigInteger;
import java.security.MessageDigest;

public class YLUser {
    private static final YLUser INSTANCE = new YLUser();
    private String name, avatar, phone, id;

    public static YLUser getInstance() {
        return INSTANCE;
    }

    public void login(String name, String avatar, String phone, Object id) {
        this.name = name;
        this.avatar = avatar;
        this.phone = phone;
        this.id = id == null ? null : String.valueOf(id);
    }

    public void logout() {
        name = avatar = phone = id = null;
    }

    public boolean isLogin() {
        return id != null && !id.isEmpty();
    }

    public String getUserHash() {
        if (!isLogin()) return "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(("yl_" + id).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return id;
        }
    }
}
