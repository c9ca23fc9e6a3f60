/*
 * Shows the signed-in user's profile page: avatar, display name, coin balance with its money
 * value, a fixed menu list, an invite-code prompt and an optional ad slot. initView binds the
 * views, attaches the list divider once and, for a logged-in user, asks the server whether an
 * invite code was already entered. initData fills the views from userData and runs again whenever
 * a UserInfoEvent carrying user data arrives. Taps on menu rows and header views open other
 * screens. The settings and invite screens are started for a result, which onActivityResult turns
 * into a logout or a fresh invite check.
 */
package com.valtanor.pedometer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.AboutUsActivity;
import com.valtanor.pedometer.activity.CashAdvanceActivity;
import com.valtanor.pedometer.activity.CashListActivity;
import com.valtanor.pedometer.activity.CoinDetailActivity;
import com.valtanor.pedometer.activity.DayTargetActivity;
import com.valtanor.pedometer.activity.EditUserInfoActivity;
import com.valtanor.pedometer.activity.FeedbackActivity;
import com.valtanor.pedometer.activity.InviteActivity;
import com.valtanor.pedometer.activity.LoginActivity;
import com.valtanor.pedometer.activity.SettingActivity;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.adapter.BillAdapter;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.been.BillBeen;
import com.valtanor.pedometer.been.UserInfoEvent;
import com.valtanor.pedometer.constants.CoinConstance;
import com.valtanor.pedometer.util.adconfig.ShowSeqUtils;
import com.valtanor.pedometer.weight.MyItemDecoration;
import com.miderix.modle.been.User;
import com.miderix.modle.been.WhoInvitationMeBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFramentOPPO extends BaseDataFragment {
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.txt_nikename)
    TextView txtNikename;
    @BindView(R.id.layout_put_invite)
    LinearLayout layoutPutInvite;
    @BindView(R.id.txt_coin_num)
    TextView txtCoinNum;
    @BindView(R.id.txt_advance)
    TextView txtAdvance;
    @BindView(R.id.list_bill)
    RecyclerView listBill;
    @BindView(R.id.layout_tx)
    RelativeLayout layoutTx;
    @BindView(R.id.express_container)
    FrameLayout mContainer;

    /**
     * Current user's data, set in initView and replaced by each UserInfoEvent; initData and the
     * invite-code dialog read it, so it must be non-null before initData runs.
     */
    private User.UserData userData;
    private BillAdapter billAdapter;
    /**
     * Menu rows, rebuilt from scratch on each setBillData call and handed to billAdapter.
     */
    List<BillBeen> billBeens;
    private Context mContext;

    /**
     * 穿山甲相关
     **/
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private TTAdDislike mTTAdDislike;

    @BindView(R.id.layout_jbtx)
    LinearLayout layoutJbtx;
    @BindView(R.id.layout_txjl)
    LinearLayout layoutTxjl;
    @BindView(R.id.layout_wdyqm)
    LinearLayout layoutWdyqm;
    private int adloadSeq = 0;

    private ShowSeqUtils ssu = new ShowSeqUtils();
    MyItemDecoration myItemDecoration;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_person_oppo;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        // The divider is added here rather than in initData because initData can run many times,
        // and each addItemDecoration call would stack another divider.
        myItemDecoration = new MyItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        listBill.addItemDecoration(myItemDecoration);

        // Without a logged-in user, or without result data, the invite-status request is skipped;
        // the divider is attached either way.
        User user = getUser();
        if (user == null) {
            return;
        }
        userData = user.getResult();
        if (userData == null) {
            return;
        }
        isInputInvite();

    }

    /**
     * Receives user updates on the main thread, then posts the refresh to sHandler so it runs as a
     * separate task. An event with no user or no result data leaves userData and the views
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(final UserInfoEvent userInfoEvent) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                User user = userInfoEvent.getUser();
                if (user == null) {
                    return;
                }
                userData = user.getResult();
                if (userData == null) {
                    return;
                }
                initData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The memory cache is skipped so each refresh reloads the avatar instead of reusing the
        // cached bitmap. The launcher icon shows while loading and on failure, and the image is
        // cropped to a circle.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .skipMemoryCache(true)
                .circleCrop();
        Glide.with(getActivity())
                .load(userData.getImgurl())
                .apply(options)
                .into(imgUser);
        // The display name falls back to the phone number; if both are empty, the label keeps
        // whatever text it already had.
        String tName = userData.getName();
        if (TextUtils.isEmpty(tName)) {
            String tPhone = userData.getPhone();
            if (!TextUtils.isEmpty(tPhone)) {
                txtNikename.setText(tPhone);
            }
        } else {
            txtNikename.setText(tName);
        }
        // The balance string is shown as it is and also parsed for conversion. A null or empty
        // balance counts as 0 coins: "" gives coinFee 0, and the money label shows "￥" followed by
        // coinTomoney(0).
        txtCoinNum.setText(userData.getWallet_balance_fee());
        int coinFee = 0;
        if (!TextUtils.isEmpty(userData.getWallet_balance_fee())) {
            coinFee = Integer.parseInt(userData.getWallet_balance_fee());
        }
        txtAdvance.setText("￥" + CoinConstance.coinTomoney(coinFee));
        // Orientation is DividerItemDecoration.VERTICAL, which has the same value as
        // LinearLayout.VERTICAL, so the list is vertical and not reversed; a new manager is set on
        // every initData call.
        LinearLayoutManager manager = new LinearLayoutManager(
                getActivity(), DividerItemDecoration.VERTICAL, false);
        listBill.setLayoutManager(manager);
        setBillData();
        // The ad is loaded into mContainer only when isShowAd() allows it.
        if (isShowAd()) {
            InformationAd.getInstance(getActivity()).loadAd(mContainer, 400f, 226f, "YOUR_AD_CODE_ID", "YOUR_AD_POS_ID", 0);
        }

    }

    /**
     * Builds the five menu rows in display order: friends, invite, feedback, about, settings. The
     * first call creates the adapter and attaches it to listBill; later calls only pass the new
     * list to the existing adapter, so the click callback is created once.
     */
    private void setBillData() {
        billBeens = new ArrayList<>();
        BillBeen myFriendsBeen = new BillBeen();
        myFriendsBeen.setIcon(R.drawable.icon_my_frends);
        myFriendsBeen.setTittle("我的好友");
        billBeens.add(myFriendsBeen);

        BillBeen inviteFriendsBeen = new BillBeen();
        inviteFriendsBeen.setIcon(R.drawable.icon_invite_frends);
        inviteFriendsBeen.setTittle("邀请好友");
        billBeens.add(inviteFriendsBeen);

        BillBeen feedbackBeen = new BillBeen();
        feedbackBeen.setIcon(R.drawable.icon_feedback);
        feedbackBeen.setTittle("意见反馈");
        billBeens.add(feedbackBeen);

        BillBeen aboutUsBeen = new BillBeen();
        aboutUsBeen.setIcon(R.drawable.icon_about_us);
        aboutUsBeen.setTittle("关于我们");
        billBeens.add(aboutUsBeen);

        BillBeen settingBeen = new BillBeen();
        settingBeen.setIcon(R.drawable.icon_set);
        settingBeen.setTittle("设置");
        billBeens.add(settingBeen);

        if (billAdapter == null) {
            // Rows are matched by their title text, so a title changed in the list above must be
            // changed here too, or tapping that row does nothing.
            billAdapter = new BillAdapter(billBeens, new BillAdapter.ClickCallBack() {
                @Override
                public void select(BillBeen billBeen) {
                    if (billBeen.getTittle().equals("步数目标")) {
                        Intent intent = new Intent(getActivity(), DayTargetActivity.class);
                        startActivity(intent);
                    } else if (billBeen.getTittle().equals("意见反馈")) {
                        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                        startActivity(intent);
                    } else if (billBeen.getTittle().equals("关于我们")) {
                        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                        startActivity(intent);
                    } else if (billBeen.getTittle().equals("邀请好友")) {
                        showToast("此功能尚未开通");
                    } else if (billBeen.getTittle().equals("设置")) {
                        // Settings uses request code 1; a RESULT_OK from that screen makes
                        // onActivityResult log the user out.
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        startActivityForResult(intent, 1);
                    } else if (billBeen.getTittle().equals("我的好友")) {
                        showToast("此功能尚未开通");
                    }
                }
            }, getActivity());
            listBill.setAdapter(billAdapter);
        } else {
            billAdapter.setData(billBeens);
        }
    }

    /**
     * Handles taps on the header and shortcut views wired by the view binding, each id opening its
     * own screen. The invite-entry row uses request code 2 so that its result triggers a new
     * invite check.
     */
    @OnClick({R.id.img_set, R.id.img_user, R.id.layout_put_invite, R.id.layout_tx, R.id.layout_jbtx, R.id.layout_txjl, R.id.layout_wdyqm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_set:
                break;
            case R.id.img_user:
                //编辑用户信息
                startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
                break;
            case R.id.layout_put_invite:
                Intent toInvite = new Intent(getActivity(), InviteActivity.class);
                startActivityForResult(toInvite, 2);
                break;
            case R.id.layout_tx:
                Intent toCoinDetail = new Intent(getActivity(), CoinDetailActivity.class);
                startActivity(toCoinDetail);
                break;
            case R.id.layout_jbtx:
                Intent toJBTX = new Intent(getActivity(), CashAdvanceActivity.class);
                startActivity(toJBTX);
                break;
            case R.id.layout_txjl:
                Intent toTXJL = new Intent(getActivity(), CashListActivity.class);
                startActivity(toTXJL);
                break;
            case R.id.layout_wdyqm:
                //我的邀请码
                if (userData == null) break;

                new AlertDialog.Builder(getActivity())
                        .setTitle("我的邀请码")
                        .setMessage(userData.getMy_invitation_code())
                        .setNegativeButton("复制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                copyTextToClipboard(userData.getMy_invitation_code());
                            }
                        })
                        .show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; cancelled or other results from either screen are
        // ignored. Code 1 (settings) clears the login, opens the login screen and finishes the
        // host activity so Back cannot return here. Code 2 (invite entry) refreshes the invite
        // row's visibility.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                exitLogin();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            } else if (requestCode == 2) {
                //输入了邀请码
                isInputInvite();
            }
        }
    }

    /**
     * 检查当前用户身份是否已经填写邀请码
     */
    private void isInputInvite() {
        // Sends the who-invited-me request through BaseController, tied to this fragment, with a
        // callback subscriber. A null body is ignored, and a non-200 code shows the server message
        // without touching the row.
        BaseController.sendRequest(PersonFramentOPPO.this, new NetRequestSubscriber<WhoInvitationMeBeen>(
                new NetRequestCallback<WhoInvitationMeBeen>() {
                    @Override
                    public void onSuccess(WhoInvitationMeBeen bean) {
                        super.onSuccess(bean);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() != 200) {
                            showToast(bean.getMessage());
                            return;
                        }
                        // The invite-entry row is hidden when has_invitated is 1 and shown for any
                        // other value, so 0 leaves it visible.
                        layoutPutInvite.setVisibility(bean.getResult().getHas_invitated() == 1 ? View.GONE : View.VISIBLE);
                    }
                }, getActivity()),
                BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getActivity()).whoInviteMe());
    }

    //复制邀请码到剪贴板
    public void copyTextToClipboard(final String text) {
        // The clipboard work is posted to sHandler. The clip carries the text under the label
        // "playerId", and a toast confirms the copy.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("playerId", text);
                clipboard.setPrimaryClip(clip);
                showToast("已复制");
            }
        });
    }
}
