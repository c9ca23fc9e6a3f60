/*
 * Gives the app's activities a shared base. onCreate sets the layout from getContentViewId, builds
 * the presenter with onCreatePresenter, adds the activity to ActivityManagerTool's list and
 * registers it with EventBus. It then calls parseData, initView, initData and initEvent in that
 * order, and last registers a network receiver. The receiver stores the last network type through
 * NetChangeUtil and posts a ReLoadEvent when the type switches to mobile or wifi; reLoad receives
 * that event on the main thread. onDestroy undoes the receiver, handler, list and EventBus
 * registrations, and the remaining helpers request permissions through SoulPermission, show popups
 * and style the status bar.
 */
package com.miderix.modle.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.dialog.NotifyMustDialog;
import com.miderix.modle.event.ReLoadEvent;
import com.miderix.modle.util.ActivityManagerTool;
import com.miderix.modle.util.IMEUtil;
import com.miderix.modle.util.MyHandler;
import com.miderix.modle.util.NetChangeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type. The hook methods below do nothing or return 0 or null, so subclasses
 * override the ones they need.
 */
public abstract class BaseActivity<P> extends RxActivity {

    /**
     * Set to this in onCreate, so it is null until onCreate has run.
     */
    public Context context;
    public P presenter;

    /**
     * Built when the activity is constructed. onDestroy drops its queued messages and sets it to
     * null, so any use after onDestroy throws a NullPointerException.
     */
    public MyHandler sHandler = new MyHandler( this, null );

    //当前正在显示的对话框
    private NotifyDialog notifyDialog;
    /**
     * Holds the dialog from the latest showMustDialog call; each call replaces it.
     */
    private NotifyMustDialog mustDialog;

