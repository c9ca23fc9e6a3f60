/*
 * Shows the user's withdrawal records as a paged list. initData fetches page 1. Whenever scrolling
 * stops with the last row visible, page is advanced and the next page requested, and each reply is
 * appended to dataList, which the adapter shares. page is shared between the scroll listener and
 * the reply handler: it is stepped back when a reply is an error or an empty later page, so the
 * next scroll asks for the same page number again.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.CashListAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.miderix.modle.been.CashOutListBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;

import java.util.ArrayList;
import java.util.List;

/*提现记录*/
public class CashListActivity extends BaseDataActivity {
    private ListView listCash;
    private TextView txtNull;
    private CashListAdapter cashListAdapter;
    /**
     * Holds every row loaded so far; the adapter is built on this same list.
     */
    private List<CashOutListBeen.Data> dataList = new ArrayList<>();
    /**
     * One-based page number sent with each request.
     */
    int page = 1;
    /**
     * Page size sent with each request.
     */
    int num = 20;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cash_list;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        listCash = findViewById(R.id.list_cash);
        txtNull = findViewById(R.id.txt_null);
    }

    @Override
    public void initData() {
        super.initData();
        getCashList();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listCash.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling settles with the last row shown; for example, with 20
                // rows loaded and position 19 visible, it asks for page 2.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    page++;
                    getCashList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void getCashList() {
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<CashOutListBeen>() {
            @Override
            public void onSuccess(CashOutListBeen model) {
                super.onSuccess(model);
                if (model == null) {
                    showToast("获取记录失败");
                    return;
                }
                // An error code or a missing result shows the message and steps page back, so the
                // same page is requested next time.
                if (model.getCode() != 200 || model.getResult() == null) {
                    showToast(model.getMessage());
                    page--;
                    return;
                }
                List<CashOutListBeen.Data> result = model.getResult();
                // An empty first page is not treated as the end: it falls through so that the
                // empty notice is shown.
                if (result.size() == 0 && page > 1) {
                    showToast("没有更多数据了");
                    page--;
                    return;
                }
                dataList.addAll(result);
                // The empty notice and the list swap visibility depending on whether any row has
                // been loaded at all.
                txtNull.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                listCash.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
                // The adapter is created once on dataList; later pages pass the same, now larger
                // list to setData.
                if (cashListAdapter == null) {
                    cashListAdapter = new CashListAdapter(dataList, CashListActivity.this);
                    listCash.setAdapter(cashListAdapter);
                } else {
                    cashListAdapter.setData(dataList);
                }
            }
        }, this), BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).cashOutList(page + "", num + ""));
    }
}
