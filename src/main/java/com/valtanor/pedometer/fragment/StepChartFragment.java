/*
 * Shows today's step ranking from a list handed in by its creator, as opposed to fetching it.
 * initView binds the views and registers the root view with the ViewPagerForScrollView under
 * fragmentId. initData and setFreshData both redraw through getChartsToday. getChartsToday picks
 * one of three states by list size: an empty-list message, a list with a "no more data" footer, or
 * a list with a "top 20 only" footer.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.UserChartsAdapter;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.weight.ViewPagerForScrollView;
import com.miderix.modle.been.InitAllBeen;
import com.miderix.modle.weight.MyListView;

import java.util.List;

public class StepChartFragment extends BaseDataFragment {
    @BindView(R.id.txt_null)
    TextView txtNull;
    @BindView(R.id.list_step)
    MyListView listStep;
    @BindView(R.id.txt_load_more)
    TextView txtLoadMore;
    UserChartsAdapter userChartsAdapter;
    /**
     * The position under which the root view is registered with the pager.
     */
    int fragmentId = 0;
    ViewPagerForScrollView vp;

    public StepChartFragment(List<InitAllBeen.RankStepToday> rankStepTodays,  ViewPagerForScrollView vp, int fragmentId) {

        this.vp = vp;
        this.fragmentId = fragmentId;
        this.rankStepTodays = rankStepTodays;

    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_step_charts;
    }


    @Override
    public void initView() {
        super.initView();
        initKnife();
        // mContentView is handed to the pager under fragmentId. This needs the creator to have
        // passed a non-null vp.
        vp.setObjectForPosition(mContentView, fragmentId);

    }

    List<InitAllBeen.RankStepToday> rankStepTodays;

    @Override
    public void initData() {
        super.initData();
        getChartsToday();
    }

    /**
     * Replaces the shown ranking with a new list. The views must already be bound, because
     * getChartsToday writes to them unless the list is null.
     */
    public void setFreshData(List<InitAllBeen.RankStepToday> rankStepTodays) {
        this.rankStepTodays = rankStepTodays;
        getChartsToday();
    }

    private void getChartsToday() {
        // A null list leaves every view as it is.
        if (rankStepTodays == null) {
            return;
        }
        // An empty list shows only txtNull and hides both the list and the footer.
        if (rankStepTodays.size() == 0) {
            txtNull.setVisibility(View.VISIBLE);
            txtLoadMore.setVisibility(View.GONE);
            listStep.setVisibility(View.GONE);
            txtLoadMore.setText("无更多数据了~");
            return;
        } else if (rankStepTodays.size() < 20) {
            txtLoadMore.setText("无更多数据了~");
        } else {
            txtLoadMore.setText("只显示前20名用户");
        }


        txtNull.setVisibility(View.GONE);
        listStep.setVisibility(View.VISIBLE);
        txtLoadMore.setVisibility(View.VISIBLE);
        // The adapter is created once, with the application context; later lists go through
        // setData on the same adapter.
        if (userChartsAdapter == null) {

            userChartsAdapter = new UserChartsAdapter(rankStepTodays, getActivity().getApplicationContext());
            listStep.setAdapter(userChartsAdapter);
        } else {
            userChartsAdapter.setData(rankStepTodays);

        }
    }
}
