/*
 * Shows the user's invitation records. When the base activity asks for data, it requests the
 * invitation list through ApiService. It then either fills the ListView through
 * MyInvitationAdapter, or hides the list and shows the empty-state layout. Every branch of
 * onSuccess sets the list and the empty layout together, so exactly one of them is visible after
 * each response. The back view closes the screen and the invite view opens DayShareActivity.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.MyInvitationAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.util.StatusBarUtil;
import com.miderix.modle.been.MyInvitationBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;

import java.util.List;

public class ShareActivity extends BaseDataActivity {

    /**
     * These fields are null until ShareActivity_ViewBinding assigns them, and null again after its
     * unbind.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_null_invate)
    LinearLayout layoutNullInvate;
    @BindView(R.id.list_recorder)
    ListView listRecorder;
    @BindView(R.id.btn_invate)
    TextView btnInvate;

    @Override
    public int getContentViewId() {
        return R.layout.activity_share;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    public void initData() {
        super.initData();
        getRecorder();
    }

    private void getRecorder() {
        // The subscriber wraps the callback and is paired with the myInvitation() call built
        // against the base URL. The parsed response arrives in onSuccess below.
        BaseController.sendRequest(this, new NetRequestSubscriber<MyInvitationBeen>(new NetRequestCallback<MyInvitationBeen>() {
            @Override
            public void onSuccess(MyInvitationBeen been) {
                super.onSuccess(been);
                // A null body is handled like an empty list: the empty-state layout replaces the
                // list.
                if (been == null) {
                    listRecorder.setVisibility(View.GONE);
                    layoutNullInvate.setVisibility(View.VISIBLE);
                    return;
                }
                // Only code 200 counts as success. Any other code shows the server message as a
                // toast and falls back to the empty layout.
                if (been.getCode() == 200) {
                    List<MyInvitationBeen.Result> result = been.getResult();
                    // An empty result shows the empty layout instead of an empty ListView.
                    if (result.size() == 0) {
                        listRecorder.setVisibility(View.GONE);
                        layoutNullInvate.setVisibility(View.VISIBLE);
                        return;
                    }
                    listRecorder.setVisibility(View.VISIBLE);
                    layoutNullInvate.setVisibility(View.GONE);
                    // A new adapter is built for each response, so a repeated request replaces the
                    // rows rather than appending to them.
                    MyInvitationAdapter adapter = new MyInvitationAdapter(ShareActivity.this, result);
                    listRecorder.setAdapter(adapter);
                } else {
                    showToast(been.getMessage());
                    listRecorder.setVisibility(View.GONE);
                    layoutNullInvate.setVisibility(View.VISIBLE);
                }
            }
        }, this, true, ""), BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getApplicationContext()).myInvitation());
    }

    @OnClick({R.id.img_back, R.id.btn_invate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_invate:
                Intent intent = new Intent(ShareActivity.this, DayShareActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }
}
