/*
 * Every hook is an empty no-op, so a screen overrides only the ones it needs; onStart fires when
 * the subscriber subscribes, before any reply.
 */
package com.miderix.modle.http.subscribers;

/**
 * What a screen does with a request. A reply (any code) goes to onSuccess, an empty reply to
 * onResultNull, a failure (HTTP error status, no network, unreadable body) to onError, a request
 * the user cancelled to onCancel; onFinish follows every end.
 */
public class NetRequestCallback<T> {

    public void onStart() {
    }

    public void onSuccess( T t ) {
    }

    public void onResultNull() {
    }

    public void onError( Throwable e ) {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }
}
