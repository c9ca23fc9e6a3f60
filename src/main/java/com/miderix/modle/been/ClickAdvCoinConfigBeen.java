/*
 * Holds one server answer: a code, a message and a nested Result carrying two tu_money strings,
 * click_adv_banner_tu_money and click_adv_video_tu_money, plus the int yesterday_active.
 */
package com.miderix.modle.been;

public class ClickAdvCoinConfigBeen {
    private int code;
    private String message;
    private Result result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    /**
     * The two tu_money values are Strings, while yesterday_active is a primitive int that reads 0
     * when never set.
     */
    public static class Result {
        private String click_adv_banner_tu_money;
        private String click_adv_video_tu_money;
        private int yesterday_active;
        public String getClick_adv_banner_tu_money() { return click_adv_banner_tu_money; }
        public void setClick_adv_banner_tu_money(String click_adv_banner_tu_money) { this.click_adv_banner_tu_money = click_adv_banner_tu_money; }
        public String getClick_adv_video_tu_money() { return click_adv_video_tu_money; }
        public void setClick_adv_video_tu_money(String click_adv_video_tu_money) { this.click_adv_video_tu_money = click_adv_video_tu_money; }
        public int getYesterday_active() { return yesterday_active; }
        public void setYesterday_active(int yesterday_active) { this.yesterday_active = yesterday_active; }
    }
}
