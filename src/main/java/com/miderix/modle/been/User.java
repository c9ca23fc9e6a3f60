/*
 * Holds a reply whose result is one account record: identifiers, display data, a token, balance
 * fields, notification flags, the alipay_ fields, an invitation code and taget_step. Every record
 * field is a String, numbers included, so callers convert before comparing or adding. The declared
 * result type is UserData, an empty subclass of Result, so Gson fills the fields inherited from
 * Result. WechatBindPhoneLoginBeen reuses this whole shape.
 */
package com.miderix.modle.been;

public class User {
    private int code;
    private String message;
    /**
     * Declared as UserData rather than Result; since UserData adds nothing, both expose the same
     * getters.
     */
    private UserData result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public UserData getResult() { return result; }
    public void setResult(UserData result) { this.result = result; }

    public static class Result {
        private String id;
        private String name;
        private String imgurl;
        private String phone;
        private String openid;
        private String unionid;
        private String token;
        /**
         * A String, as in UserMoneyBeen, so the text of the reply's number is kept as sent, e.g.
         * 12.50 stays "12.50".
         */
        private String wallet_balance_fee;
        private String wallet_income;
        /**
         * The notification flags are Strings, not booleans, so checks compare text; an absent key
         * gives null, not any flag value.
         */
        private String push_notifications;
        private String sign_notifications;
        private String alipay_account;
        private String alipay_name;
        private String my_invitation_code;
        /**
         * Spelled taget_step; the JSON key must use the same spelling for Gson to fill it.
         */
        private String taget_step;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getOpenid() { return openid; }
        public void setOpenid(String openid) { this.openid = openid; }
        public String getUnionid() { return unionid; }
        public void setUnionid(String unionid) { this.unionid = unionid; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getWallet_balance_fee() { return wallet_balance_fee; }
        public void setWallet_balance_fee(String wallet_balance_fee) { this.wallet_balance_fee = wallet_balance_fee; }
        public String getWallet_income() { return wallet_income; }
        public void setWallet_income(String wallet_income) { this.wallet_income = wallet_income; }
        public String getPush_notifications() { return push_notifications; }
        public void setPush_notifications(String push_notifications) { this.push_notifications = push_notifications; }
        public String getSign_notifications() { return sign_notifications; }
        public void setSign_notifications(String sign_notifications) { this.sign_notifications = sign_notifications; }
        public String getAlipay_account() { return alipay_account; }
        public void setAlipay_account(String alipay_account) { this.alipay_account = alipay_account; }
        public String getAlipay_name() { return alipay_name; }
        public void setAlipay_name(String alipay_name) { this.alipay_name = alipay_name; }
        public String getMy_invitation_code() { return my_invitation_code; }
        public void setMy_invitation_code(String my_invitation_code) { this.my_invitation_code = my_invitation_code; }
        public String getTaget_step() { return taget_step; }
        public void setTaget_step(String taget_step) { this.taget_step = taget_step; }
    }

    /**
     * Adds no fields; it is the declared result type, and Gson walks up into Result to find the
     * fields.
     */
    public static class UserData extends Result {
    }
}
