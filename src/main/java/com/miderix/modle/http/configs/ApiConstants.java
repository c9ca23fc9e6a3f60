/*
 * Collects server endpoint addresses as string constants. Most are built by joining the host in
 * IP, or BASEURL (IP plus "api/"), with an endpoint path. A few hold only a relative path such as
 * "money/child_friend_count", with no host. Every value is a compile-time constant, so each
 * concatenation is folded when the class is compiled, and declaration order does not change any
 * result.
 */
package com.miderix.modle.http.configs;

public class ApiConstants {
  /**
   * 数据共享
   */

  public static final String USER_INFO = ApiConstants.IP + "api/user_info_new";// 用户信息
  public static final String USER_MONEY = ApiConstants.IP + "api/user_money"; // 金额
  public static final String EDIT_USERINFO = ApiConstants.IP + "api/edit_userinfo";//修改用户信息
  public static final String LOGIN = ApiConstants.IP + "api/phone_login"; // 登录
  public static final String WECHAT_LOGIN = ApiConstants.IP + "api/wechat_login";//微信登录1
  public static final String WECHAT_OPENID = ApiConstants.IP + "api/wechat_openid";//获取微信的openid
  public static final String WECHAT_BIND_PHONE_LOGIN = ApiConstants.IP + "api/wechat_bind_phone_login";//绑定手机号
  public static final String BIND_ALIPAY = ApiConstants.IP + "api/bind_alipay";//绑定支付宝支付宝
  public static final String CHECK_PHONE_AND_WECHAT_MONEY = ApiConstants.IP + "api/money/check_phone_and_wechat_money";
  //绑定手机号码
  public static final String BIND_PHONE = ApiConstants.IP + "api/bind_phone";//绑定手机号码

  /**
   * The host root shared by every full URL here. Changing it moves all endpoints, including the
   * two pairs of pages at the end, which join it directly without "api/".
   */
  public static final String IP = "https://api.example/";

  public static final String IP_TEST = "https://test.api.example/";

  public static final String BASEURL = IP + "api/";

  //分享信息
  public static final String SHARE = BASEURL + "money/share";
  public static final String WHO_INVITATION_ME = BASEURL + "invitation/who_invitation_me";//查看谁邀请了我的邀请码
  public static final String MY_INVITATION = BASEURL + "invitation/my_invitation";//查看我邀请的人
  public static final String INPUT_INVITATION_CODE = BASEURL + "invitation/input_invitation_code";//填写邀请码
  public static final String FEEDBACK_ADD = BASEURL + "feedback_add";//投诉点我反馈
  public static final String FEEDBACK_RECORDER = BASEURL + "feedback_list";//投诉点我反馈
  public static final String FEED_UPLOAD_IMAGE = BASEURL + "uploadfeedback";//上传反馈图片

  public static final String UPLOAD_IMAGE = BASEURL + "upload_image";//上传图片

  public static final String SIGN = BASEURL + "money/sign";//签到
  public static final String GETSINGDAY = BASEURL + "sign/get_day";//签到控件
  public static final String SHARE_STATUS = BASEURL + "money/share_status";//分享任务状态
  public static final String SHARE_PICTURE = BASEURL + "share_picture";//分享图片


  public static final String VIDEO = BASEURL + "money/video";//视频结束
  public static final String VIDEO_COIN = BASEURL + "money/video";//视频结束
  public static final String VIDEO_FINISH_NUM = BASEURL + "money/video_finish_num";//视频完成次数
  public static final String VEDIO_DOWN = BASEURL + "money/video_finish_num_new";//视频完成次数(新)
  public static final String VERSION = BASEURL + "update_log/can_update";//更新最新的版本


  public static final String MONEY_LOG = BASEURL + "money/money_log";//收益记录
  public static final String STEP_MONEY = BASEURL + "money/step";//步数得金币
  public static final String GET_READ_COIN = BASEURL + "today_novel_money";//获取阅读金币
  public static final String GET_GAME_COIN = BASEURL + "today_game_money";//获得娱乐金币

