/*
 * Holds two sets of ad slot id strings, one set unprefixed and one with a GDT_ prefix, plus key
 * names for ad kinds. Four static methods each choose between the tags "csj" and "gdt". Each
 * method reads a counter string saved under the given preference key, returns a tag based on it,
 * and writes the next counter value back, so repeated calls with one key walk a fixed cycle. The
 * position lives only in preferences, so each key keeps its own cycle, and the cycle continues
 * across app restarts.
 */
package com.valtanor.pedometer.constants;

import android.content.Context;
import android.text.TextUtils;

import com.miderix.modle.util.PreferenceUtil;

public class AdConstance
{
    /**
     * Unprefixed slot ids. Only the constant names tell the placements apart; the values are
     * passed on as given.
     */
    public static final String SPLASH_AD = "887366485";
    public static final String WALK_TOP_AD = "945413425";
    public static final String WALK_BOTTOM_AD = "945413677";
    public static final String SECOND_FRIEND_TOP = "945459787";
    public static final String FIRST_FRIEND_TOP = "945459775";
    public static final String PERSON_AD = "945405783";
    public static final String LUCKY_AD = "945486216";
    public static final String GETCOIN_BOTTOM_AD = "945405789";
    public static final String LUCKY_BOTTOM_AD = "945486185";
    public static final String COIN_DETAIL_TOP = "945459832";
    public static final String STEP_COIN_LIST = "945506945";
    public static final String STEP_RANDOMCOIN_VEDIO = "945405773";
    public static final String STEP_GET_RANDOMCOIN_VEDIO = "945493225";
    public static final String COIN_Dilog_AD = "945405785";
    public static final String Dilog_AD = "945498334";
    public static final String GETCOIN_AD = "945405774";
    public static final String TASK_AD = "945439525";
    public static final String ANSWER_AD = "945530172";
    public static final String CASH_ADVANCE_AD = "945691032";
    public static final String GAME_AD = "945693536";
    public static final String VEDIO_SIGNCOIN_VEDIO = "945405777";
    public static final String VEDIO_AND_CLICK = "945459946";
    public static final String VEDIO_GET_SHAKE = "945530173";
    public static final String VEDIO_ANSWER_DOUBLE = "945718477";
    public static final String VEDIO_GET_FREETIMES = "945486880";
    public static final String SHAKE_AD = "945620482";
    public static final String SHAKE_BOTTOM_BANNER = "945527089";
    public static final String SHAKE_AD2 = "945693363";
    public static final String GETCOIN_BOTTOM_BANNER = "945493646";
    public static final String CSJ_TASK_VEDIO_AD = "945715977";
    public static final String CSJ_SHORT_VEDIO_AD = "945581525";
    public static final String QUESTION_COIN_DIALOG = "945530160";
    public static final String QUESTION_COIN_DIALOG0 = "945530161";

    /**
     * The GDT_ prefixed set does not mirror the unprefixed one name for name. For example,
     * SPLASH_AD has no GDT_ counterpart, and the game entry here is named GDT_GAME_AD2.
     */
    public static final String GDT_FIRST_FRIEND_TOP = "7021542064634747";
    public static final String GDT_VEDIO_AND_CLICK = "1071148064542267";
    public static final String GDT_VEDIO_SIGNCOIN_VEDIO = "4021840094225414";
    public static final String GDT_STEP_RANDOMCOIN_VEDIO = "7081649084048258";
    public static final String GDT_PERSON_AD = "4041642763016632";
    public static final String GDT_SECOND_FRIEND_TOP = "1031140064238719";
    public static final String GDT_STEP_COIN_LIST = "1061944811598529";
    public static final String GDT_ANSWER_AD = "9091759148309853";
    public static final String GDT_CASH_ADVANCE_AD = "5071949821897556";
    public static final String GDT_VEDIO_ANSWER_DOUBLE = "4051054018505171";
    public static final String GDT_VEDIO_GET_FREETIMES = "7001946084218636";
    public static final String GDT_WALK_BOTTOM_AD = "4011941084614639";
    public static final String GDT_WALK_TOP_AD = "6051744004413615";
    public static final String GDT_TASK_AD = "8061148793823724";
    public static final String GDT_GAME_AD2 = "8011748874383506";
    public static final String GDT_VEDIO_GET_SHAKE = "9081442064744255";
    public static final String GDT_SHAKE_AD = "8041457168200806";
    public static final String GDT_SHAKE_AD2 = "5021545265928886";
    public static final String GDT_TASK_VEDIO_AD = "1091357005102051";
    public static final String GDT_SHORT_VEDIO_AD = "8091746094931885";
    public static final String GDT_STEP_GET_RANDOMCOIN_VEDIO = "1061446074440236";
    public static final String GDT_LUCKY_AD = "1081944801798524";
    public static final String GDT_GETCOIN_AD = "8021448084538741";

