/*
 * Shows a withdrawal screen where the user picks one of six fixed cash amounts, each priced in
 * coins, and requests a payout to a bound Alipay account. initData fills the options and starts a
 * server check that decides whether the two smallest options are still offered. selectIndex and
 * that check both write cashCoin, the coin price that the withdraw button compares with the wallet
 * balance and sends with the request. A withdraw click may first require a rewarded video, then
 * cashOut posts the request, and on success getUserInfo reloads the user and re-runs initData.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.VedioAd;
import com.valtanor.pedometer.adapter.CashAdvanceAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.CashAdvanceBeen;
import com.valtanor.pedometer.dialog.CashFailDialog;
import com.valtanor.pedometer.dialog.CashSuccessDialog;
import com.valtanor.pedometer.weight.MyTextView;
import com.miderix.modle.been.CashOutBeen;
import com.miderix.modle.been.CashOutCheckNewBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;

import java.util.ArrayList;
import java.util.List;

/*提现页面*/
public class CashAdvanceActivity extends BaseDataActivity implements CashAdvanceAdapter.AdvanceItemCallBack {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_coin)
    MyTextView txtCoin;
    @BindView(R.id.txt_recorder)
    TextView txtRecorder;
    @BindView(R.id.list_advance)
    RecyclerView listAdvance;
    @BindView(R.id.layout_zfb)
    RelativeLayout layoutZfb;
    @BindView(R.id.layout_wx)
    RelativeLayout layoutWx;
    @BindView(R.id.txt_notify)
    TextView txtNotify;
    @BindView(R.id.txt_go_bind)
    TextView txtGoBind;
    @BindView(R.id.txt_coin_advance)
    TextView txtCoinAdvance;
    @BindView(R.id.btn_advance)
    TextView btnAdvance;

    /**
     * Three columns, so the six options lay out as two rows.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Options shown in the grid; positions 0 and 1 hold the 0.30 and 1.00 options that
     * isNewCashOut changes by index, so their order must stay fixed.
     */
    private List<CashAdvanceBeen> cashAdvanceBeenList;

    private CashAdvanceAdapter cashAdvanceAdapter;
    /**
     * Created in initData and used by the withdraw path to play the video shown before a payout.
     */
    private VedioAd vedioAd;
    private int payIndex = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cash_advance;
    }

    /**
     * Logged-in user, set in initData, on the payment-layout click and after each profile refresh;
     * read by updateUI and the withdraw handler.
     */
    User user;
    @Override
    public void initView() {
        super.initView();
        init();
        gridLayoutManager = new GridLayoutManager(this,3);
        listAdvance.setLayoutManager(gridLayoutManager);

        //状态栏改白
        setStatusBgColorWhite();
    }

    @Override
    public void initData() {
        super.initData();
        // user must be assigned before updateUI, which reads user.getResult() without a null
        // check.
        user=getLoginUser();

        // The balance is shown as the raw string from the stored profile; the withdraw check
        // parses the same string.
        txtCoin.setText(user.getResult().getWallet_balance_fee());
        updateUI();
        // A new list each time initData runs; getUserInfo calls initData after every refresh, so
        // options and selection are rebuilt from scratch.
        cashAdvanceBeenList=new ArrayList<>();
        setSelectData();

        vedioAd = VedioAd.getInstance(this,"YOUR_AD_CODE_ID");

    }

    //设置选期数据
    private void setSelectData(){
        cashAdvanceBeenList.clear();

        // Every option starts unselected with newCash false, which keeps its red-envelope marker;
        // isNewCashOut may later set newCash true for the first two. The coin price is 10000 per
        // unit of money, e.g. 0.30 costs 3000 and 30.00 costs 300000.
        CashAdvanceBeen cashAdvanceBeen0=new CashAdvanceBeen();
        cashAdvanceBeen0.setNew(true);
        cashAdvanceBeen0.setSelect(false);
        cashAdvanceBeen0.setNewCash(false);//设置他为非newCash,显示红包
        cashAdvanceBeen0.setMoney(0.30);
        cashAdvanceBeen0.setCoin(3000);


        cashAdvanceBeenList.add(cashAdvanceBeen0);

        CashAdvanceBeen cashAdvanceBeen1=new CashAdvanceBeen();
        cashAdvanceBeen1.setNew(true);
        cashAdvanceBeen1.setSelect(false);
        cashAdvanceBeen1.setNewCash(false);//设置他为非newCash,显示红包
        cashAdvanceBeen1.setMoney(1.00);
        cashAdvanceBeen1.setCoin(10000);
        cashAdvanceBeenList.add(cashAdvanceBeen1);

        CashAdvanceBeen cashAdvanceBeen2=new CashAdvanceBeen();
        cashAdvanceBeen2.setNew(false);
        cashAdvanceBeen2.setSelect(false);
        cashAdvanceBeen2.setNewCash(false);//设置他为非newCash,显示红包
        cashAdvanceBeen2.setMoney(2.00);
        cashAdvanceBeen2.setCoin(20000);
        cashAdvanceBeenList.add(cashAdvanceBeen2);

        CashAdvanceBeen cashAdvanceBeen3=new CashAdvanceBeen();
        cashAdvanceBeen3.setNew(false);
        cashAdvanceBeen3.setSelect(false);
        cashAdvanceBeen3.setMoney(5.00);
        cashAdvanceBeen3.setNewCash(false);//设置他为非newCash,显示红包
        cashAdvanceBeen3.setCoin(50000);
        cashAdvanceBeenList.add(cashAdvanceBeen3);

        CashAdvanceBeen cashAdvanceBeen4=new CashAdvanceBeen();
        cashAdvanceBeen4.setNew(false);
        cashAdvanceBeen4.setSelect(false);
        cashAdvanceBeen4.setNewCash(false);//设置他为非newCash,显示红包
        cashAdvanceBeen4.setMoney(10.00);
        cashAdvanceBeen4.setCoin(100000);
        cashAdvanceBeenList.add(cashAdvanceBeen4);

        CashAdvanceBeen cashAdvanceBeen5=new CashAdvanceBeen();
        cashAdvanceBeen5.setNew(false);
        cashAdvanceBeen5.setSelect(false);
        cashAdvanceBeen5.setNewCash(false);//设置他为非newCash,显示红包
        cashAdvanceBeen5.setMoney(30.00);
        cashAdvanceBeen5.setCoin(300000);
        cashAdvanceBeenList.add(cashAdvanceBeen5);

        // The adapter is created once and bound to the list; later rebuilds only swap its data.
        if(cashAdvanceAdapter==null){
            cashAdvanceAdapter=new CashAdvanceAdapter(this,cashAdvanceBeenList,this);
            listAdvance.setAdapter(cashAdvanceAdapter);

        }else{
            cashAdvanceAdapter.setData(cashAdvanceBeenList);
        }
        // The check is asynchronous, so the next two lines run first and default the label and
        // cashCoin to option 0; the response may then move the default to option 1 or 2.
        isNewCashOut();
        txtCoinAdvance.setText("￥ "+cashAdvanceBeenList.get(0).getMoney());
        cashCoin=cashAdvanceBeenList.get(0).getCoin();
    }

    //选择某个提现数额
    @Override
    public void selectIndex(int index, List<CashAdvanceBeen> cashAdvanceBeenList) {
        // Called by the adapter with the tapped position; exactly one option ends selected and
        // cashCoin takes its price, e.g. index 3 shows "￥ 5.0" and sets cashCoin to 50000. An
        // index outside the list leaves every option unselected and cashCoin unchanged.
        for(int x=0;x<cashAdvanceBeenList.size();x++){
            if(x==index){
                cashAdvanceBeenList.get(x).setSelect(true);
                txtCoinAdvance.setText("￥ "+cashAdvanceBeenList.get(x).getMoney());
                cashCoin=cashAdvanceBeenList.get(x).getCoin();
            }else{
                cashAdvanceBeenList.get(x).setSelect(false);
            }
        }

        if(cashAdvanceAdapter==null){
            cashAdvanceAdapter=new CashAdvanceAdapter(this,cashAdvanceBeenList,this);
            listAdvance.setAdapter(cashAdvanceAdapter);

        }else{
            cashAdvanceAdapter.setData(cashAdvanceBeenList);
        }
    }

    /**
     * One handler for all six clickable views; the binding class routes their clicks here.
     */
    @OnClick({R.id.img_back, R.id.txt_recorder, R.id.layout_zfb, R.id.layout_wx, R.id.txt_go_bind, R.id.btn_advance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_recorder:
                startActivity(CashListActivity.class);
                break;
            case R.id.layout_zfb:
                // Highlights this payment layout and re-reads the stored user, so the binding hint
                // reflects a binding made on another screen.
                layoutZfb.setBackgroundResource(R.drawable.bg_wx_type_cash_adv);
                layoutWx.setBackgroundResource(R.drawable.bg_wx_type_cash_adv_no);

                user=getLoginUser();
                updateUI();

                break;
            case R.id.layout_wx:
                // Only a toast; the highlighted payment layout does not change.
                showToast("此功能尚未开通");

                break;
            case R.id.txt_go_bind:
                //前往绑定
                Intent intent = new Intent(this, BindAlipayActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.btn_advance:
                //开始提现
                //判断可提金额低于填写的提现金额

                if(isFastClick(1000)){
                    // The withdrawal goes ahead only when isFastClick(1000) returns true and a
                    // user is loaded.
                    if(user!=null){
                        // An empty balance counts as 0; parseInt takes only an integer string. For
                        // example "2500" gives 2500, which is below option 0's 3000 coins, so the
                        // toast shows and nothing is sent.
                        int widthrodCoin=0;
                        if(!isEmpty(user.getResult().getWallet_balance_fee())){
                            widthrodCoin=Integer.parseInt(user.getResult().getWallet_balance_fee());
                        }

                        if(widthrodCoin<cashCoin){
                            showToast("您的可提现余额不足,请继续努力");
                            return;
                        }


                        //判断是否绑定了支付宝
                        String aliName=user.getResult().getAlipay_name();
                        // Both name and account must be non-empty to count as bound, the same test
                        // updateUI uses.
                        String aliAccount=user.getResult().getAlipay_account();
                        if(!isEmpty(aliName)&&!isEmpty(aliAccount)){//绑定了支付宝
                            // When isShowAd returns false the request is sent at once; otherwise
                            // the user must agree to watch a video first.
                            if(!isShowAd()){
                                cashOut();
                            }else{
                                //展示广告
                                showNotifyDialog(" 看完视频即可开始提现 ","取消","看视频",
                                        new NotifyDialog.SelectCallBack() {
                                            @Override
                                            public void where(boolean cancel, boolean ok) {
                                                if(ok){
                                                    // The loading indicator covers the video load; both
                                                    // playState and erro dismiss it.
                                                    showgetCoinLoading();
                                                    //看视频
                                                    vedioAd.playAd(0,user.getResult().getId(),"YOUR_AD_PLACEMENT_ID", CashAdvanceActivity.this, new VedioAd.PlayCallBack() {
                                                        @Override
                                                        public void playState(boolean status, int rewardAmount) {
                                                            // cashOut runs on any playState callback, whatever
                                                            // status and rewardAmount report.
                                                            disgetCoinLoading();
                                                            cashOut();
                                                        }

                                                        @Override
                                                        public void showState(boolean status) {

                                                        }

                                                        @Override
                                                        public void erro(String erroMessage) {
                                                            // No request is sent on error; the message asks the
                                                            // user to tap withdraw again.
                                                            disgetCoinLoading();
                                                            if(TextUtils.isEmpty(erroMessage)){
                                                                showToast("视频获取失败,请重新尝试点击提现");
                                                            }else{
                                                                showToast(erroMessage+",请稍后再试");
                                                            }
                                                        }

                                                        @Override
                                                        public void clickVedio() {

                                                        }
                                                    },false);
                                                }
                                            }
                                        });
                            }
                        }else{//未绑定支付宝
                            showToast("请先绑定支付宝账号");
                        }
                    }

                }
                break;
        }
    }

    /**
     * Coin price of the chosen option, sent as the withdrawal amount and compared with the
     * balance; 0 until setSelectData sets it.
     */
    private int cashCoin=0;
    /**
     * Asks the server whether the 0.30 and 1.00 offers were already used and picks the default
     * option from the answer. A null body, a code other than 200 or a result list whose size is
     * not exactly 2 leaves the list as setSelectData built it.
     */
    private void isNewCashOut() {
        NetRequestSubscriber subscriber=new NetRequestSubscriber(new NetRequestCallback<CashOutCheckNewBeen>() {
            @Override
            public void onSuccess(CashOutCheckNewBeen cashOutCheckNewBeen) {
                super.onSuccess(cashOutCheckNewBeen);
                if(cashOutCheckNewBeen==null){
                    return;
                }else{
                    if(cashOutCheckNewBeen.getCode()!=200){
                        showToast(cashOutCheckNewBeen.getMessage());
                        return;
                    }
                    List<CashOutCheckNewBeen.Result> resultList=cashOutCheckNewBeen.getResult();
                    if(resultList==null){
                        return;
                    }
                    if(resultList.size()!=2){
                        return;
                    }
                    //判断有无新人红包提现  0.3元  1.00元两个红包是否使用过
                    String moneyStr=resultList.get(0).getMoney();
                    String moneyStr2=resultList.get(1).getMoney();
                    log("moneyStr:"+moneyStr+"moneyStr2:"+moneyStr2);
                    // Each entry applies only when its money string matches exactly, "0.3" for the
                    // first and "1.0" for the second; any other text leaves that option unchanged.
                    // is_used 0 keeps newCash false, any other value sets it true.
                    if(moneyStr.equals("0.3")){
                        int isCash=resultList.get(0).getIs_used();
                        log("is_used:"+isCash);
                        //is_used  是否用过  0：未使用 ； 1 ：使用过
                        if(isCash==0){
                            //未使用   即可出现红包
                            cashAdvanceBeenList.get(0).setNewCash(false);
                        }else{
                            //已使用   不显示红包
                            cashAdvanceBeenList.get(0).setNewCash(true);

                        }


                    }

                    if(moneyStr2.equals("1.0")){
                        int isCash2=resultList.get(1).getIs_used();
                        log("is_used2:"+isCash2);
                        //is_used  是否用过  0：未使用 ； 1 ：使用过
                        if(isCash2==0){
                            //未使用   即可出现红包
                            cashAdvanceBeenList.get(1).setNewCash(false);
                        }else{
                            //已使用   不显示红包
                            cashAdvanceBeenList.get(1).setNewCash(true);
                        }

                    }



                    // Default pick from the two flags: option 0 if still offered, else option 1 if
                    // offered, else option 2. For example, when both were used, index 2 is
                    // selected, the label shows "￥ 2.0" and cashCoin becomes 20000.
                    if(!cashAdvanceBeenList.get(0).isNewCash()&&!cashAdvanceBeenList.get(1).isNewCash()){
                        //0.3 , 1.0 都可以提现
                        cashAdvanceBeenList.get(0).setSelect(true);
                        txtCoinAdvance.setText("￥ "+cashAdvanceBeenList.get(0).getMoney());
                        cashCoin=cashAdvanceBeenList.get(0).getCoin();
                        //0.3,1.0元提现可提
                    }else if(!cashAdvanceBeenList.get(0).isNewCash()&&cashAdvanceBeenList.get(1).isNewCash()){
                        //0.3可提
                        cashAdvanceBeenList.get(0).setSelect(true);
                        txtCoinAdvance.setText("￥ "+cashAdvanceBeenList.get(0).getMoney());
                        cashCoin=cashAdvanceBeenList.get(0).getCoin();
                        //0.3提现可提
                    }else if(cashAdvanceBeenList.get(0).isNewCash()&&cashAdvanceBeenList.get(1).isNewCash()){
                        //只能2元提现,选择
                        cashAdvanceBeenList.get(2).setSelect(true);
                        txtCoinAdvance.setText("￥ "+cashAdvanceBeenList.get(2).getMoney());
                        cashCoin=cashAdvanceBeenList.get(2).getCoin();
                        //默认选择2元


                    }else if(cashAdvanceBeenList.get(0).isNewCash()&&!cashAdvanceBeenList.get(1).isNewCash()){
                        //1元可提
                        cashAdvanceBeenList.get(1).setSelect(true);
                        txtCoinAdvance.setText("￥ "+cashAdvanceBeenList.get(1).getMoney());
                        cashCoin=cashAdvanceBeenList.get(1).getCoin();
                        //1元提现可提
                    }

                    // Pushes the flag and selection changes to the grid; setSelectData creates the
                    // adapter before it calls this method.
                    cashAdvanceAdapter.setData(cashAdvanceBeenList);


                }

            }
        },this);

        BaseController.sendRequest(this,subscriber,
                BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).getNewCashOut());
    }

    //提现请求
    private void cashOut() {
        // The subscriber is built with a loading flag and message; only a code of 200 counts as
        // success, and any other code opens the failure dialog with the server message.
        NetRequestSubscriber cashSubscriber=new NetRequestSubscriber(new NetRequestCallback<CashOutBeen>() {
            @Override
            public void onSuccess(CashOutBeen cashOutBeen) {
                super.onSuccess(cashOutBeen);
                if(cashOutBeen==null){
                    showToast("提现失败");
                }else{
                    if(cashOutBeen.getCode()==200){
                        new CashSuccessDialog(CashAdvanceActivity.this).show();
                        // Reloads the profile so the balance, binding hint and options reflect the
                        // withdrawal.
                        getUserInfo();
                    }else{
                        new CashFailDialog(CashAdvanceActivity.this,cashOutBeen.getMessage()).show();
                    }

                }


            }
        },this,true,"请稍后");
        // getApiToken gets the user id, a key and the coin count joined with "_alipay", e.g.
        // "10000_alipay" for the 1.00 option; element 0 is sent as the token and element 1 as the
        // order id.
        String[] tokens=getApiToken(getLoginUser().getResult().getId(),"YOUR_CASH_OUT_KEY",cashCoin+"_alipay");
        String token=tokens[0];
        String orderId=tokens[1];
        String coinStr=cashCoin+"";

        BaseController.sendRequest(this,cashSubscriber,
                BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/",getApplicationContext()).
                        cashOutAdd(coinStr,"alipay",orderId,token)
        );
    }


    /**
     * 回到页面时刷新
     */
    @Override
    protected void onRestart() {
        // Returning to the screen, e.g. from the binding page, reloads the profile so the hint and
        // balance show current values.
        super.onRestart();
        //修改界面,同步个人信息
        getUserInfo();

    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {

        // On a reply with a result, the profile is saved, user is replaced and the hint is
        // redrawn; otherwise the server message is shown. Either way initData then runs,
        // rebuilding the options and reading the user back through getLoginUser.
        NetRequestSubscriber subscriber = new NetRequestSubscriber(
                new NetRequestCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        if (user == null) {
                            showToast("个人信息获取失败");
                        } else {

                            if(user.getResult()!=null){
                                saveUser(user);
                                CashAdvanceActivity.this.user=user;
                                updateUI();
                            }else{
                                showToast(user.getMessage());
                            }
                            initData();
                        }

                    }
                }, this);

        BaseController.sendRequest(this, subscriber,
                BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).getUserInfo());

    }


    /**
     * 更新界面
     */

    private void updateUI() {
        // Bound means both account and name are non-empty; the go-bind link stays enabled only
        // while unbound, so a bound user cannot reopen the binding page from here.
        if(isEmpty(user.getResult().getAlipay_account())||isEmpty(user.getResult().getAlipay_name())){
            //未绑定状态
            txtNotify.setText("暂未绑定支付宝,请前往绑定");
            txtGoBind.setText("前往绑定>");

            //可点击
            txtGoBind.setEnabled(true);
            txtGoBind.setClickable(true);
        }else{
            //已绑定
            txtNotify.setText(user.getResult().getAlipay_account()+" "+user.getResult().getAlipay_name());
            txtGoBind.setText("已绑定");

            //不可点击
            txtGoBind.setEnabled(false);
            txtGoBind.setClickable(false);
        }


    }


}
