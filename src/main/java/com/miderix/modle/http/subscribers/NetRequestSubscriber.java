/*
 * Sits between BaseController's scheduled Observable and a NetRequestCallback. onSubscribe shows
 * the optional dialog and calls onStart, onNext and onError pick the callback hook, and
 * onComplete, onError or a dialog cancel each end with onFinish. upstream holds the request's
 * Disposable, so dispose, isDisposed and the cancel path all act on the same subscription. The
 * dialog field lives from onSubscribe until the first dismissDialog.
 */
package com.miderix.modle.http.subscribers;

import android.app.Activity;
import android.content.Context;

import com.miderix.modle.dialog.NetProgressDialog;
import com.miderix.modle.http.util.OnNetProgressCancelListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands a request's outcome to its NetRequestCallback, optionally behind a loading dialog whose
 * cancel drops the request.
 */
public class NetRequestSubscriber<T> implements Observer<T>, Disposable, OnNetProgressCancelListener {

    private final NetRequestCallback<T> callback;
    private final Context context;
    private final boolean showLoading;
    private final String loadingText;
    /**
     * Starts null, holds the subscription once onSubscribe runs, and holds the DISPOSED marker
     * after dispose; setOnce and dispose never move it back.
     */
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private NetProgressDialog dialog;

    public NetRequestSubscriber( NetRequestCallback<T> callback, Context context ) {
        this( callback, context, false, null );
    }

    public NetRequestSubscriber( NetRequestCallback<T> callback, Context context, boolean showLoading, String loadingText ) {
        this.callback = callback;
        this.context = context;
        this.showLoading = showLoading;
        this.loadingText = loadingText;
    }

    @Override
    public void onSubscribe( Disposable d ) {
        // setOnce fails when a subscription is already held or dispose came first; the new one is
        // then disposed, and neither the dialog nor onStart happens.
        if ( !DisposableHelper.setOnce( upstream, d ) ) {
            return;
        }
        // A dialog needs a live Activity window, so an application context or a finishing screen
        // skips it while onStart still runs.
        if ( showLoading && context instanceof Activity && !( (Activity) context ).isFinishing() ) {
            dialog = NetProgressDialog.getInstance( context, loadingText, this );
            dialog.show();
        }
        callback.onStart();
    }

    @Override
    public void onNext( T t ) {
        if ( t == null ) {
            callback.onResultNull();
        } else {
            callback.onSuccess( t );
        }
    }

    /**
     * RxJava carries no null item, so an empty reply (a 204, or a body of "null") arrives here as
     * a NullPointerException and is told as a null result.
     */
    @Override
    public void onError( Throwable e ) {
        dismissDialog();
        if ( e instanceof NullPointerException ) {
            callback.onResultNull();
        } else {
            callback.onError( e );
        }
        callback.onFinish();
    }

    @Override
    public void onComplete() {
        dismissDialog();
        callback.onFinish();
    }

    @Override
    public void onCancelRequest() {
        if ( isDisposed() ) {
            return;
        }
        // dispose runs first so the request is dropped and the dialog closed before the callbacks;
        // the isDisposed check keeps a repeated cancel from reporting twice.
        dispose();
        callback.onCancel();
        callback.onFinish();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose( upstream );
        // A dropped request never reaches onError or onComplete, so the dialog is closed here as
        // well.
        dismissDialog();
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    private void dismissDialog() {
        if ( dialog != null ) {
            try {
                if ( dialog.isShowing() ) {
                    dialog.dismiss();
                }
            } catch ( Exception ignored ) {
                // the host window is already gone
            }
            dialog = null;
        }
    }
}
