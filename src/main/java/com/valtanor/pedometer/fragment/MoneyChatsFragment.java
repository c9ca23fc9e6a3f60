/*
 * Shows a ranking list of today's earnings, using entries handed in by its creator rather than
 * fetched here. The constructor stores the entries, the pager and an index. initView binds the
 * views and passes the content view and that index to the pager. initData and setFreshData both
 * feed the stored list into one rendering step, which switches the empty text, footer and list on
 * or off and reuses a single adapter.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.MoneyRunkAdapter;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.weight.ViewPagerForScrollView;
import com.miderix.modle.been.InitAllBeen;
import com.miderix.modle.been.MoneyChartsBeen;
import com.miderix.modle.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MoneyChatsFragment extends BaseDataFragment {


    @BindView(R.id.txt_null)
    TextView txtNull;
    @BindView(R.id.list_money)
    MyListView listMoney;
    int fragmentId = 0;
    @BindView(R.id.txt_load_more)
    TextView txtLoadMore;
    ViewPagerForScrollView vp;
    List<InitAllBeen.RankMoneyToday> rankMoneyTodays;
    List<MoneyChartsBeen.Result> moneyCharts = new ArrayList<>();
    MoneyRunkAdapter moneyRunkAdapter;
    public MoneyChatsFragment(List<InitAllBeen.RankMoneyToday> rankMoneyTodays, com.valtanor.pedometer.weight.ViewPagerForScrollView viewPagerForScrollView, int fragmentId) {
        this.rankMoneyTodays = rankMoneyTodays;
        this.vp =viewPagerForScrollView;
        this.fragmentId = fragmentId;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        vp.setObjectForPosition(mContentView, fragmentId);

    }

    @Override
    public void initData() {
        super.initData();
        getMoneyChartsToday();
    }

    /**
     * Replaces the stored entries and renders again; the views must already be bound, because
     * rendering touches them directly.
     */
    public void setFreshData(List<InitAllBeen.RankMoneyToday> rankMoneyTodays) {
        this.rankMoneyTodays = rankMoneyTodays;
        getMoneyChartsToday();
    }


    /**
     * 查询收益排行榜
     */
    private void getMoneyChartsToday() {
        // A null list returns before any view is touched, so whatever was last shown stays on
        // screen.
        if(rankMoneyTodays==null){
            return;
        }
        if(rankMoneyTodays.size()==0){
            txtNull.setVisibility(View.VISIBLE);
            txtLoadMore.setVisibility(View.GONE);
            listMoney.setVisibility(View.GONE);
            return;
        }
        // The footer treats the list as capped at twenty: 19 entries give the no-more-data text,
        // and 20 or more give the top-20 text.
        if (rankMoneyTodays.size() < 20) {
            txtLoadMore.setText("无更多数据了~");
        } else {
            txtLoadMore.setText("只显示前20名用户");
        }
        txtNull.setVisibility(View.GONE);
        txtLoadMore.setVisibility(View.VISIBLE);
        listMoney.setVisibility(View.VISIBLE);
        // The adapter is built once; later calls only pass the new list to setData.
        if(moneyRunkAdapter==null){
            moneyRunkAdapter = new MoneyRunkAdapter(rankMoneyTodays,getActivity().getApplicationContext());
            listMoney.setAdapter(moneyRunkAdapter);
        }else{
            moneyRunkAdapter.setData(rankMoneyTodays);
        }
    }


    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_money_charts;
    }
}
