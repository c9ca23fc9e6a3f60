/*
 * Loads the year's step statistics from the API and shows the summed totals and a per-month list.
 * initView binds the views and sets up the refresh spinner. initData sends the "year" request, and
 * on code 200 the callback adds up every entry's steps itself, since the result is just a list. It
 * then fills the summary views and calls setUIData, which builds the list entries and hands them
 * to the adapter. Failures only show a toast, because this fragment has no load callback. A
 * pull-to-refresh runs initData again after one second.
 */
package com.valtanor.pedometer.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.RecorderYearAdapter;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.been.WeekStepBeen;
import com.valtanor.pedometer.util.RunUtils;
import com.valtanor.pedometer.weight.MyTextView;
import com.miderix.modle.been.TongjiYearBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

public class RecorderYearFragment extends BaseDataFragment {
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.txt_distance)
    MyTextView txtDistance;
    @BindView(R.id.txt_step)
    MyTextView txtStep;
    @BindView(R.id.txt_center_step)
    TextView txtCenterStep;
    @BindView(R.id.txt_center_distance)
    TextView txtCenterDistance;
    @BindView(R.id.txt_center_carory)
    TextView txtCenterCarory;
    @BindView(R.id.recorder_list)
    MyListView recorderList;
    /**
     * Rebuilt on each successful load; holds the monthly entries plus one extra entry labelled
     * "12".
     */
    private List<WeekStepBeen> weekChartsList;

    private RecorderYearAdapter recorderAdapter;
    /**
     * Monthly entries shown by the list adapter, replaced with a new list on every successful
     * load.
     */
    private List<WeekStepBeen> weekStepBeenList;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_recorder_year;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();
        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void initData() {
        super.initData();

        // A new service instance is created on every call, including each refresh.
        ApiService service = BaseServiceUtil.createService(ApiService.class, "http://api.example/api/", getActivity());

        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<TongjiYearBeen>() {
            @Override
            public void onSuccess(TongjiYearBeen healthBeen) {
                super.onSuccess(healthBeen);
                // The spinner is stopped for every outcome; swip is null once unbind has run.
                if (swip != null) {
                    swip.setRefreshing(false);
                }
                if (healthBeen == null) {
                    showToast("数据获取失败");
                } else if (healthBeen.getCode() == 200) {
                    // The bound views are null once the view is gone; nothing is left to fill.
                    if (txtStep == null) return;
                    List<TongjiYearBeen.ListData> listDataList = healthBeen.getResult();
                    // Each total_step String is parsed and added up; for example, entries "1200"
                    // and "800" give 2000. A non-numeric value makes Integer.parseInt throw
                    // NumberFormatException, and an empty list gives 0.
                    int totalStep = 0;
                    for (TongjiYearBeen.ListData data : listDataList) {
                        totalStep += Integer.parseInt(data.getTotal_step());
                    }
                    String distance = RunUtils.getDistanceByStep(totalStep);
                    int kcal = RunUtils.getCalorieByStep(totalStep);
                    // When the helper returns null or an empty string, the distance views keep
                    // their previous text while the step and calorie views are still updated.
                    if (!TextUtils.isEmpty(distance)) {
                        txtDistance.setText(distance);
                        txtCenterDistance.setText("" + distance);
                    }

                    txtStep.setText("" + totalStep);
                    txtCenterStep.setText("" + totalStep);
                    txtCenterCarory.setText("" + kcal);
                    setUIData(listDataList);
                } else {
                    showToast(healthBeen.getMessage());
                }
            }
        }, getActivity()), service.tongjiYear("year"));


    }

    @Override
    public void initListener() {
        super.initListener();
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-requests after a 1000 ms delay on the inherited sHandler; the spinner keeps
                // showing until onSuccess stops it.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Makes one WeekStepBeen per monthly entry, with the parsed step count, the distance derived
     * from it and the label as the month text. The appended chart entry has no steps and only the
     * month "12".
     */
    private void setUIData(List<TongjiYearBeen.ListData> listData) {
        weekStepBeenList = new ArrayList<>();
        weekChartsList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            WeekStepBeen stepBeen = new WeekStepBeen();
            stepBeen.setStep(Integer.parseInt(listData.get(i).getTotal_step()));
            stepBeen.setDistance(RunUtils.getDistanceByStep(Integer.parseInt(listData.get(i).getTotal_step())));
            stepBeen.setMonth("" + listData.get(i).getLabel());
            weekStepBeenList.add(stepBeen);
            weekChartsList.add(stepBeen);
        }
        WeekStepBeen stepBeen = new WeekStepBeen();
        stepBeen.setMonth("12");
        weekChartsList.add(stepBeen);
        showBarChartAlong();
        setListUI();
    }

    /**
     * Creates and attaches the adapter on the first load only; later loads pass the new list
     * through setData.
     */
    private void setListUI() {
        if (recorderAdapter == null) {
            recorderAdapter = new RecorderYearAdapter(weekStepBeenList, getActivity());
            recorderList.setAdapter(recorderAdapter);
        } else {
            recorderAdapter.setData(weekStepBeenList);
        }
    }

    private void showBarChartAlong() {
    }
}
