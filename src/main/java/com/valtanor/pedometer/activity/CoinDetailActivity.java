/*
 * Shows a user's coin balances and a paged list of money-log records, and fetches further pages
 * when the list is scrolled to its end. initView starts a loading GIF, initData fills the balance
 * fields from the logged-in user and requests the first page, and each reply appends its records
 * to one shared list that backs the adapter. The page counter is raised before a scroll-triggered
 * request and lowered again when a reply carries an error code, no result or no records. Back
 * closes the screen; the advance button opens CashAdvanceActivity and closes this one.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.CoinDeatilAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.miderix.modle.been.MoneyLogBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailActivity extends BaseDataActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_advance)
    TextView txtAdvance;
    @BindView(R.id.txt_coin)
    TextView txtCoin;
    @BindView(R.id.txt_today_coin)
    TextView txtTodayCoin;
    @BindView(R.id.txt_total_coin)
    TextView txtTotalCoin;
    @BindView(R.id.list_recorder)
    ListView listRecorder;
    @BindView(R.id.img_load)
    ImageView imgLoad;
    @BindView(R.id.layout_main)
    LinearLayout layoutMain;
    @BindView(R.id.layout2)
    LinearLayout layout2;


    @Override
    public int getContentViewId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        // The loading GIF stays until the first page of records (or an empty log) arrives. The swap
        // is done in getCoinLog().
        Glide.with(this).asGif().load(R.drawable.loading).into(imgLoad);
    }

    @Override
    public void initData() {
        super.initData();
        User user = getLoginUser();
        // Without a logged-in user no balances are filled and no log is requested, so nothing here
        // replaces the loading GIF.
        if (user == null) {
            return;
        }

        txtCoin.setText(user.getResult().getWallet_balance_fee());
        txtTotalCoin.setText(user.getResult().getWallet_income());
        getCoinLog();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        listRecorder.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动停止
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // The page is raised before the request. An empty or failed reply steps it
                        // back, so the next scroll asks for the same page again.
                        page++;
                        getCoinLog();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * One-based page index and page size, both sent to coinLog as decimal strings; page is read
     * when getCoinLog builds the request.
     */
    int page = 1;
    int num = 20;

    CoinDeatilAdapter coinDeatilAdapter;

    private void getCoinLog() {
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<MoneyLogBeen>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(MoneyLogBeen model) {
                        super.onSuccess(model);
                        // A null model only shows a toast; page is left as it was.
                        if (model == null) {
                            showToast("获取记录失败");
                            return;
                        }
                        if (model.getCode() != 200) {
                            showToast(model.getMessage());
                            page--;
                            return;
                        }

                        if (model.getResult() == null) {
                            showToast(model.getMessage());
                            page--;
                            return;
                        }

                        // Today's and total figures from the log replace the values set in
                        // initData, so txtTotalCoin ends up showing total_income rather than
                        // wallet_income.
                        txtTodayCoin.setText("" + model.getResult().getToday_money());
                        txtTotalCoin.setText("" + model.getResult().getTotal_income());

                        List<MoneyLogBeen.RecorderList> result = model.getResult().getList();

                        // An empty page marks the end of the log; page steps back so a later
                        // scroll asks for the same index, and the content is revealed here because
                        // an empty first page never creates an adapter.
                        if (result.size() == 0) {
                            showToast("没有更多数据了");
                            page--;
                            imgLoad.setVisibility(View.GONE);
                            layoutMain.setVisibility(View.VISIBLE);
                            layout2.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Records pile up across pages in dateParentList, which the adapter
                        // receives on creation and again through setData.
                        dateParentList.addAll(result);

                        // The first non-empty page creates the adapter and reveals the content
                        // after a one-second delay posted on sHandler; later pages only refresh
                        // the adapter.
                        if (coinDeatilAdapter == null) {
                            coinDeatilAdapter = new CoinDeatilAdapter(dateParentList, CoinDetailActivity.this);
                            listRecorder.setAdapter(coinDeatilAdapter);
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imgLoad.setVisibility(View.GONE);
                                    layoutMain.setVisibility(View.VISIBLE);
                                    layout2.setVisibility(View.VISIBLE);
                                }
                            }, 1000);

                        } else {
                            coinDeatilAdapter.setData(dateParentList);
                        }
                    }
                }, CoinDetailActivity.this),
                BaseServiceUtil.createService(ApiService.class, "http://backend.example/api/", getApplicationContext()).coinLog(page + "", num + ""));
    }

    /**
     * Holds every loaded record in page order; it is never cleared in this class, so each page is
     * appended after the ones before it.
     */
    private List<MoneyLogBeen.RecorderList> dateParentList = new ArrayList<>();


    @OnClick({R.id.img_back, R.id.txt_advance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_advance:
                // Calling finish after startActivity removes this screen from the back stack, so
                // leaving the cash-advance screen does not return here.
                startActivity(CashAdvanceActivity.class);
                finish();
                break;
        }
    }
}