    /**
     * Key strings for the video, banner, kp, cp and native ad kinds. Each is a plain string and
     * can serve as the key argument of the show methods.
     */
    public static final String AD_VEDIO_SHOW = "ad_vedio_show";
    public static final String AD_BANNER_SHOW = "ad_banner_show";
    public static final String AD_KP_SHOW = "ad_kp_show";
    public static final String AD_CP_SHOW = "ad_cp_show";
    public static final String AD_NATIVE_SHOW = "ad_native_show";

    /**
     * Starting from an unused key, the cycle has period three: nothing stored gives csj and stores
     * 1, 1 gives gdt and stores 2, 2 gives gdt and stores 3, and 3 gives csj and stores 1. A new
     * key therefore yields csj, gdt, gdt, csj, gdt, gdt.
     */
    public static String showKpAd(Context context, String key)
    {
        String num = PreferenceUtil.getPrefrence(key, context);
        // TextUtils.isEmpty is true for null and for an empty string, so either read result starts
        // the cycle here.
        if (TextUtils.isEmpty(num))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "csj";
        }
        if (num.equals("1"))
        {
            PreferenceUtil.setPrefrence(key, "2", context);
            return "gdt";
        }
        else if (num.equals("2"))
        {
            PreferenceUtil.setPrefrence(key, "3", context);
            return "gdt";
        }
        else if (num.equals("3"))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "csj";
        }
        else
        {
            // Any other stored text, for example "7", returns gdt and resets the counter to 1, so
            // the next call also returns gdt.
            PreferenceUtil.setPrefrence(key, "1", context);
            return "gdt";
        }
    }

    /**
     * The counter runs from 1 to 4, but the tags strictly alternate: stored 1 and 3 give gdt,
     * while 2, 4 and nothing stored give csj. A new key yields csj, gdt, csj, gdt, and so on.
     */
    public static String showCPAd(Context context, String key)
    {
        String num = PreferenceUtil.getPrefrence(key, context);
        if (TextUtils.isEmpty(num))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "csj";
        }
        if (num.equals("1"))
        {
            PreferenceUtil.setPrefrence(key, "2", context);
            return "gdt";
        }
        else if (num.equals("2"))
        {
            PreferenceUtil.setPrefrence(key, "3", context);
            return "csj";
        }
        else if (num.equals("3"))
        {
            PreferenceUtil.setPrefrence(key, "4", context);
            return "gdt";
        }
        else if (num.equals("4"))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "csj";
        }
        else
        {
            // Unknown stored text returns csj and stores 1, so the next call returns gdt and the
            // alternation picks up again.
            PreferenceUtil.setPrefrence(key, "1", context);
            return "csj";
        }
    }

    /**
     * Nothing stored and 1 both give csj, while 2, 3 and 4 give gdt, and 4 wraps back to 1. A new
     * key yields csj, csj, gdt, gdt, gdt. After that the steady cycle is one csj followed by three
     * gdt.
     */
    public static String showNativeAd(Context context, String key)
    {

        String num = PreferenceUtil.getPrefrence(key, context);
        if (TextUtils.isEmpty(num))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "csj";
        }
        if (num.equals("1"))
        {
            PreferenceUtil.setPrefrence(key, "2", context);
            return "csj";
        }
        else if (num.equals("2"))
        {
            PreferenceUtil.setPrefrence(key, "3", context);
            return "gdt";
        }
        else if (num.equals("3"))
        {
            PreferenceUtil.setPrefrence(key, "4", context);
            return "gdt";
        }
        else if (num.equals("4"))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "gdt";
        }
        else
        {
            // Unknown stored text returns gdt and stores 1, so the next call returns csj.
            PreferenceUtil.setPrefrence(key, "1", context);
            return "gdt";
        }
    }

    /**
     * Nothing stored and 1 give csj, while 2 gives gdt and stores 1, so the steady state
     * alternates. A new key yields csj, csj, gdt, csj, gdt.
     */
    public static String showVedioAd(Context context, String key)
    {

        String num = PreferenceUtil.getPrefrence(key, context);
        if (TextUtils.isEmpty(num))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "csj";
        }
        if (num.equals("1"))
        {
            PreferenceUtil.setPrefrence(key, "2", context);
            return "csj";
        }
        else if (num.equals("2"))
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            return "gdt";
        }
        else
        {
            PreferenceUtil.setPrefrence(key, "1", context);
            // Unknown stored text also returns gdt and stores 1, the same result as a stored 2.
            return "gdt";
        }
    }
}
