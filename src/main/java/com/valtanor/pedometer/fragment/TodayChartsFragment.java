/*
 * Shows today's step ranking as a paged list and lets a tapped row be liked or unliked. initData
 * resets the list and the page, then fetches page 1 only when both a user and a saved token exist.
 * Each load-more tap raises page and fetches again, and getChartsToday appends the result to
 * dataListParent, which the adapter shares. Row taps call zan, which edits the matching entry in
 * that same list from the server's reply.
 */
package com.valtanor.pedometer.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.LoginWxActivity;
import com.valtanor.pedometer.adapter.UserChartsAdapterOPPO;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.miderix.modle.been.ChartsBeen;
import com.miderix.modle.been.StepZanBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;
import com.miderix.modle.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TodayChartsFragment extends BaseDataFragment {
    @BindView(R.id.charts_list)
    MyListView chartsList;
    @BindView(R.id.txt_null)
    TextView txtNull;
    @BindView(R.id.txt_load_more)
    TextView txtLoadMore;
    /**
     * Every page loaded since the last initData, in order; the adapter is given this same list, so
     * row positions index straight into it.
     */
    private List<ChartsBeen.Data> dataListParent = new ArrayList<>();
    /**
     * 1-based number of the most recent page request; raised before a load-more request and
     * lowered again when that page comes back empty.
     */
    private int page = 1;
    UserChartsAdapterOPPO userChartsAdapter;
    @Override
    public void initView() {
        super.initView();
        initKnife();
    }
    @Override
    public void initListener() {
        super.initListener();
        chartsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zan(dataListParent, position);
            }
        });


    }
    @Override
    public void initData() {
        super.initData();
        dataListParent.clear();
        page = 1;
        // With no user, or with no saved token, no request is sent; the empty-state text asks for
        // a login and load-more is hidden.
        if (getUser() == null){
            txtNull.setText("登录后可查看~");
            txtNull.setVisibility(View.VISIBLE);
            txtLoadMore.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(PreferenceUtil.getPrefrence("token",getActivity()))){
            txtNull.setText("登录后可查看~");
            txtNull.setVisibility(View.VISIBLE);
            txtLoadMore.setVisibility(View.GONE);
            return;
        }
        getChartsToday();

    }


    private void getChartsToday() {
        NetRequestSubscriber subscriber = new NetRequestSubscriber<>(new NetRequestCallback<ChartsBeen>() {
            @Override
            public void onSuccess(ChartsBeen baseBeen) {
                super.onSuccess(baseBeen);
                if (baseBeen == null){
                    showToast("排行榜信息获取失败");
                    return;
                }
                List<ChartsBeen.Data> dataList = baseBeen.getResult();
                if (dataList==null)return;
                if (dataList.size()==0){
                    // An empty page undoes the increment from the load-more tap, so the next tap
                    // asks for the same page again; e.g. an empty page 3 sets page back to 2.
                    page--;
                    txtLoadMore.setText("无更多数据了~");
                    // Only when nothing has been loaded at all does the list give way to the
                    // empty-state view.
                    if(dataListParent.size()==0){
                        txtNull.setVisibility(View.VISIBLE);
                        txtLoadMore.setVisibility(View.GONE);
                        chartsList.setVisibility(View.GONE);
                    }
                }else {
                    dataListParent.addAll(dataList);
                    txtLoadMore.setText("点击加载更多");
                    txtNull.setVisibility(View.GONE);
                    // The adapter is built once, from the shared list; later pages only hand the
                    // grown list back through setData.
                    if(userChartsAdapter==null){
                        userChartsAdapter = new UserChartsAdapterOPPO(dataListParent,getActivity().getApplicationContext());
                        chartsList.setAdapter(userChartsAdapter);
                    }else userChartsAdapter.setData(dataListParent);
                }

            }
        }, getActivity());
        // The page goes out as a string, so the second load-more tap after initData sends "3".
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "https://steps-api.example/api/", getActivity()).rankStep("today",""+page,"20"));
    }


    private void zan(List<ChartsBeen.Data> dataList,int position) {
        NetRequestSubscriber subscriber = new NetRequestSubscriber<>(new NetRequestCallback<StepZanBeen>() {
            @Override
            public void onSuccess(StepZanBeen baseBeen) {
                super.onSuccess(baseBeen);
                if (baseBeen == null){
                    showToast("点赞失败");
                    return;
                }
                // Any reply code other than 200 leaves the row untouched.
                if (baseBeen.getCode()!= 200)return;
                int zan_num= baseBeen.getResult().getZan_num();
                String method = baseBeen.getResult().getMethod();
                // The row is updated in place with the server's count, and has_zan becomes 1 for
                // method "add" and 0 for any other method.
                dataList.get(position).setZan_num(zan_num);
                if (method.equals("add")){
                    dataList.get(position).setHas_zan(1);
                }else {
                    dataList.get(position).setHas_zan(0);
                }

            }
        }, getActivity());
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "https://steps-api.example/api/", getActivity()).zan(""+dataList.get(position).getId()));
    }



    @OnClick({R.id.txt_null, R.id.txt_load_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_null:
                // With no user, tapping the empty-state text opens LoginWxActivity and finishes
                // the host activity; with a user the tap does nothing.
                if(getUser() == null){
                    startActivity(new Intent(getActivity(), LoginWxActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.txt_load_more:
                // The page is raised before the request; getChartsToday lowers it back if that
                // page turns out empty.
                page++;
                txtLoadMore.setText("加载中..");
                getChartsToday();
                break;
        }
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_today_charts;
    }
}
