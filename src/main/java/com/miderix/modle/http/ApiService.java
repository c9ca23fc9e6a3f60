/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, from which a Retrofit instance
 * generates an implementation whose methods each return an RxJava Observable of the parsed
 * response object. Calling a method sends nothing by itself; the request runs when the returned
 * Observable is subscribed, and every new subscription sends the request again. Most annotations
 * carry an absolute URL, which Retrofit uses exactly as written, scheme included. A few carry a
 * relative path, which is resolved against the base URL the Retrofit instance was built with.
 * Calls that grant coins share an order_id and token pair, and several methods reach one path with
 * different parameters.
 */
package com.miderix.modle.http;

import com.miderix.modle.been.AdRatioBeen;
import com.miderix.modle.been.AnswerDoubleBeen;
import com.miderix.modle.been.BindAlipayBeen;
import com.miderix.modle.been.BindPhoneBeen;
import com.miderix.modle.been.BindPhoneCoinBeen;
import com.miderix.modle.been.BindWechatCoinBeen;
import com.miderix.modle.been.CanGetMoneyBeen;
import com.miderix.modle.been.CanShakeBeen;
import com.miderix.modle.been.CancreateIconBeen;
import com.miderix.modle.been.CashOutBeen;
import com.miderix.modle.been.CashOutCheckNewBeen;
import com.miderix.modle.been.CashOutListBeen;
import com.miderix.modle.been.ChartsBeen;
import com.miderix.modle.been.CheckPhoneWechatCoinBeen;
import com.miderix.modle.been.ChidrenFrendCountBeen;
import com.miderix.modle.been.ClickAdvCoinConfigBeen;
import com.miderix.modle.been.ClickAdvGetCoinBeen;
import com.miderix.modle.been.ClickAdvIsCanBeen;
import com.miderix.modle.been.EditUserInfoBeen;
import com.miderix.modle.been.FeedBackRecorderBeen;
import com.miderix.modle.been.FeedbackBeen;
import com.miderix.modle.been.FriendsListBeen;
import com.miderix.modle.been.FullVedioBeen;
import com.miderix.modle.been.GameCoinBeen;
import com.miderix.modle.been.GetCoin3Been;
import com.miderix.modle.been.HwTokenBeen;
import com.miderix.modle.been.InitAllBeen;
import com.miderix.modle.been.InputInviteBeen;
import com.miderix.modle.been.IsCanFullVedioBeen;
import com.miderix.modle.been.IsCanQABeen;
import com.miderix.modle.been.LuckyConfigBeen;
import com.miderix.modle.been.LuckyPayBeen;
import com.miderix.modle.been.LuckySubmitBeen;
import com.miderix.modle.been.MoneyChartsBeen;
import com.miderix.modle.been.MoneyLogBeen;
import com.miderix.modle.been.MoneyStepBeen;
import com.miderix.modle.been.MultipleBeen;
import com.miderix.modle.been.MyInvitationBeen;
import com.miderix.modle.been.QuestionBeen;
import com.miderix.modle.been.RankMoneyYestedayBeen;
import com.miderix.modle.been.RankYestedayBeen;
import com.miderix.modle.been.ReadCoinBeen;
import com.miderix.modle.been.RollListBeen;
import com.miderix.modle.been.RunConfigBeen;
import com.miderix.modle.been.SendMsgBeen;
import com.miderix.modle.been.ServerTimeBeen;
import com.miderix.modle.been.ShakeBeen;
import com.miderix.modle.been.SharePicBeen;
import com.miderix.modle.been.ShareStatusBeen;
import com.miderix.modle.been.ShortVedioBeen;
import com.miderix.modle.been.SignBackBeen;
import com.miderix.modle.been.SignDayBeen;
import com.miderix.modle.been.StepCoinListBeen;
import com.miderix.modle.been.StepZanBeen;
import com.miderix.modle.been.SubmitQuestionBeen;
import com.miderix.modle.been.TongjiBeen;
import com.miderix.modle.been.TongjiYearBeen;
import com.miderix.modle.been.UploadImgBeen;
import com.miderix.modle.been.UploadPhoneBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.been.UserMoneyBeen;
import com.miderix.modle.been.VedioCoinBeen;
import com.miderix.modle.been.VedioDownBeen;
import com.miderix.modle.been.VedioNumBeen;
import com.miderix.modle.been.VersionBeen;
import com.miderix.modle.been.WechatBindPhoneLoginBeen;
import com.miderix.modle.been.WechatOpenIdBeen;
import com.miderix.modle.been.WhoInvitationMeBeen;
import com.miderix.modle.been.YesterdayRunkStepBeen;
import com.miderix.modle.been.YestodayRunkMoneyBeen;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * POST with no parameters and no body annotation, so Retrofit sends an empty request body. The
     * Observable emits one parsed InitAllBeen and then completes. A non-2xx status, a network
     * failure or a body the converter cannot parse reaches the subscriber as onError instead.
     * Callers that leave out an error handler get an error routed to RxJava's global handler,
     * which by default crashes the app. Subscribing twice, for example through retry, posts twice.
     */
    @POST("http://app-server.example/api/index")
    Observable<InitAllBeen> initAllData();

    //发送验证码
    @POST("https://app-server.example/api/send_msg_code")
    Observable<SendMsgBeen> sendMsg(@Query("phone") String phone);

    //手机号登录
    @POST("https://app-server.example/api/phone_login")
    Observable<User> login(@Query("phone") String phone, @Query("code")String code, @Query("phone_brand")String phone_brand);

    //微信登录
    @POST("http://app-server.example/api/wechat_login")
    Observable<User> loginWz(@Query("openid") String openid,@Query("unionid")String unionid,@Query("name")String name,@Query("imgurl")String imgurl);

    //获取版本
    @GET("http://app-server.example/api/update_log/can_update")
    Observable<VersionBeen> getVersion(@Query("type") String type, @Query("version")String version);

    //获取用户信息
    @GET("http://app-server.example/api/user_info_new")
    Observable<User> getUserInfo();

    //跑步首页
    @GET("http://app-server.example/api/config/run_config")
    Observable<RunConfigBeen> runConfig();

    //分享跑步
    @GET("http://app-server.example/api/share_picture")
    Observable<SharePicBeen> shareRun();

    //更新步数
    @POST("http://app-server.example/api/update_step")
    Observable<CanGetMoneyBeen> uploadStep(@Query("step") String step,@Query("run")String run,@Query("timestamp")String timestamp);

    //我的界面
    @GET("http://app-server.example/api/user_money")
    Observable<UserMoneyBeen> userMoney();

    //签到
    @GET("https://app-server.example/api/money/sign")
    Observable<SignBackBeen> sign(@Query("order_id")String order_id,@Query("token")String token);

    //诱导视频
    @GET("http://app-server.example/api/money/video")
    Observable<VedioCoinBeen> getVedioCoin(@Query("order_id")String order_id,@Query("token")String token);

    //刷新视频
    @GET("http://app-server.example/api/money/video_finish_num")
    Observable<VedioNumBeen> getVedioNum();

    //观看短视频
    @GET("http://app-server.example/api/LTPTG9z0_see_short_video_get_money")
    Observable<ShortVedioBeen> getShortVedioCoin(@Query("count")String count,@Query("order_id")String order_id,@Query("token")String token);

    //摇一摇
    @GET("http://app-server.example/api/shake_money")
    Observable<ShakeBeen> getShake(@Query("order_id")String order_id,@Query("token")String token);


    //头像随机金币
    @GET("https://app-server.example/api/money/icon")
    Observable<GetCoin3Been> getHasRandomCoin(@Query("tu_money")String tu_money,@Query("order_id")String order_id,@Query("token")String token);

    //头像随机金币翻倍
    @GET("https://app-server.example/api/money/icon_video_multiple")
    Observable<MultipleBeen> getRandomCoinDouble(@Query("tu_money")String tu_money,@Query("order_id")String order_id,@Query("token")String token);

    //签到金币翻倍
    @GET("https://app-server.example/api/money/sign_video_multiple")
    Observable<MultipleBeen> getSignCoinDouble(@Query("tu_money")String tu_money,@Query("order_id")String order_id,@Query("token")String token);

    //步数兑换金币
    @GET("https://app-server.example/api/money/step")
    Observable<MoneyStepBeen> stepToMoney(@Query("order_id")String order_id,@Query("token")String token);

    //查询配置
    @GET("http://app-server.example/api/step_stage")
    Observable<StepCoinListBeen> stepToMoneyList(@Query("step")String step);

    //步数金币翻倍
    @GET("https://app-server.example/api/money/step_video_multiple")
    Observable<MultipleBeen> getStepCoinDouble(@Query("tu_money")String tu_money,@Query("order_id")String order_id,@Query("token")String token);

    //微信绑定手机号登录
    @POST("https://app-server.example/api/wechat_bind_phone_login")
    Observable<WechatBindPhoneLoginBeen> bindPhoneWechat(@Query("openid") String openid,@Query("unionid")String unionid,@Query("phone")String phone,@Query("code")String code,@Query("name")String name,@Query("imgurl")String imgurl,@Query("phone_brand")String phone_brand);

    //绑定手机号
    @POST("https://app-server.example/api/bind_phone")
    Observable<BindPhoneBeen> bindPhone(@Query("phone") String phone,@Query("code")String code);

    //修改用户名
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> editUserName(@Query("name") String name);

    //邀请码
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> invitationCode(@Query("invitation_code") String invitation_code);

    //我的邀请码
    @GET("http://app-server.example/api/invitation/my_invitation")
    Observable<MyInvitationBeen> myInvitation();

    //输入邀请码
    @POST("http://app-server.example/api/invitation/input_invitation_code")
    Observable<InputInviteBeen> inputInvite(@Query("invitation_code")String invitation_code);

    //谁邀请了我
    @GET("http://app-server.example/api/invitation/who_invitation_me")
    Observable<WhoInvitationMeBeen> whoInviteMe();

    //提交反馈
    @POST("http://app-server.example/api/feedback_add")
    Observable<FeedbackBeen> feedback(@Query("content")String content,@Query("pictures")String pictures);

    //反馈记录
    @POST("http://app-server.example/api/feedback_list")
    Observable<FeedBackRecorderBeen> feedbackList(@Query("page") int page,@Query("num")int num);

    //点赞
    @GET("http://app-server.example/api/step_zan")
    Observable<StepZanBeen> zan(@Query("id") String id);

    //提现
    @POST("http://app-server.example/api/cash_out_add")
    Observable<CashOutBeen> cashOutAdd(@Query("tu_money")String tu_money,@Query("type")String type,@Query("order_id")String order_id,@Query("token")String token);

    //金币记录
    @GET("http://app-server.example/api/money/money_log")
    Observable<MoneyLogBeen> coinLog(@Query("page") String page,@Query("num") String num);

    //提现记录
    @GET("http://app-server.example/api/cash_out_list")
    Observable<CashOutListBeen> cashOutList(@Query("page") String page, @Query("num") String num);

    //提现页面轮播
    @GET("http://app-server.example/api/roll_list")
    Observable<RollListBeen> getRollList();

    //提现检查
    @GET("cash_out_check_new")
    Observable<CashOutCheckNewBeen> getNewCashOut();

    //今日金币排行
    @GET("http://app-server.example/api/rank_today_money")
    Observable<MoneyChartsBeen> rankMoney();

    //今日步数排行
    @GET("http://app-server.example/api/rank_step")
    Observable<ChartsBeen> rankStep(@Query("type") String type,@Query("page") String page, @Query("num") String num);

    //是否有随机金币
    @GET("http://app-server.example/api/money/can_create_icon")
    Observable<CancreateIconBeen> canHasRandomCoin();

    //是否能摇一摇
    @GET("http://app-server.example/api/can_shake_money")
    Observable<CanShakeBeen> getCanShake();

    //绑定支付宝赚积分
    @POST("http://app-server.example/api/bind_alipay")
    Observable<BindAlipayBeen> bindAliPay(@Query("alipay_name") String alipay_name,@Query("alipay_account") String alipay_account,@Query("order_id")String order_id,@Query("token")String token);

    //绑定手机号赚积分
    @GET("http://app-server.example/api/money/bind_phone")
    Observable<BindPhoneCoinBeen> bindPhoneCoin(@Query("order_id")String order_id,@Query("token")String token);

    //绑定微信赚积分
    @GET("http://app-server.example/api/money/bind_wechat")
    Observable<BindWechatCoinBeen> bindWechatCoin(@Query("order_id")String order_id,@Query("token")String token);

    //我的页面绑定微信
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> bindWx(@Query("openid") String openid,@Query("unionid")String unionid,@Query("imgurl")String imgurl,@Query("name")String name);

    //绑定支付宝单独请求
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> editAlipay(@Query("alipay_account")String alipay_account,@Query("alipay_name")String alipay_name);

    //编辑头像
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> editUserImg(@Query("imgurl")String img);

    //编辑签到提醒
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> signNotifications(@Query("sign_notifications") String sign_notifications);

    //编辑推送通知
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> editpushNotifications(@Query("push_notifications") String push_notifications);

    //编辑目标步数
    @POST("http://app-server.example/api/edit_userinfo")
    Observable<EditUserInfoBeen> targetStep(@Query("taget_step") String target_step);

    //检测用户是否绑定了手机号
    @POST("http://app-server.example/api/wechat_openid")
    Observable<WechatOpenIdBeen> checkBindPhone(@Query("openid") String openid);

    //检测微信和手机号是否领取过金币
    @GET("http://app-server.example/api/money/check_phone_and_wechat_money")
    Observable<CheckPhoneWechatCoinBeen> checkPhoneWechatCoin();

    //观看全屏广告赚积分
    @GET("http://app-server.example/api/money/screen_video")
    Observable<FullVedioBeen> getFullVedioCoin(@Query("order_id")String order_id, @Query("token")String token);

    //检测全屏广告是否开启
    @GET("http://app-server.example/api/money/screen_video_finish_num")
    Observable<IsCanFullVedioBeen> getCanFullVedio();

    //上传华为推送token
    @POST("http://app-server.example/api/user_huawei_token")
    Observable<HwTokenBeen> uploadHWtoken(@Query("user_huawei_token")String user_huawei_token);

    //上传机型
    @POST("http://app-server.example/api/upload_brand")
    Observable<UploadPhoneBeen> uploadPhoneType(@Query("phone_brand") String phone_brand,@Query("brand")String brand,@Query("device_name")String device_name,
                                                @Query("phone_model") String phone_model,@Query("system_version")String system_version,
                                                @Query("device_id") String device_id,@Query("app_version")String app_version);

    //检测答题
    @GET("http://app-server.example/api/can_qa_money")
    Observable<IsCanQABeen> getIsCanAnswer();

    //上传图片
    @Multipart
    @POST("http://app-server.example/api/upload_image")
    Observable<UploadImgBeen> uploadImg(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    //获取题目
    @GET("http://app-server.example/api/getquestion")
    Observable<QuestionBeen> getQuestion();

    //提交答案
    @POST("http://app-server.example/api/qa_money")
    Observable<SubmitQuestionBeen> submitAnswer(@Query("status")String status,@Query("order_id")String order_id,@Query("token")String token);

    //答题翻倍
    @POST("http://app-server.example/api/qa_multiple_money")
    Observable<AnswerDoubleBeen> getAnswerDouble(@Query("order_id")String order_id,@Query("token")String token);

    //获取日统计
    @GET("http://app-server.example/api/tongji_step")
    Observable<TongjiBeen> tongji(@Query("type")String type);

    //获取年度统计
    @GET("http://app-server.example/api/tongji_step")
    Observable<TongjiYearBeen> tongjiYear(@Query("type")String type);

    //获取广告点击金币配置
    @GET("http://app-server.example/api/config/getadvmoney")
    Observable<ClickAdvCoinConfigBeen> getClickAdvCoinConfig();

    //赚积分广告点击是否能领钱
    @POST("http://app-server.example/api/money/can_click_adv_money_lua")
    Observable<ClickAdvIsCanBeen> isCanClickAdv(@Query("type")String type,@Query("place") String place,@Query("user_id")String user_id);

    //赚积分广告点击领取金钱
    @POST("http://app-server.example/api/money/click_adv_get_money")
    Observable<ClickAdvGetCoinBeen> getAdvClickCoin(@Query("type")String type,@Query("place") String place,@Query("order_id")String order_id,@Query("token")String token);

    //朋友列表
    @GET("money/friend_money_log_1")
    Observable<FriendsListBeen> getFriends1(@Query("page") int page, @Query("active")int active);

    //朋友列表
    @GET("money/friend_money_log_2")
    Observable<FriendsListBeen> getFriends2(@Query("page") int page, @Query("c_user_id")String childUserId);

    //获取各级朋友的数量
    @GET("money/child_friend_count")
    Observable<ChidrenFrendCountBeen> getFriendCount();

    @GET("yesterday_rank_step")
    Observable<YesterdayRunkStepBeen> getYesterdayRunStep();

    /**
     * Also relative and without parameters, so its full URL changes with the Retrofit instance's
     * base URL, unlike the absolute URLs around it. It sends no order_id or token, unlike
     * getYesterdayMoney and getYesterdayMoney2, which reach other paths with that pair. Each
     * subscription queries again, so a caller that polls by resubscribing sends one request per
     * subscription.
     */
    @GET("can_get_yesterday_rank_money")
    Observable<YestodayRunkMoneyBeen> getYesterdayRunMoney();

    //今日游戏赚钱总金币
    @GET("http://app-server.example/api/today_game_money")
    Observable<GameCoinBeen> getGameMoney();

    //今日阅读金币
    @GET("http://app-server.example/api/today_novel_money")
    Observable<ReadCoinBeen> getReadMoney();

    //昨日金币排行
    @GET("money/rank_yesterday_money")
    Observable<RankYestedayBeen> getYesterdayMoney(@Query("order_id")String order_id, @Query("token")String token);

    //昨日金币排行
    @GET("get_rank_money_yesterday")
    Observable<RankMoneyYestedayBeen> getYesterdayMoney2(@Query("order_id")String order_id, @Query("token")String token);

    //转盘配置
    @GET("turntable/tables")
    Observable<LuckyConfigBeen> getLuckyConfig();

    //转盘扣费
    @POST("turntable/charge_turntable")
    Observable<LuckyPayBeen> getLuckyPay();

    //转盘领奖
    @POST("turntable/win_money")
    Observable<LuckySubmitBeen> getLuckySubmit(@Query("table")String table,@Query("order_id")String order_id, @Query("token")String token);

    /**
     * Absolute URL under api/money, separate from the video_finish_num path that getVedioNum
     * reads. The two paths parse into different response types, VedioDownBeen here and
     * VedioNumBeen there. A caller that switches from one method to the other must therefore also
     * change how it reads the result.
     */
    @GET("http://app-server.example/api/money/video_finish_num_new")
    Observable<VedioDownBeen> getCanVedio();

    /**
     * GET without parameters whose Observable emits exactly one AdRatioBeen and then completes on
     * success. It can therefore be combined with other single-result calls in this interface, for
     * example through zip, without waiting for further items. Because the URL is absolute, the
     * call ignores the Retrofit base URL entirely.
     */
    @GET("http://app-server.example/api/adv_ratio")
    Observable<AdRatioBeen> getAdRatio();

    /**
     * The parsed ServerTimeBeen is delivered on the thread that ran the HTTP call. That is the
     * subscribing thread when the call runs synchronously, or a background thread when it runs
     * asynchronously. The subscriber must switch to the main thread with observeOn before touching
     * views with the result. The path sits under api/config, next to run_config and getadvmoney,
     * not under api/money.
     */
    @GET("http://app-server.example/api/config/serve_time")
    Observable<ServerTimeBeen> getServerTime();

    /**
     * Reads from sign/get_day, a different path from money/sign, which sign posts to with an
     * order_id and token. This call sends no parameters at all. Subscribing to it any number of
     * times therefore never sends the order_id and token pair that the sign request carries.
     */
    @GET("http://app-server.example/api/sign/get_day")
    Observable<SignDayBeen> getSignDay();

    /**
     * Takes the same order_id and token pair as the other coin-granting calls, placed in the query
     * string of a GET. If either argument is null, Retrofit omits that parameter, so the server
     * receives the request without the field rather than with an empty value. The Observable emits
     * one ShareStatusBeen and then completes, or signals onError on an HTTP or network failure.
     */
    @GET("http://app-server.example/api/money/share")
    Observable<ShareStatusBeen> shareStatus(@Query("order_id")String order_id, @Query("token")String token);

}
