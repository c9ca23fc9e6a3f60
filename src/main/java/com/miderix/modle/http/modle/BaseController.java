/*
 * Both sendRequest overloads first tie the subscriber's lifetime to a screen and only then start
 * the request, so the binding is in place before any result can arrive. subscribe chooses the
 * threads: the Observable's work runs on RxJava's io pool, and every onNext, onError and
 * onComplete reaches the subscriber on the Android main thread.
 */
package com.miderix.modle.http.modle;

import com.miderix.modle.base.RxActivity;
import com.miderix.modle.base.RxFragment;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on an io thread, answers on the main thread, and drops it when its host screen
 * is destroyed (a host already destroyed drops it at once).
 */
public class BaseController {

    public static <T> void sendRequest( RxActivity activity, NetRequestSubscriber<T> subscriber, Observable<T> observable ) {
        activity.bindUntilDestroy( subscriber );
        subscribe( subscriber, observable );
    }

    public static <T> void sendRequest( RxFragment fragment, NetRequestSubscriber<T> subscriber, Observable<T> observable ) {
        fragment.bindUntilDestroy( subscriber );
        subscribe( subscriber, observable );
    }

    private static <T> void subscribe( NetRequestSubscriber<T> subscriber, Observable<T> observable ) {
        observable.subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( subscriber );
    }
}
