/*
 * Loads the week's step statistics from the API and shows them as summary totals (steps, distance,
 * calories) and a per-day list, then tells the LoadInterface given at construction whether the
 * load worked. initView binds the views with initKnife, so it must run before any response arrives
 * that is expected to fill them. initData sends the "week" request, and its callback stops the
 * refresh spinner before it handles the result. On code 200 the callback fills the summary views
 * and calls setUIData, which turns each day into a WeekStepBeen and passes the list to the
 * adapter. A pull-to-refresh runs initData again after a one-second delay.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.RecorderAdapter;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.been.WeekStepBeen;
import com.valtanor.pedometer.constants.LoadInterface;
import com.valtanor.pedometer.util.RunUtils;
import com.valtanor.pedometer.util.WeekUtils;
import com.valtanor.pedometer.weight.MyTextView;
import com.miderix.modle.been.TongjiBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

public class RecorderWeekFragment extends BaseDataFragment {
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
     * Rebuilt on each successful load; holds the same entries as weekStepBeenList plus one extra
     * empty entry that setUIData appends at the end.
     */
    private List<WeekStepBeen> weekChartsList;

    private RecorderAdapter recorderAdapter;
    /**
     * Per-day entries shown by the list adapter; setUIData replaces the list with a new one on
     * every successful load.
     */
    private List<WeekStepBeen> weekStepBeenList;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.layout_top_content)
    LinearLayout layoutTopContent;

    /**
     * Gets load(true) after a code-200 response, including when the views are already gone, and
     * load(false) on a null response or any other code.
     */
    LoadInterface loadInterface;

    /**
     * The host passes the callback that learns the outcome of each load, including each one
     * started by pull-to-refresh.
     */
    public RecorderWeekFragment(LoadInterface loadInterface) {
        this.loadInterface = loadInterface;
    }

    /**
     * The system recreates the fragment through this one (rotation, process restore); its loads
     * then go to no host.
     */
    public RecorderWeekFragment() {
        this(isFist -> { });
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_recorder_week;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        // Making viewTop focusable in touch mode and requesting focus gives it the initial focus,
        // so no other focusable child in the layout takes focus when the screen opens.
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();
        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void initData() {
        super.initData();
        // A new service is built on every initData call, so each refresh creates its own instance
        // against the same base URL.
        ApiService service = BaseServiceUtil.createService(ApiService.class, "http://api.example/api/", getActivity());
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<TongjiBeen>() {
            @Override
            public void onSuccess(TongjiBeen healthBeen) {
                super.onSuccess(healthBeen);
                // The spinner is stopped whatever the outcome; the null check covers a response
                // that arrives after unbind has cleared swip.
                if (swip != null) {
                    swip.setRefreshing(false);
                }
                if (healthBeen == null) {
                    showToast("数据获取失败");
                    loadInterface.load(false);

                } else if (healthBeen.getCode() == 200) {
                    // The bound views are null once the view is gone; nothing is left to fill.
                    if (txtStep == null) {
                        loadInterface.load(true);
                        return;
                    }
                    String totalStep = healthBeen.getResult().getTotal();
                    List<TongjiBeen.ListData> listDataList = healthBeen.getResult().getList();
                    // The total comes as a String and is parsed to long for both helpers; for
                    // example, "8000" becomes 8000L for the distance text and the calorie count. A
                    // non-numeric total makes Long.parseLong throw NumberFormatException.
                    String distance = RunUtils.getDistanceByStep(Long.parseLong(totalStep));
                    int kcal = RunUtils.getCalorieByStep(Long.parseLong(totalStep));
                    txtDistance.setText(distance);
                    txtStep.setText(totalStep);
                    txtCenterStep.setText("" + totalStep);
                    txtCenterDistance.setText("" + distance);
                    txtCenterCarory.setText("" + kcal);
                    setUIData(listDataList);
                    loadInterface.load(true);
                } else {
                    showToast(healthBeen.getMessage());
                    loadInterface.load(false);
                }
            }
        }, getActivity()), service.tongji("week"));


    }

    /**
     * Builds one WeekStepBeen per ListData entry, taking the step count from total_step and
     * deriving distance, month-day and the two week labels from it and from label. For example,
     * three days give a list of three entries and a chart list of four.
     */
    private void setUIData(List<TongjiBeen.ListData> listData) {
        weekStepBeenList = new ArrayList<>();
        weekChartsList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            WeekStepBeen stepBeen = new WeekStepBeen();
            stepBeen.setStep(listData.get(i).getTotal_step());
            stepBeen.setDistance(RunUtils.getDistanceByStep(listData.get(i).getTotal_step()));
            stepBeen.setDate(WeekUtils.getMonthDay(listData.get(i).getLabel()));
            stepBeen.setWeek(WeekUtils.getWeek(listData.get(i).getLabel()));
            stepBeen.setWeek2(WeekUtils.getWeek2(listData.get(i).getLabel()));
            weekStepBeenList.add(stepBeen);
            weekChartsList.add(stepBeen);

        }
        //柱状图多加空的一天
        WeekStepBeen stepBeen = new WeekStepBeen();
        weekChartsList.add(stepBeen);
        showBarChartAlong();
        setListUI();
    }

    @Override
    public void initListener() {
        super.initListener();
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1000 ms on the inherited sHandler before asking again; the
                // spinner keeps turning until onSuccess stops it.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
    }

    private void showBarChartAlong() {
    }

    /**
     * The first call creates the adapter and attaches it to the list view. Later calls keep that
     * adapter and hand it the new list through setData.
     */
    private void setListUI() {
        if (recorderAdapter == null) {
            recorderAdapter = new RecorderAdapter(weekStepBeenList, getActivity());
            recorderList.setAdapter(recorderAdapter);
        } else {
            recorderAdapter.setData(weekStepBeenList);
        }
    }
}
