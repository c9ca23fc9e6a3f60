/*
 * Collects the string keys used to save and read app preferences, so every writer and reader of a
 * setting uses one spelling. The constants are only names; the code that uses each key decides
 * what value and format are stored under it.
 */
package com.valtanor.pedometer.constants;

public class PreferenceConstance
{
    /**
     * Changing the text of any key here leaves data saved under the old text unreadable through
     * the new key.
     */
    public static final String IS_SHOW_AD = "show_ad";
    public static final String CLICK_BANNER_COIN = "click_banner_coin";
    /**
     * One width key per ad placement, so each placement keeps its own stored value.
     */
    public static final String CASH_AD_WIDTH = "cash_ad_width";
    public static final String HOME_TOP_AD_WIDTH = "home_top_ad_width";
    public static final String GAME_AD_WIDTH = "game_ad_width";
    public static final String SHAKE_AD_WIDTH = "shake_ad_width";
    public static final String LUCKY_AD_WIDTH = "lucky_ad_width";
    public static final String PERSON_AD_WIDTH = "person_ad_width";
    public static final String TASK_AD_WIDTH = "task_ad_width";
    public static final String QA_AD_WIDTH = "qa_ad_width";
    public static final String STEP_AD_WIDTH = "step_ad_width";

    /**
     * Keys named with RADIO for the splash, video and native ad kinds; NATIVE_RADIO appears
     * further down.
     */
    public static final String SPLASH_RADIO = "splash_radio";
    public static final String VEDIO_RADIO = "vedio_radio";

    public static final String NEXT_VEDIO_TIME = "next_vedio_time";//下次获取视频币的时间
    public static final String CANGETCOIN = "can_get_coin";
    public static final String CLIKE_VEDIO_COIN = "clike_vedio_coin";
    /**
     * USER and WX_USER are distinct keys, so these two records are stored separately and never
     * overwrite each other.
     */
    public static final String USER = "user";
    public static final String WX_USER = "wx_user";
    public static final String ISHASNOTIFY = "ishasnotify";
    public static final String NATIVE_RADIO = "native_radio";
    public static final String HW_TOKEN = "hwtoken";
    public static final String MIUI = "miui";
    public static final String BAOCHIHOUTAI = "baochihoutai";
    public static final String YINSI = "yinsizhengce";
    public static final String LOGIN_TIMES = "login_times";
    public static final String LOGIN_PHONE = "login_phone";
    public static final String MUSIC_ALBUM = "music_album";
    public static final String YESTODAY_ACT = "yestoday_act";
    public static final String IS_OPPO = "is_oppo";

}
