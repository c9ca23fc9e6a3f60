/*
 * Shows a web page whose address comes from the "url" extra and whose title comes from the
 * "tittle" extra, with JavaScript enabled. A GIF loading indicator stays visible until the first
 * page finishes and is not shown again. Every link the page opens loads inside the same WebView.
 * Pause, resume and destroy are passed on to the WebView.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

public class WebActivity extends BaseDataActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_tittle)
    TextView txtTittle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.layout_p)
    LinearLayout layoutP;
    @BindView(R.id.img_load)
    ImageView imgLoad;
    String tittle;
    String url;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        // The context field comes from the base class, and Glide plays the loading drawable as a
        // GIF.
        Glide.with(context).asGif().load(R.drawable.loading).into(imgLoad);
        imgLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        tittle = intent.getStringExtra("tittle");
        url = intent.getStringExtra("url");
        txtTittle.setText(tittle);
        webView.getSettings().setJavaScriptEnabled(true);
        setWeb();
    }

    private void setWeb() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps all navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);//在当前WebView中打开网页中点击的链接
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load. onPageStarted is empty, so the indicator is not shown
                // again for later pages.
                imgLoad.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);//加载的网页链接
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lets the WebView resume the work it paused in onPause.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent layout before destroy() is called on it.
        layoutP.removeView(webView);
        webView.destroy();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
