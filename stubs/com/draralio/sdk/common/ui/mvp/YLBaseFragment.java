// Stand-in for the content SDK's MVP layer: builds the presenter and its model from the type arguments, registers the screen on the event bus when asked, and tells it when it is shown.
package com.draralio.sdk.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.event.YLEventEngine;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment {
    protected P presenter;
    private boolean show;

    protected boolean useEvent() {
        return false;
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View rootView);

    protected void onShow(boolean isShow) {
    }

    public boolean isShow() {
        return show;
    }

    public boolean onBackPressed() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) create(getClass(), 0);
        presenter.ui = new WeakReference<>(this);
        presenter.model = (YLModel) create(presenter.getClass(), 1);
        presenter.model.presenter = presenter;
        if (useEvent()) YLEventEngine.getDefault().register(this);
    }

    private static Object create(Class<?> owner, int index) {
        Type t = owner.getGenericSuperclass();
        while (!(t instanceof ParameterizedType)) t = ((Class<?>) t).getGenericSuperclass();
        Type arg = ((ParameterizedType) t).getActualTypeArguments()[index];
        try {
            Constructor<?> c = ((Class<?>) arg).getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + arg, e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = onCreateContentView(inflater);
        // Content inflated without a parent has no size of its own: it fills the container.
        if (content.getLayoutParams() == null) content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        presenter.initIntentData();
        presenter.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setShow(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setShow(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setShow(!hidden && isResumed());
    }

    private void setShow(boolean s) {
        if (show == s) return;
        show = s;
        onShow(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YLEventEngine.getDefault().unregister(this);
    }
}
