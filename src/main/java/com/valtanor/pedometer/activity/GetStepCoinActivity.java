/*
 * Shows the step count passed in as the extra step and asks the server for the coin stages for
 * that count. The stages are listed through StepCoinListAdapter. Choosing a claimable stage only
 * ends the screen with RESULT_OK, leaving the claim itself to the caller.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miderix.modle.been.StepCoinListBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.StepCoinListAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;

import java.util.List;

/**
 * 步数领金币: 列出各步数阶段及其状态; 点击可领取的阶段后返回首页, 由首页领取
 */
public class GetStepCoinActivity extends BaseDataActivity {
    /**
     * Read once in initView from the intent, defaulting to 0, then reused for the label, the
     * request and the adapter.
     */
    private long step = 0;
    private ListView listStepCoin;
    private TextView txtNull;
    private StepCoinListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_get_step_coin;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        step = getIntent().getLongExtra("step", 0);
        listStepCoin = findViewById(R.id.list_step_coin);
        txtNull = findViewById(R.id.txt_null);
        ((TextView) findViewById(R.id.txt_step)).setText(step + "");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        BaseController.sendRequest(this, new NetRequestSubscriber<StepCoinListBeen>(new NetRequestCallback<StepCoinListBeen>() {
            @Override
            public void onSuccess(StepCoinListBeen bean) {
                super.onSuccess(bean);
                // A null body, a non-200 code or a missing result all show the empty notice; the
                // toast carries the server message, or a fixed text when the body is null.
                if (bean == null || bean.getCode() != 200 || bean.getResult() == null) {
                    showToast(bean == null ? "数据获取失败" : bean.getMessage());
                    txtNull.setVisibility(View.VISIBLE);
                    return;
                }
                List<StepCoinListBeen.Result> list = bean.getResult();
                // An empty list shows the same notice, while the adapter is still set up.
                txtNull.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                // Built once; a later reply only passes the new rows and the same step to setData.
                if (adapter == null) {
                    adapter = new StepCoinListAdapter(GetStepCoinActivity.this, list, step, new StepCoinListAdapter.GetCoinCallBack() {
                        @Override
                        public void getCoin() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    listStepCoin.setAdapter(adapter);
                } else adapter.setData(list, step);
            }
        }, this, true, "请稍后"), BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getApplicationContext()).stepToMoneyList(step + ""));
    }
}
