/*
 * Holds a reply describing a release: version text, content text, a strong_update flag and a
 * download_url. All four are Strings, so the flag is compared as text and any version comparison
 * must parse the text first.
 */
package com.miderix.modle.been;

public class VersionBeen {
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
        private String version;
        private String content;
        /**
         * A String flag; an absent key leaves it null, so a comparison should call equals on the
         * literal rather than on this value.
         */
        private String strong_update;
        private String download_url;
        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getStrong_update() { return strong_update; }
        public void setStrong_update(String strong_update) { this.strong_update = strong_update; }
        public String getDownload_url() { return download_url; }
        public void setDownload_url(String download_url) { this.download_url = download_url; }
    }
}
