/*
 * Shows the user's friend counts and money totals, and a paged friend list split into two tabs:
 * index 1 (labelled activated) and index 0 (labelled not activated). The fields index, page and
 * parentList are shared by tab clicks, pull-to-refresh, bottom scroll and the list response
 * callback. Tab changes and refresh reset page to 1 and clear parentList before requesting, a
 * bottom scroll raises page first, and the callback steps page back when a page is refused. Each
 * list response is appended to parentList, which the adapter displays, while getFriendTotal fills
 * the header figures separately.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.MyFriendsAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.miderix.modle.been.ChidrenFrendCountBeen;
import com.miderix.modle.been.FriendsListBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsActivity extends BaseDataActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_friends)
    TextView txtFriends;
    @BindView(R.id.txt_friends2)
    TextView txtFriends2;
    @BindView(R.id.txt_null)
    TextView txtNull;
    @BindView(R.id.list_friends)
    MyListView listFriends;
    @BindView(R.id.txt_total1)
    TextView txtTotal1;
    @BindView(R.id.txt_total2)
    TextView txtTotal2;
    @BindView(R.id.txt_jh)
    TextView txtJh;
    @BindView(R.id.txt_wjh)
    TextView txtWjh;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.btn_invit)
    TextView btnInvit;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Selected tab, sent as the status filter: 1 for the activated tab and 0 for the not-activated
     * one. It starts on 1.
     */
    int index = 1;
    MyFriendsAdapter myFriendsAdapter;
    /**
     * Every page loaded for the current tab, in order. The adapter is given this same list, so
     * clearing it here empties what the list shows on its next update.
     */
    List<FriendsListBeen.Data> parentList = new ArrayList<>();
    /**
     * One-based page number passed to getFriends1.
     */
    int page = 1;
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_friends;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();

        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The spinner scales in, starting 10 px above the top and resting 100 px down.
        swip.setProgressViewOffset(true, -10, 100);
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared before setTextSelect, because setTextSelect only resets page, so the first
        // request starts from an empty list.
        parentList.clear();
        getFriendTotal();
        setTextSelect(1);
        // When isShowAd() is true, SplashAdActivity opens with type 1, but only if
        // isFastClick(1000) also returns true; otherwise nothing is opened.
        if(isShowAd()){
            if (!isFastClick(1000)) {
                return;
            }
            Intent intent = new Intent(this, SplashAdActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }

    }

    /**
     * Loads the header figures. On a null body, a code other than 200 or a null result it only
     * shows a toast, so the previous figures stay on screen.
     */
    private void getFriendTotal(){
        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "https://api.pedometer.example/api/",getApplicationContext());
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<ChidrenFrendCountBeen>() {
            @Override
            public void onSuccess(ChidrenFrendCountBeen t) {
                super.onSuccess(t);
                if(t == null){
                    showToast("获取失败");
                    return;
                }
                if(t.getCode() != 200){
                    showToast(t.getMessage());
                    return;
                }
                if(t.getResult() == null){
                    showToast(t.getMessage());
                    return;
                }
                // Counts get the 个 suffix, while the money fields are shown exactly as returned.
                txtFriends.setText(t.getResult().getFriend1_count()+"个");
                txtFriends2.setText(t.getResult().getFriend2_count()+"个");
                txtTotal1.setText(t.getResult().getFriend1_count_money());
                txtTotal2.setText(t.getResult().getFriend2_count_money());
                txtJh.setText("已激活好友("+t.getResult().getFriend1_active_count()+")");
                txtWjh.setText("未激活好友("+t.getResult().getFriend1_no_active_count()+")");
            }
        },MyFriendsActivity.this);
        //订阅
        BaseController.sendRequest(this,subscriber,apiService.getFriendCount());
    }

    /**
     * Requests page number page for the given status and appends the result to parentList. At
     * every call site here, status is the index field.
     */
    private void getFriendsList( int status){
        log("index:"+status);
        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "https://api.pedometer.example/api/",getApplicationContext());
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<FriendsListBeen>() {
            @Override
            public void onSuccess(FriendsListBeen t) {
                super.onSuccess(t);
                // Stops the refresh spinner before any check, so it stops whatever the response
                // holds.
                swip.setRefreshing(false);
                if(t == null){
                    showToast("获取失败");
                    return;
                }
                if(t.getCode() != 200){
                    showToast(t.getMessage());
                    // A refused page rolls page back, so the next scroll asks for the same page
                    // again.
                    page --;
                    return;
                }
                FriendsListBeen.Result result = t.getResult();
                if(result == null){
                    showToast(t.getMessage());
                    page --;
                    return;
                }
                List<FriendsListBeen.Data> dataList = result.getData();
                if(dataList == null){
                    showToast(t.getMessage());
                    page --;
                    return;
                }
                // An empty page (like a refused one above) steps page back, so the next bottom
                // scroll asks for the same page again; an empty page never takes it below 1.
                // Example: page 3 comes back empty, page becomes 2, and the next scroll requests 3
                // again.
                if(dataList.size() == 0){
                    if(page > 1){
                        page --;
                    }
                }
                // Pages accumulate: after page 1 with 10 items and page 2 with 5, parentList holds
                // 15.
                parentList.addAll(dataList);
                // The empty text shows only when no page so far has returned any item.
                if(parentList.size() == 0){
                    txtNull.setVisibility(View.VISIBLE);
                    listFriends.setVisibility(View.GONE);
                }else {
                    txtNull.setVisibility(View.GONE);
                    listFriends.setVisibility(View.VISIBLE);
                    // The adapter is created once, then refreshed with the same list; the flag 1
                    // is passed on both paths.
                    if(myFriendsAdapter == null){
                        myFriendsAdapter = new MyFriendsAdapter(parentList,MyFriendsActivity.this,1);
                        listFriends.setAdapter(myFriendsAdapter);
                    }else{
                        myFriendsAdapter.setData(parentList,1);
                    }
                }
            }
        },MyFriendsActivity.this,true,"");
        //订阅
        BaseController.sendRequest(this,subscriber,apiService.getFriends1(page,status));
    }


    @Override
    public void initEvent() {
        super.initEvent();

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh reloads the current tab from page 1 and also reloads the header totals.
                page = 1;
                parentList.clear();
                getFriendsList(index);
                getFriendTotal();
            }
        });

        listFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks read the row from the list's own adapter and open MyFriends2Activity
                // with that friend's id as "uId".
                myFriendsAdapter = (MyFriendsAdapter) parent.getAdapter();
                FriendsListBeen.Data data = (FriendsListBeen.Data) myFriendsAdapter.getItem(position);
                Intent intent = new Intent(MyFriendsActivity.this,MyFriends2Activity.class);
                intent.putExtra("uId",data.getId());
                startActivity(intent);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 底部
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    log("BOTTOM SCROLL");
                    page++;
                    getFriendsList(index);
                }
            }
        });
    }

    @OnClick({R.id.img_back, R.id.txt_jh, R.id.txt_wjh, R.id.btn_invit})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.txt_jh) {
            // Clicking a tab clears the loaded items; setTextSelect then resets page and reloads.
            index = 1;
            parentList.clear();
            setTextSelect(index);
        } else if (view.getId() == R.id.txt_wjh) {
            index = 0;
            parentList.clear();
            setTextSelect(index);
        } else if (view.getId() == R.id.btn_invit) {
            startActivity(new Intent(MyFriendsActivity.this,ShareActivity.class));
        }
    }

    /**
     * Resets page to 1, greys both tab labels, then highlights the chosen one and shows its
     * underline view before loading the list. The highlight follows the parameter, but the request
     * uses the index field, so callers set the field first. It does not clear parentList, so
     * callers must.
     */
    private void setTextSelect(int index){
        page = 1;
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        txtJh.setTextColor(Color.parseColor("#999999"));
        txtWjh.setTextColor(Color.parseColor("#999999"));
        if(index == 1){
            txtJh.setTextColor(Color.parseColor("#87CEEB"));
            view1.setVisibility(View.VISIBLE);
        } else {
            txtWjh.setTextColor(Color.parseColor("#87CEEB"));
            view2.setVisibility(View.VISIBLE);
        }
        getFriendsList(this.index);
    }
}
