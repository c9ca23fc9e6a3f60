/*
 * Holds a reply whose result has an int has_invitated and two strings, invitation_code and name.
 * An absent int reads 0 and absent strings read null, so name and invitation_code need null checks
 * before display.
 */
package com.miderix.modle.been;

public class WhoInvitationMeBeen {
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
        /**
         * Spelled has_invitated; the JSON key must match this spelling.
         */
        private int has_invitated;
        private String invitation_code;
        private String name;
        public int getHas_invitated() { return has_invitated; }
        public void setHas_invitated(int has_invitated) { this.has_invitated = has_invitated; }
        public String getInvitation_code() { return invitation_code; }
        public void setInvitation_code(String invitation_code) { this.invitation_code = invitation_code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
