/*
 * Holds the app id and key pairs for QQ and WX sharing as static string constants.
 */
package com.valtanor.pedometer.constants;

/**
 * Only static final String fields are declared, so no instance is ever needed.
 */
public class ShareConstance
{
    /** app_id */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** app_key */
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    /**
     * 微信的AppID
     */
    public static final String WX_APP_KEY = "YOUR_WX_APP_ID";

    /**
     * 微信的AppSecret
     */
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

}
