/*
 * Handles process-wide startup. onCreate records the instance for getInstance, creates and
 * registers a messaging API object exposed through getApi, and initializes ad, novel and
 * video-feed SDKs with fixed keys. It also configures the feed's like, share, comment and follow
 * options. initGame sets up the offer-wall SDKs only when getLoginUser finds a saved user, and
 * ends by fetching a device id on newer Android versions and storing it in preferences.
 */
package com.valtanor.pedometer.activity;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.valtanor.pedometer.util.MittUtils;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;
import com.google.gson.Gson;
import com.iBookStar.views.YmConfig;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xianwan.sdklibrary.helper.XWAdSdk;
import com.xiqu.sdklibrary.helper.XQAdSdk;
import com.miderix.modle.been.User;
import com.miderix.modle.util.PreferenceUtil;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;

public class PedometerApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if asked before the application is created.
     */
    private static PedometerApplication pedometerApplication;

    public static PedometerApplication getInstance() {
        return pedometerApplication;
    }

    private static IWXAPI mApi;
    @Override
    public void onCreate() {
        super.onCreate();
        pedometerApplication = this;
        // The same app id is used to create and to register the API object; getApi returns null
        // until this line runs.
        mApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID", true);
        mApi.registerApp("WX_APP_ID");

        //初始化TTSDK
        TTAdManagerHolder.init(this);
        //初始化gdt
        GDTADManager.getInstance().initWith(this, "GDT_APP_ID");
        //初始化游戏
        initGame();
        YmConfig.initNovel(this,"NOVEL_APP_ID");
        YLUIInit.getInstance()
                // 需传入application对象
                .setApplication(this)
                .setAccessKey("DRARALIO_ACCESS_KEY")
                .setAccessToken("DRARALIO_ACCESS_TOKEN")
                //初始化
                .build();

        YLUIConfig.getInstance()
                //点赞按钮是否展示
                .littleLikeShow(true)
                //分享按钮是否展示
                .littleShareShow(false)
                //展示新手指导
                .littleShowGuide(true)
                //评论功能展示
                .littleComment(CommentConfig.CommentType.SHOW_COMMENT_ALL)
                //评论功能展示
                .videoComment(CommentConfig.CommentType.SHOW_COMMENT_ALL)
                //点赞按钮是否展示
                .videoLikeShow(true)
                //分享按钮是否展示
                .videoShareShow(false)
                //关注是否可用
                .followAvailable(true)
                //频道页关注是否可用
                .followChannelAvailable(true)
                //feed流头像可否点击
                .feedAvatarClickable(true)
                //小视频界面 底部控制栏距离底部高度设置
                .setLittleTitleBottom(50)
                //feed流自动播放
                .feedPlayAuto(true);
    }

    /**
     * Needs a logged-in user: with no parsable "user" preference, it returns before touching any
     * offer-wall SDK.
     */
    public void initGame(){
        User user = getLoginUser();
        if(user == null){
            return;
        }
        // An exception from any step ends the block silently, leaving the later SDKs in it
        // uninitialized and no device id saved.
        try{
            //初始化积分墙
            PceggsWallUtils.init(this);
            //配置积分墙的FileProvider授权
            PceggsWallUtils.setAuthorities("com.valtanor.pedometer.fileprovider");
            //初始化仙玩
            XWAdSdk.init(this, appid, appsecret);
            //初始化XQ
            XQAdSdk.init(this, xqappid, xqappsecret);
            getAndSaveDid();
        }catch (Exception e){

        }
    }

    public static IWXAPI getApi() {
        return mApi;
    }

    /**
     * These are instance fields, set when the object is constructed, so they already hold their
     * values when onCreate calls initGame.
     */
    private String appid = "XW_APP_ID";
    private String appsecret = "XW_APP_SECRET";
    private String xqappid = "XQ_APP_ID";
    private String xqappsecret = "XQ_APP_SECRET";
    public void getAndSaveDid(){
        //Android 10及以上获取OAID
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
            initXianwan();
        }
    }

    private void initXianwan() {
        MittUtils mitt = new MittUtils();
        // An empty oaid is ignored, so any value stored earlier under "oaid" stays.
        mitt.getDeviceIds(this, new MittUtils.AppIdsUpdater() {
            @Override
            public void OnIdsAvailed(boolean oaidsupport,String oaid) {
                if(TextUtils.isEmpty(oaid)){
                    return;
                }
                PreferenceUtil.setPrefrence("oaid", oaid, PedometerApplication.this);
            }
        });
    }

    /**
     * Reads the "user" preference as JSON with Gson. Returns null when the preference is empty,
     * fails to parse, or parses to null.
     */
    public User getLoginUser() {

        String userStr = PreferenceUtil.getPrefrence("user", this);

        if (TextUtils.isEmpty(userStr)) {
            return null;
        }
        Gson gson = new Gson();
        User user = null;
        try {
            user = gson.fromJson(userStr, User.class);
        } catch (Exception e) {
            return null;
        }
        if (user == null) {
            return null;
        }
        return user;
    }
}
