/*
 * Gives fragments a shared base. onCreate keeps the saved state, registers with EventBus and
 * stores the host activity. onCreateView inflates the layout from setLayoutResourceID once and
 * returns that same view on later calls. onActivityCreated builds the presenter and runs
 * parseData, initView, initData, initRequest and initListener in order. A ReLoadEvent from the
 * network receiver reruns initRequest, and onDetach unregisters from EventBus and clears the
 * handler.
 */
package com.miderix.modle.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.event.ReLoadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P> extends RxFragment {
    public Activity mActivity;
    public View mContentView;
    public Bundle savedInstanceState;
    public P presenter;

    public Handler sHandler = new Handler();
    // 记录上一次点击事件
    private static long lastClickTime;


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.savedInstanceState = savedInstanceState;
        EventBus.getDefault().register( this );
        this.mActivity = getActivity();
    }

    /**
     * @Description: 距上次点击是否已超过指定时间（毫秒），并记录本次点击时间
     */
    public static boolean isFastClick( int time ) {
        long now = System.currentTimeMillis();
        // Example: with time 500, a last click at 1000 and now at 1300, 300 < 500 gives false. The
        // time 1300 is still stored, so repeated fast taps keep pushing the window forward. The
        // first call compares against 0 and returns true.
        boolean isTimeOver = (now - lastClickTime) >= time; // 超过快速点击的频率
        lastClickTime = now;
        return isTimeOver;
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        this.savedInstanceState = savedInstanceState;
        // The view is inflated only once per fragment instance; if the view is created again, the
        // stored view is returned as it is.
        if ( mContentView == null ) {
            mContentView = inflater.inflate( setLayoutResourceID(), container, false );
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // The presenter is created here, after the view exists, and the hooks then run in a fixed
        // order with initRequest before initListener.
        presenter = onCreatePresenter();
        parseData();
        initView();
        initData();
        initRequest();
        initListener();
    }

    /**
     * 网络状态变化通知
     *
     * @param event
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void reLoad( ReLoadEvent event ) {
        // Every network switch to mobile or wifi reruns the request hook.
        initRequest();
    }

    /**
     * 加载Layout资源
     *
     * @return
     */
    public int setLayoutResourceID() {
        return 0;
    }

    /**
     * 解析数据
     */
    public void parseData() {
    }

    /**
     * 初始化UI控件
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 发送请求
     */
    public void initRequest() {
    }


    /**
     * 初始化监听
     */
    public void initListener() {
    }

    /**
     * 打印日志
     */
    public void log( String str ) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This matches the register call in onCreate, so the fragment keeps receiving events until
        // it detaches.
        EventBus.getDefault().unregister( this );
        try {
            sHandler.removeCallbacksAndMessages( null );
            // The catch swallows the NullPointerException thrown if sHandler is already null on a
            // later detach.
            sHandler = null;
        } catch ( Exception e ) {

        }
    }


    //当前正在显示的对话框
    private NotifyDialog notifyDialog;

    /**
     * app弹窗
     *
     * @param selectCallBack
     */
    public void showNotifyDialog( String content, String titleL, String titleR, NotifyDialog.SelectCallBack selectCallBack ) {
        // getActivity() supplies the dialog's context, so this should be called while the fragment
        // is attached.
        notifyDialog = new NotifyDialog( getActivity(), content, titleL, titleR, selectCallBack );
        notifyDialog.show();
    }

    /**
     * 设置app弹窗文字颜色
     */
    public void setNotifyTxtColor( int cotnetColor, int leftTxtColor, int rightTxtColor ) {
        // Does nothing until showNotifyDialog has been called at least once.
        if ( notifyDialog == null ) {
            return;
        }
        notifyDialog.setTextColor( cotnetColor, leftTxtColor, rightTxtColor );
    }


    /**
     * 创建presenter
     */
    public P onCreatePresenter() {
        return null;
    }
}
