/*
 * Collects Disposables in one CompositeDisposable and disposes them in the fragment's onDestroy,
 * not when its view is torn down.
 */
package com.miderix.modle.base;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment that holds the requests started for it and drops them when it is destroyed.
 */
public class RxFragment extends Fragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Ties a request to this fragment; after onDestroy it is disposed at once.
     */
    public void bindUntilDestroy( Disposable disposable ) {
        // Entries are never removed, so finished requests stay held until onDestroy.
        disposables.add( disposable );
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
