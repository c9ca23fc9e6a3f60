/*
 * Holds an invitation list reply in which result is a list of entries. Each entry has a UserInfo,
 * a created_at String and an int status. This class gives status no meaning: it is stored as given
 * and reads 0 when absent.
 */
package com.miderix.modle.been;

import java.util.List;

public class MyInvitationBeen {
    private int code;
    private String message;
    private List<Result> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<Result> getResult() { return result; }
    public void setResult(List<Result> result) { this.result = result; }

    /**
     * user_info may be null in an entry even when created_at and status are set, so check it
     * before reading name or imgurl.
     */
    public static class Result {
        private UserInfo user_info;
        private String created_at;
        private int status;
        public UserInfo getUser_info() { return user_info; }
        public void setUser_info(UserInfo user_info) { this.user_info = user_info; }
        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }

    /**
     * Has the same fields as InitAllBeen.RankUserInfo but is a separate type, so the two are not
     * interchangeable.
     */
    public static class UserInfo {
        private String name;
        private String imgurl;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    }
}
