/*
 * Holds a status code, a message and a Result with three ints: tu_money, sign_video_multiple and
 * video_add_moeny, each reading 0 when absent.
 */
package com.miderix.modle.been;

public class SignBackBeen {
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
        private int tu_money;
        /**
         * Named sign_video_multiple here, not video_multiple as in GetCoin3Been and MoneyStepBeen,
         * so shared code cannot read all three through one getter name.
         */
        private int sign_video_multiple;
        private int video_add_moeny;
        public int getTu_money() { return tu_money; }
        public void setTu_money(int tu_money) { this.tu_money = tu_money; }
        public int getSign_video_multiple() { return sign_video_multiple; }
        public void setSign_video_multiple(int sign_video_multiple) { this.sign_video_multiple = sign_video_multiple; }
        public int getVideo_add_moeny() { return video_add_moeny; }
        public void setVideo_add_moeny(int video_add_moeny) { this.video_add_moeny = video_add_moeny; }
    }
}
