// Stand-in for the content SDK's MVP layer: the presenter holds its screen weakly and its model.
package com.draralio.sdk.common.ui.mvp;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class YLPresenter<V extends Fragment, M extends YLModel> {
    protected WeakReference<V> ui;
    protected M model;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected void initIntentData() {
    }

    protected void initData() {
    }

    /** Runs the task at once on the main thread, else posts it there; dropped once the screen is gone. */
    public void doUITask(final Runnable task) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (ui != null && ui.get() != null) task.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) guarded.run();
        else main.post(guarded);
    }

    public void showToast(final String text) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (ui.get().getContext() != null) Toast.makeText(ui.get().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
