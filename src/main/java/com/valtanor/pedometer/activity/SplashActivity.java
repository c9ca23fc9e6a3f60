/*
 * Entry screen that decides where the app goes next. If the step-counter check fails, it shows a
 * toast and closes after two seconds. Otherwise it marks ads as enabled in preferences and picks a
 * provider key, either from a stored ratio JSON or from AdConstance. After one second it opens
 * SplashAdActivity, SplashGdtAdActivity or MainActivity, depending on that key and isShowAd.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.constants.AdConstance;
import com.google.gson.Gson;
import com.miderix.modle.been.AdRatioBeen;
import com.miderix.modle.util.PreferenceUtil;

import java.util.Random;

import okhttp3.OkHttpClient;

public class SplashActivity extends BaseDataActivity {
    private OkHttpClient okHttpClient;//请求类


    //随机数
    private Random random;
    /**
     * Provider key read by the delayed launch: "csj" opens SplashAdActivity and any other value
     * opens SplashGdtAdActivity.
     */
    String adShow="csj";

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        init();
    }

    @Override
    public void initData() {
        super.initData();
        // Unsupported devices never reach initNext, so no ad or main screen is launched; the
        // activity finishes itself after 2000 ms.
        if (!isSupportStepCountSensor(this)) {
            showToast("抱歉!您的设备不支持计步");
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.finish();
                }
            }, 2000);
        } else {
            initNext();
        }
    }


    private void initNext() {
        // This always passes true, so every launch sets show_ad to true and is_oppo to false.
        setOnLine(true);

        String ratioJson = PreferenceUtil.getPrefrence("splash_radio", SplashActivity.this);
        log("ratio:" + ratioJson);
        // With no stored ratio, the provider key comes from AdConstance under "ad_kp_show".
        if(isEmpty(ratioJson)){
            adShow=AdConstance.showKpAd(this,"ad_kp_show");
        }else{
            Gson gson=new Gson();
            try {
                AdRatioBeen.SplashRatio splashRatio=gson.fromJson(ratioJson,AdRatioBeen.SplashRatio.class);
                setRandom(splashRatio.getPangle(),splashRatio.getYlh());
            }catch (Exception e){
                adShow=AdConstance.showKpAd(this,"ad_kp_show");
            }
        }

        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i;
                if (isShowAd()) {
                    if(adShow.equals("csj")){
                        i = new Intent(SplashActivity.this, SplashAdActivity.class);
                    }else{
                        i=new Intent(SplashActivity.this,SplashGdtAdActivity.class);
                    }

                } else {
                    i = new Intent(SplashActivity.this, MainActivity.class);

                }
                // Type 0 is passed to whichever screen opens; SplashAdActivity reads it and, since
                // it is not 1, goes on to MainActivity when done.
                i.putExtra("type", 0);
                startActivity(i);
                finish();

                if (sHandler != null) {
                    sHandler.removeCallbacks(this);
                }
            }
        }, 1000);
    }




    private void setOnLine(boolean isOnLine) {
        if (isOnLine) {
            PreferenceUtil.setPrefrenceBool("show_ad", true, SplashActivity.this);
            PreferenceUtil.setPrefrenceBool("is_oppo", false, SplashActivity.this);
        } else {
            PreferenceUtil.setPrefrenceBool("show_ad", false, SplashActivity.this);
            PreferenceUtil.setPrefrenceBool("is_oppo", false, SplashActivity.this);
        }
    }

    private void setRandom(int pangle,int ylh){
        random=new Random();
        // nextInt(101) yields 0 to 100. With ylh 30, the values 0 to 30 (31 of 101) choose "gdt"
        // and the rest choose "csj". A ylh of 100 or more always picks "gdt", and a ylh below 0
        // never does.
        int gl=random.nextInt(101);
        log("gl:"+gl);
        if(gl<=ylh){
            adShow="gdt";
        }else{
            adShow="csj";
        }


    }
}