    /**
     * Receives true when the library reports every permission in the requested group as granted,
     * and false when it reports any as refused.
     */
    public interface PermissionCallBack {
        void isAllow( boolean allow );
    }

    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only CONNECTIVITY_ACTION is acted on; the wifi and ethernet actions registered in
            // initReceiver reach this method but change nothing.
            if ( intent.getAction().equals( ConnectivityManager.CONNECTIVITY_ACTION ) ) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo info = ( (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
                if ( info != null && info.isAvailable() ) {
                    int type = info.getType();
                    String lastNetState = NetChangeUtil.getInstance().getLastNetState();
                    // An empty stored state means nothing has been recorded yet, so the first
                    // broadcast only stores the type and posts nothing. Example: stored "1"
                    // (wifi), new type 0 (mobile): the strings differ and "0" matches, so a
                    // ReLoadEvent is posted and then "0" is stored.
                    if ( !TextUtils.isEmpty( lastNetState ) ) {
                        if ( !TextUtils.equals( lastNetState, String.valueOf( type ) ) ) {
                            // A switch to any type other than mobile (0) or wifi (1) posts
                            // nothing. Coming back from "-1" (no network) to wifi does post,
                            // because "-1" differs from "1".
                            if ( TextUtils.equals( String.valueOf( type ), "0" ) || TextUtils.equals( String.valueOf( type ), "1" ) ) {
                                //网络状态发生变化且当前为移动网络或wifi
                                EventBus.getDefault().post( new ReLoadEvent() );
                            }
                        }
                    }

                    // Types other than mobile and wifi leave the stored state as it was, so the
                    // next broadcast compares against that earlier value.
                    switch ( type ) {
                        case ConnectivityManager.TYPE_MOBILE:
                            //切换到移动网络 0
                            NetChangeUtil.getInstance().setLastNetState( "0" );

                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            //切换到wifi 1
                            NetChangeUtil.getInstance().setLastNetState( "1" );

                            break;
                    }
                } else {
                    //-1 表示当前为无网络
                    NetChangeUtil.getInstance().setLastNetState( "-1" );

                }

            }

        }
    };


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // super receives null instead of savedInstanceState, so any saved state is not handed to
        // the framework's restore step.
        super.onCreate( null );
        context = this;
        setContentView( getContentViewId() );
        // The presenter is created after the layout is set and before the init hooks, so those
        // hooks can use it.
        presenter = onCreatePresenter();
        ActivityManagerTool.getActivityManager().add( this );
        EventBus.getDefault().register( this );
        parseData();
        initView();
        initData();
        initEvent();
        // Registered last; onDestroy unregisters it.
        initReceiver();
    }


    /**
     * 当前应用是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns true only when a running process named after this package reports
        // IMPORTANCE_FOREGROUND. It returns false when the process list is null or has no such
        // entry.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService( Context.ACTIVITY_SERVICE );
        String packageName = getApplicationContext().getPackageName();
        List< ActivityManager.RunningAppProcessInfo > appProcesses = am.getRunningAppProcesses();
        if ( appProcesses == null ) {
            return false;
        }
        for ( ActivityManager.RunningAppProcessInfo appProcess : appProcesses ) {
            if ( appProcess.processName.equals( packageName ) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onSaveInstanceState( Bundle outState, PersistableBundle outPersistentState ) {
        super.onSaveInstanceState( outState, outPersistentState );
    }

    /**
     * Both listener methods are empty, so the outcome is not reported anywhere. The overload
     * taking a PermissionCallBack passes the result on.
     */
    public void requestPermissions() {
        SoulPermission.getInstance().checkAndRequestPermissions( Permissions.build(//权限列表
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY ),  //注意接口是否过时
                new CheckRequestPermissionsListener() {

                    @Override
                    public void onAllPermissionOk( Permission[] allPermissions ) {

                    }


                    @Override
                    public void onPermissionDenied( Permission[] refusedPermissions ) {

                    }
                } );
    }

    public void checkPermission() {
        //单个权限申请
        SoulPermission.getInstance().checkAndRequestPermission( Manifest.permission.ACCESS_FINE_LOCATION, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk( Permission permission ) {
                Toast.makeText( BaseActivity.this, permission.toString() + "\n is ok , you can do your operations",
                        Toast.LENGTH_SHORT ).show();
            }


            @Override
            public void onPermissionDenied( Permission permission ) {
                Toast.makeText( BaseActivity.this, permission.toString() + " \n is refused you can not do next things",
                        Toast.LENGTH_SHORT ).show();
            }
        } );
    }

    private void initReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // These two raw action strings are registered alongside the platform constants below.
        intentFilter.addAction( "android.net.ethernet.ETHERNET_STATE_CHANGED" );
        intentFilter.addAction( "android.net.ethernet.STATE_CHANGE" );
        intentFilter.addAction( ConnectivityManager.CONNECTIVITY_ACTION );
        intentFilter.addAction( WifiManager.WIFI_STATE_CHANGED_ACTION );
        intentFilter.addAction( WifiManager.NETWORK_STATE_CHANGED_ACTION );
        intentFilter.addAction( WifiManager.NETWORK_STATE_CHANGED_ACTION );
        registerReceiver( netReceiver, intentFilter );
    }

    @Override
    protected void onDestroy() {
        // netReceiver is set to null after it is unregistered, so this check skips it on any later
        // call.
        if ( netReceiver != null ) {
            unregisterReceiver( netReceiver );
            netReceiver = null;
        }
        // Clearing the queue first keeps pending messages from running after the activity is gone.
        sHandler.removeCallbacksAndMessages( null );
        sHandler = null;
        ActivityManagerTool.getActivityManager().removeActivity( this );
        EventBus.getDefault().unregister( this );
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Closes the soft keyboard each time the activity stops, before the superclass handles
        // onStop.
        IMEUtil.closeIME( this );
        super.onStop();

    }

    /**
     * 获取布局文件的id
     *
     * @return id
     */
    public int getContentViewId() {
        // The base returns 0, so every subclass must override this to supply a real layout id.
        return 0;
    }

    /**
     * 解析传入数据
     */
    public void parseData() {
    }

    /**
     * 初始化控件
     */
    public void initView() {
    }

    /**
     * 初始化数据以及展示控件
     */
    public void initData() {
    }

    /**
     * 初始化点击事件
     */
    public void initEvent() {
    }


    /**
     * 打印日志输出
     */
    public void log( String str ) {

    }


    public void startActivity( Class<?> cLass ) {
        Intent intent = new Intent();
        intent.setClass( this, cLass );
        startActivity( intent );
    }

    /**
     * The bundle is stored under the key "bundle", which getActivityIntent reads back.
     */
    public void startActivity( Class<?> cLass, Bundle bundle ) {
        Intent intent = new Intent();
        intent.setClass( this, cLass );
        intent.putExtra( "bundle", bundle );
        startActivity( intent );
    }

    public Bundle getActivityIntent() {
        Intent intent = getIntent();
        // Returns null when the activity was started without a "bundle" extra, for example through
        // the single-argument startActivity above.
        return intent.getBundleExtra( "bundle" );
    }


    /**
     * True for null or zero-length strings, false otherwise.
     */
    public boolean isEmpty( String string ) {
        if ( TextUtils.isEmpty( string ) ) {

            return true;
        }
        return false;
    }

    /**
     * app弹窗
     *
     * @param selectCallBack
     */
    public void showNotifyDialog( String content, String titleL, String titleR, NotifyDialog.SelectCallBack selectCallBack ) {
        // Each call replaces notifyDialog, so setNotifyTxtColor only affects the most recently
        // shown dialog.
        notifyDialog = new NotifyDialog( this, content, titleL, titleR, selectCallBack );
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
     * On API 21 and above the layout is drawn under a transparent status bar. On 19 and 20 the
     * translucent-status flag is added to the existing window flags. Both branches cache the
     * window in the window field.
     */
    public void fullScreen( boolean lightStatusBar ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) { //5.0及以上
                window = getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility( option );
                window.setStatusBarColor( Color.TRANSPARENT );
            } else { //4.4到5.0
                window = getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = ( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        localLayoutParams.flags );
                window.setAttributes( localLayoutParams );
            }
        }
        // setSystemUiVisibility replaces the earlier flags, so with lightStatusBar on API 23 and
        // above LAYOUT_STABLE is dropped and only LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN remain.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if ( lightStatusBar ) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility( option );
            }
        }


    }

    /**
     * Window cache shared by fullScreen and setStatusBarCorlor.
     */
    Window window;

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarCorlor( int bgStatusBarCorlor ) {
        // Fetched here only if fullScreen has not already cached it.
        if ( window == null ) {
            window = getWindow();
        }
        window.setStatusBarColor( bgStatusBarCorlor );

    }

    public void requestPermissions( PermissionCallBack permissionCallBack ) {
        // ACTIVITY_RECOGNITION is added only from API 29 (Q), where it is a runtime permission.
        // Older levels request the other four permissions.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            SoulPermission.getInstance().checkAndRequestPermissions( Permissions.build(//权限列表
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY ),  //注意接口是否过时
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk( Permission[] allPermissions ) {
                            permissionCallBack.isAllow( true );
                        }


                        @Override
                        public void onPermissionDenied( Permission[] refusedPermissions ) {
                            permissionCallBack.isAllow( false );
                        }
                    } );
        } else {
            SoulPermission.getInstance().checkAndRequestPermissions( Permissions.build(//权限列表
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY ),  //注意接口是否过时
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk( Permission[] allPermissions ) {
                            permissionCallBack.isAllow( true );
                        }


                        @Override
                        public void onPermissionDenied( Permission[] refusedPermissions ) {
                            permissionCallBack.isAllow( false );
                        }
                    } );
        }
    }

    public void requestMustPermissions( PermissionCallBack permissionCallBack ) {
        // The permission request runs only after the user taps the dialog's confirm button, and
        // only then does permissionCallBack fire. Tapping nothing leaves the callback uncalled.
        showMustDialog( "为了可以更精准的计算您的步数,请务必允许访问您的“健身运动”权限否则程序无法正常计步", "设置", new NotifyMustDialog.SelectCallBack() {
            @Override
            public void ok() {
                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(
                                Manifest.permission.ACTIVITY_RECOGNITION
                        ),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk( Permission[] allPermissions ) {
                                permissionCallBack.isAllow( true );
                            }


                            @Override
                            public void onPermissionDenied( Permission[] refusedPermissions ) {
                                permissionCallBack.isAllow( false );
                            }
                        } );

            }
        } ).setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
                // Returning true for the back key consumes it, so back cannot close the dialog.
                // Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        } );
    }

    /**
     * 是否拥有健身运动权限
     */
    public boolean isHasWalkPermission() {
        // Asks PackageManager whether the package name written here holds ACTIVITY_RECOGNITION. It
        // returns true only for PERMISSION_GRANTED.
        return getPackageManager().checkPermission( "android.permission.ACTIVITY_RECOGNITION", "com.valtanor.pedometer" ) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Returns the dialog so callers can attach more listeners to it, as requestMustPermissions
     * does with its key listener.
     */
    public NotifyMustDialog showMustDialog( String content, String titleR, NotifyMustDialog.SelectCallBack selectCallBack ) {
        mustDialog = new NotifyMustDialog( this, content, titleR, selectCallBack );
        mustDialog.show();
        return mustDialog;
    }

    /**
     * 网络状态变化通知
     *
     * @param event
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void reLoad( ReLoadEvent event ) {

    }


    /**
     * 创建presenter
     */
    public P onCreatePresenter() {
        // The default has no presenter; the presenter field stays null unless a subclass overrides
        // this.
        return null;
    }
}
