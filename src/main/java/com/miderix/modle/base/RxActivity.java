/*
 * Collects Disposables in one CompositeDisposable and disposes them all in onDestroy, before
 * calling the superclass teardown.
 */
package com.miderix.modle.base;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity that holds the requests started for it and drops them when it is destroyed.
 */
public class RxActivity extends FragmentActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Ties a request to this screen; after onDestroy it is disposed at once.
     */
    public void bindUntilDestroy( Disposable disposable ) {
        // Entries are never removed, so finished requests stay held until destroy.
        disposables.add( disposable );
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