  public static final String GET_ICON_COIN = BASEURL + "money/icon";//获得拼图金币
  public static final String DOUBLE_SIGN_COIN = BASEURL + "money/sign_video_multiple";//看视频翻番签到金币
  public static final String DOUBLE_STEP_COIN = BASEURL + "money/step_video_multiple";//看视频翻番步数金币
  public static final String DOUBLE_RANDOM_COIN = BASEURL + "money/icon_video_multiple";//看视频翻番拼图金币
  public static final String SHAKE = BASEURL + "shake_money";//摇一摇获得金币
  public static final String CAN_SHAKE = BASEURL + "can_shake_money";//是否能摇一摇
  public static final String CASH_OUT_LIST = BASEURL + "cash_out_list";//提现列表
  public static final String CASH_OUT_ADD = BASEURL + "cash_out_add";//添加提现接口
  /**
   * Unlike its neighbours, this holds a bare path with no host or "api/" prefix, as do the next
   * three, so it is not a complete URL on its own.
   */
  public static final String CASH_OUT_CHECK_NEW = "cash_out_check_new";//获得提现步数 提现的界面
  public static final String GET_RANK_MONEY_YESTERDAY = "get_rank_money_yesterday";//得到昨日总排行的金币
  public static final String CAN_GET_YESTERDAY_RANK_MONEY = "can_get_yesterday_rank_money"; //得到昨天的排行榜得奖
  public static final String YESTERDAY_RANK_STEP = "yesterday_rank_step";//昨日步数排行
  public static final String CLICK_ADV_COIN = BASEURL + "money/click_adv_get_money";//自主广告点击获得金币
  public static final String IS_CAN_CLICK_ADV_COIN = BASEURL + "money/can_click_adv_money_lua";//是否能领取自主广告金币
  public static final String ISCAN_FULL_VEDIO = BASEURL + "money/screen_video_finish_num";//是否能观看全屏视频
  public static final String FULL_VEDIO_COIN = BASEURL + "money/screen_video";//全屏视频金币
  public static final String CAN_CREATE_ICON = BASEURL + "money/can_create_icon";//知否能拼图
  public static final String BIND_PHONE_COIN = BASEURL + "money/bind_phone";//绑定手机号码
  public static final String BIND_WECHAT_COIN = BASEURL + "money/bind_wechat";//绑定微信
  public static final String GET_CLICK_ADV_COIN_CONFIG = BASEURL + "config/getadvmoney";//获得自主广告金币的配置
  /**
   * This and the two below are also bare paths: they carry the "money/" segment but no base.
   */
  public static final String CHILD_FRIEND_COUNT = "money/child_friend_count";//是否没有好友
  public static final String FRIEND_MONEY_LOG_1 = "money/friend_money_log_1"; //二级好友
  public static final String FRIEND_MONEY_LOG_2 = "money/friend_money_log_2";//一级好友

  public static final String UP_HW_TOKEN = BASEURL + "user_huawei_token";//上传华为token的接口
  public static final String SENDMSGCODE = BASEURL + "send_msg_code";//用户获取验证的接口


  public static final String UPLOAD_PHONE_TYPE = BASEURL + "upload_brand";//上传手机类型
  //主要用于服务器控制
  public static final String RUN_CONFIG = BASEURL + "config/run_config";//系统配置
  public static final String SHARE_SUCCESS = BASEURL + "money/share";//分享成功
  public static final String INIT_ALL = BASEURL + "index";//get同步所有
  public static final String ROLL_LIST = BASEURL + "roll_list";//滚动列表
  /**
   * 排行相关
   */
  public static final String RANK_STEP = BASEURL + "rank_step";//获取总排行
  public static final String TONGJI_STEP = BASEURL + "tongji_step";//上传信息到服务器
  public static final String UPDATE_STEP = BASEURL + "update_step";//推送步数到服务器
  /**
   * A bare relative path, unlike the full URLs around it.
   */
  public static final String RANK_YESTERDAY_MONEY = "money/rank_yesterday_money";
  public static final String UPDATE_ERRO = BASEURL + "upload_error_log";//上传错误信息

  public static final String RANK_TODAY_MONEY = BASEURL + "rank_today_money";//今日收益排行

  public static final String SERVE_TIME = BASEURL + "config/serve_time";//获取服务器时间

  /**
   * 步步生金
   */
  public static final String STEP_MONEY_LIST = BASEURL + "step_stage";//获取用户步数
  public static final String STEP_ZAN = BASEURL + "step_zan";//获得用户点赞


  public static final String SHORT_VIDEO_GET_MONEY = BASEURL + "LTPTG9z0_see_short_video_get_money";//看视频得到金币

  /**
   * This and the two turntable constants below are bare "turntable/..." paths with no host.
   */
  public static final String LUCKY_SUBMIT = "turntable/win_money";//抽奖记录抽中了什么

  public static final String LUCKY_PAY = "turntable/charge_turntable";//抽奖消耗大转盘步数

  public static final String LUCKY_TABLES = "turntable/tables";//幸运大转盘

  /**
   * 问答
   */
  public static final String GET_QUESTION = BASEURL + "getquestion";

  public static final String QUESTION_IS_CAN = BASEURL + "can_qa_money";//问答是否足够秩序

  public static final String SUBMIT_QUESTION = BASEURL + "qa_money";//提交问答

  public static final String ANSWER_DOUBLE = BASEURL + "qa_multiple_money";//问答翻倍

  public static final String AD_RATIO = BASEURL + "adv_ratio";//广告比例


  public static final String YSXY = IP + "yinsi";//隐私

  public static final String FWXY = IP + "fuwu";
  public static final String YSXY_OPPO = IP + "yinsi_oppo";//隐私
  public static final String FWXY_OPPO = IP + "fuwu_oppo";
}
