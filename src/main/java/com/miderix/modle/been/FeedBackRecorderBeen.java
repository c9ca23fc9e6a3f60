/*
 * Holds one server answer whose result is a list of Data records, one per entry, each with
 * content, pictures, a created_at stamp, an is_reback flag and reback_content.
 */
package com.miderix.modle.been;

import java.util.List;

public class FeedBackRecorderBeen {
    private int code;
    private String message;
    private List<Data> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<Data> getResult() { return result; }
    public void setResult(List<Data> result) { this.result = result; }

    /**
     * All fields but is_reback are Strings. pictures is one String rather than a list, so any
     * splitting is left to the caller.
     */
    public static class Data {
        private String content;
        private String pictures;
        private String created_at;
        /**
         * A primitive int that reads 0 when never set; reback_content is a separate String field.
         */
        private int is_reback;
        private String reback_content;
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getPictures() { return pictures; }
        public void setPictures(String pictures) { this.pictures = pictures; }
        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        public int getIs_reback() { return is_reback; }
        public void setIs_reback(int is_reback) { this.is_reback = is_reback; }
        public String getReback_content() { return reback_content; }
        public void setReback_content(String reback_content) { this.reback_content = reback_content; }
    }
}
