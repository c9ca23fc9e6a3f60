/*
 * Shows a single image full-screen with a fixed 1/1 counter and the pager hidden; back closes the
 * screen. The "type" extra picks the source: "1" loads a local file from the "path" extra, and "0"
 * loads the "url" extra, both through Glide.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

import java.io.File;

public class QueryImgsActivity extends BaseDataActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_page)
    TextView txtPage;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    /**
     * The launcher icon is shown both while the image loads and when the load fails.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher);

    @Override
    public int getContentViewId() {
        return R.layout.activity_query_imgs;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorBlack();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // Any other type value leaves the layout as inflated and loads nothing.
        if(type.equals("1")){
            viewPage.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            txtPage.setText("1/1");
            String path = intent.getStringExtra("path");
            // Glide reads the file from disk; a missing file ends in the error drawable.
            File file = new File(path);
            Glide.with(context).load(file).apply(requestOptions).into(img);
        }else if(type.equals("0")){
            viewPage.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            txtPage.setText("1/1");
            String url = intent.getStringExtra("url");
            Glide.with(context).load(url).apply(requestOptions).into(img);
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
