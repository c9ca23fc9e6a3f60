// Stand-in for the content SDK's answer base: code 0 is success.
package com.draralio.sdk.common.net;

public class BaseEntity {
    public int code = -1;
    public String msg;

    public boolean isOk() {
        return code == 0;
    }
}
