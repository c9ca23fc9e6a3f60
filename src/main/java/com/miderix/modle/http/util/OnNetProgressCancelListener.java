/*
 * Implemented by NetRequestSubscriber, which drops its request and then reports onCancel and
 * onFinish.
 */
package com.miderix.modle.http.util;

/**
 * Told when the user cancels the loading dialog of a request.
 */
public interface OnNetProgressCancelListener {
    void onCancelRequest();
}
