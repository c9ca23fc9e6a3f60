/*
 * Holds a server reply made of a code, message and status, plus a Result that groups three ad
 * ratio objects, one each for splash, video and native placements. Each ratio object carries the
 * same two int fields, pangle and ylh, and offers only plain getters and setters. Nothing here
 * computes, checks or defaults a value beyond Java's zero and null. The three ratio types share
 * one shape but are distinct classes, so one cannot be passed where another is expected.
 */
package com.miderix.modle.been;

public class AdRatioBeen {
    /**
     * code, message and status are package-private, while result is private; all four also have
     * public accessors.
     */
    int code;
    String message;
    private Result result;
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Any ratio left unset stays null, so a chained call such as getAdv_splash_ratio().getPangle()
     * needs a null check first.
     */
    public static class Result {

        private SplashRatio adv_splash_ratio;
        private VideoRatio adv_video_ratio;
        private NativeRatio adv_native_ratio;

        public SplashRatio getAdv_splash_ratio() {
            return adv_splash_ratio;
        }

        public void setAdv_splash_ratio(SplashRatio adv_splash_ratio) {
            this.adv_splash_ratio = adv_splash_ratio;
        }

        public VideoRatio getAdv_video_ratio() {
            return adv_video_ratio;
        }

        public void setAdv_video_ratio(VideoRatio adv_video_ratio) {
            this.adv_video_ratio = adv_video_ratio;
        }

        public NativeRatio getAdv_native_ratio() {
            return adv_native_ratio;
        }

        public void setAdv_native_ratio(NativeRatio adv_native_ratio) {
            this.adv_native_ratio = adv_native_ratio;
        }
    }

    /**
     * An unset pangle or ylh reads as 0, so a zero here cannot be told apart from a value that was
     * never set.
     */
    public static class SplashRatio {
        int pangle;
        int ylh;

        public int getPangle() {
            return pangle;
        }

        public void setPangle(int pangle) {
            this.pangle = pangle;
        }

        public int getYlh() {
            return ylh;
        }

        public void setYlh(int ylh) {
            this.ylh = ylh;
        }
    }

    public static class VideoRatio {
        int pangle;
        int ylh;

        public int getPangle() {
            return pangle;
        }

        public void setPangle(int pangle) {
            this.pangle = pangle;
        }

        public int getYlh() {
            return ylh;
        }

        public void setYlh(int ylh) {
            this.ylh = ylh;
        }
    }

    public static class NativeRatio {
        int pangle;
        int ylh;

        public int getPangle() {
            return pangle;
        }

        public void setPangle(int pangle) {
            this.pangle = pangle;
        }

        public int getYlh() {
            return ylh;
        }

        public void setYlh(int ylh) {
            this.ylh = ylh;
        }
    }

}
