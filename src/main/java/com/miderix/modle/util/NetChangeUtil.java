/*
 * A process-wide singleton holding one string, which stays null until the first setLastNetState.
 */
package com.miderix.modle.util;

/**
 * Remembers the last network state seen by the screens' receiver ("0" mobile, "1" wifi, "-1" none).
 */
public class NetChangeUtil {

    private static final NetChangeUtil INSTANCE = new NetChangeUtil();
    private String lastNetState;

    public static NetChangeUtil getInstance() {
        return INSTANCE;
    }

    public String getLastNetState() {
        return lastNetState;
    }

    public void setLastNetState( String lastNetState ) {
        this.lastNetState = lastNetState;
    }
}
