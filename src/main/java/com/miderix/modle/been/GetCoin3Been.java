/*
 * Holds a reward reply: a status code, a message, and a Result with tu_money as a String plus two
 * int video fields. MoneyStepBeen.Result has the same three fields plus remark, but it is a
 * separate class.
 */
package com.miderix.modle.been;

public class GetCoin3Been {
    private int code;
    private String message;
    private Result result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        private String tu_money;
        private int video_multiple;
        /**
         * The bean property is named video_add_moeny as spelled, taken from the getter and setter.
         * Renaming them changes the key that a property-based mapper looks for.
         */
        private int video_add_moeny;
        public String getTu_money() { return tu_money; }
        public void setTu_money(String tu_money) { this.tu_money = tu_money; }
        public int getVideo_multiple() { return video_multiple; }
        public void setVideo_multiple(int video_multiple) { this.video_multiple = video_multiple; }
        public int getVideo_add_moeny() { return video_add_moeny; }
        public void setVideo_add_moeny(int video_add_moeny) { this.video_add_moeny = video_add_moeny; }
    }
}
