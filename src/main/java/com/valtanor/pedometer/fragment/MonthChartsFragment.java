/*
 * Shows a paged monthly step ranking for a logged-in user and lets the user toggle a like on an
 * entry. initData resets paging and requests page one, but only when both a user object and a
 * stored token exist. Each successful response appends to dataListParent, which backs a single
 * adapter. Tapping the footer raises page and requests the next page, and an empty page rolls page
 * back. Tapping an item sends a like request, and the reply updates that item in place.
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
import com.valtanor.pedometer.adapter.UserMonthChartsAdapter;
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

/**
 * 排行榜单
 */
public class MonthChartsFragment extends BaseDataFragment {


    @BindView(R.id.txt_null)
    TextView txtNull;
    @BindView(R.id.charts_list)
    MyListView chartsList;
    @BindView(R.id.txt_load_more)
    TextView txtLoadMore;

    /**
     * One-based page index sent to the server; it is raised before a load-more request and lowered
     * again when that page comes back empty.
     */
    private int page = 1;
    /**
     * Holds every page loaded since the last initData, in order; the adapter is given this same
     * list.
     */
    private List<ChartsBeen.Data> dataListParent = new ArrayList<>();
    UserMonthChartsAdapter userChartsAdapter;

    @Override
    public void initView() {
        super.initView();
        initKnife();
        // Default empty-state text; initData replaces it with a login prompt when there is no user
        // or no token.
        txtNull.setText("暂无月排行");
    }

    @Override
    public void initListener() {
        super.initListener();
        chartsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into dataListParent; an item can only be tapped once
                // the adapter exists, so zan can rely on userChartsAdapter.
                zan(dataListParent, position);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing the list and resetting to page 1 makes each initData a full reload instead of
        // appending to old results.
        dataListParent.clear();
        page = 1;
        if(getUser()==null){
            txtNull.setText("登录后可查看~");
            txtNull.setVisibility(View.VISIBLE);
            txtLoadMore.setVisibility(View.GONE);
        }else{
            // A user object without a stored token is treated the same as being logged out.
            if(TextUtils.isEmpty(PreferenceUtil.getPrefrence("token", getActivity()))){
                txtNull.setText("登录后可查看~");
                txtNull.setVisibility(View.VISIBLE);
                txtLoadMore.setVisibility(View.GONE);
            }else{
                getChartsMonth();
            }
        }

    }

    /**
     * 查询排行数据
     */
    private void getChartsMonth() {
        BaseController.sendRequest(MonthChartsFragment.this,
                new NetRequestSubscriber(new NetRequestCallback<ChartsBeen>() {
                    @Override
                    public void onSuccess(ChartsBeen been) {
                        super.onSuccess(been);
                        // A null response shows a toast, while a null result list returns silently
                        // and leaves the footer text as it was, including a pending loading text.
                        if (been == null) {
                            MonthChartsFragment.this.showToast("排行榜信息获取失败");
                        }else{
                            List<ChartsBeen.Data> dataList = been.getResult();
                            if(dataList==null){
                                return;
                            }
                            // An empty page undoes the increment: after page 3 returns nothing,
                            // page drops back to 2, so the next tap asks for page 3 again. The
                            // empty state appears only when nothing was loaded before.
                            if(dataList.size()==0){
                                page--;
                                txtLoadMore.setText("无更多数据了~");
                                if(dataListParent.size()==0){
                                    txtNull.setVisibility(View.VISIBLE);
                                    txtLoadMore.setVisibility(View.GONE);
                                    chartsList.setVisibility(View.GONE);
                                }
                                return;
                            }
                            dataListParent.addAll(dataList);
                            txtLoadMore.setText("点击加载更多");
                            txtNull.setVisibility(View.GONE);
                            // The adapter is created once around dataListParent; later pages only
                            // call setData with the same, longer list.
                            if(userChartsAdapter==null){
                                userChartsAdapter = new UserMonthChartsAdapter(dataListParent,getActivity().getApplicationContext());
                                chartsList.setAdapter(userChartsAdapter);
                            }else{
                                userChartsAdapter.setData(dataListParent);
                            }
                        }

                    }
                }, MonthChartsFragment.this.getActivity()),
                BaseServiceUtil.createService(ApiService.class, "http://api.service.example/api/", getActivity()).rankStep("month", page + "", "20"));
    }
    private void zan(List<ChartsBeen.Data> dataList,int position) {
        BaseController.sendRequest(MonthChartsFragment.this,
                new NetRequestSubscriber(new NetRequestCallback<StepZanBeen>() {
                    @Override
                    public void onSuccess(StepZanBeen been) {
                        super.onSuccess(been);
                        if (been == null) {
                            MonthChartsFragment.this.showToast("点赞失败");
                        }else{
                            // Any reply code other than 200 is ignored without a message.
                            if(been.getCode()!=200){
                                return;
                            }
                            int zanNum = been.getResult().getZan_num();
                            String method = been.getResult().getMethod();
                            log("zanNum:"+zanNum+"   isZan:"+method);

                            // The server's count replaces the local one, and its method field sets
                            // the flag: "add" sets has_zan to 1, and any other value sets it to 0.
                            dataList.get(position).setZan_num(zanNum);
                            if(method.equals("add")){
                                dataList.get(position).setHas_zan(1);
                            }else{
                                dataList.get(position).setHas_zan(0);
                            }
                            userChartsAdapter.setData(dataList);
                        }

                    }
                }, MonthChartsFragment.this.getActivity()),
                BaseServiceUtil.createService(ApiService.class, "http://api.service.example/api/", getActivity()).zan(dataList.get(position).getId()+""));
    }
    @OnClick({R.id.txt_load_more, R.id.txt_null})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_load_more:
                //加载更多
                page++;
                txtLoadMore.setText("加载中..");
                getChartsMonth();
                break;
            case R.id.txt_null:
                //点击空数据的文本
                if(getUser()==null){
                    startActivity(new Intent(getActivity(), LoginWxActivity.class));
                    getActivity().finish();
                }

                break;
        }
    }
    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_month_charts;
    }
}
