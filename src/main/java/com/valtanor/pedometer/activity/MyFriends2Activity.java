/*
 * Shows a paged, pull-to-refresh list of the friends of the user whose id comes in the "uId"
 * extra. All pages are appended into parentList, which the adapter displays. page is the next page
 * to request: it goes up when the list is scrolled to the bottom and is rolled back when a page
 * fails or comes back empty. A refresh resets to page 1 and clears the list before reloading.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.MyFriendsAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.miderix.modle.been.FriendsListBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;

import java.util.ArrayList;
import java.util.List;

/*好友的好友: 按 uId 分页加载二级好友*/
public class MyFriends2Activity extends BaseDataActivity {
    private ListView listFriends;
    private TextView txtNull;
    private SwipeRefreshLayout swip;
    private MyFriendsAdapter myFriendsAdapter;
    /**
     * Holds every page loaded so far. It is the same list handed to MyFriendsAdapter, so it is
     * cleared rather than replaced.
     */
    private List<FriendsListBeen.Data> parentList = new ArrayList<>();
    private String uId;
    /**
     * Page number sent with the next request; it starts at 1.
     */
    int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_friends2;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        listFriends = findViewById(R.id.list_friends);
        txtNull = findViewById(R.id.txt_null);
        swip = findViewById(R.id.swip);
        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void initData() {
        super.initData();
        // Passed unchanged to getFriends2 with each page request.
        uId = getIntent().getStringExtra("uId");
        parentList.clear();
        getFriendsList();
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
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset must happen before the request, otherwise the new page 1 would be
                // appended to the old entries.
                page = 1;
                parentList.clear();
                getFriendsList();
            }
        });
        listFriends.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More loads only when scrolling stops with the last row visible, and the next
                // page is requested right away.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    page++;
                    getFriendsList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void getFriendsList() {
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<FriendsListBeen>() {
            @Override
            public void onSuccess(FriendsListBeen t) {
                super.onSuccess(t);
                // The refresh spinner is stopped for every reply, so pull-to-refresh also ends
                // after a failed load.
                swip.setRefreshing(false);
                if (t == null) {
                    showToast("获取失败");
                    return;
                }
                // A code other than 200 or missing data shows the message and undoes the page
                // increment. For example, a failed request for page 3 sets page back to 2, so the
                // next scroll asks for page 3 again. A null reply shows a toast and leaves page
                // unchanged.
                if (t.getCode() != 200 || t.getResult() == null || t.getResult().getData() == null) {
                    showToast(t.getMessage());
                    page--;
                    return;
                }
                List<FriendsListBeen.Data> dataList = t.getResult().getData();
                // An empty page after the first also undoes the increment. An empty first page
                // keeps page at 1 and shows txtNull.
                if (dataList.size() == 0 && page > 1) {
                    page--;
                }
                parentList.addAll(dataList);
                // The empty text and the list swap visibility based on the accumulated list, not
                // on this page alone.
                txtNull.setVisibility(parentList.size() == 0 ? View.VISIBLE : View.GONE);
                listFriends.setVisibility(parentList.size() == 0 ? View.GONE : View.VISIBLE);
                // The adapter is created once. Later replies pass the same parentList, with mode
                // 2, to setData.
                if (myFriendsAdapter == null) {
                    myFriendsAdapter = new MyFriendsAdapter(parentList, MyFriends2Activity.this, 2);
                    listFriends.setAdapter(myFriendsAdapter);
                } else {
                    myFriendsAdapter.setData(parentList, 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                swip.setRefreshing(false);
            }
        }, this, true, ""), BaseServiceUtil.createService(ApiService.class, "https://api.pedometer.example/api/", getApplicationContext()).getFriends2(page, uId));
    }
}
