/*
 * Bound to the main Looper whichever thread builds it, so messages and runnables always run on the
 * main thread. Only sent messages pass the owner check, while posted runnables run even after the
 * owner is gone.
 */
package com.miderix.modle.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that keeps its owner weakly and hands messages to the callback while the
 * owner lives. A null callback makes it a plain poster of runnables.
 */
public class MyHandler extends Handler {

    private final WeakReference<Object> owner;
    private final HandleMessageCallBack callBack;

    public interface HandleMessageCallBack {
        void messageCallBack( Message msg );
    }

    public MyHandler( Object owner, HandleMessageCallBack callBack ) {
        super( Looper.getMainLooper() );
        this.owner = new WeakReference<>( owner );
        this.callBack = callBack;
    }

    @Override
    public void handleMessage( Message msg ) {
        // Messages for a collected owner are dropped silently.
        if ( callBack != null && owner.get() != null ) {
            callBack.messageCallBack( msg );
        }
    }
}
