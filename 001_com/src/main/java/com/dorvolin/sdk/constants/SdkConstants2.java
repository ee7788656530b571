/*
 * Groups the SDK's string and integer constants into nested holder classes with no methods:
 * parameter keys, stored configuration keys, endpoint URLs, response keys and codes, screen tags,
 * login types and on/off flag values. Every member is public static final except defaultFlag. Java
 * inlines final String and int constants like these into the classes that use them, so changing a
 * value means recompiling every user of it. Several string values repeat across the nested
 * classes. Each repeat is a separate constant, so editing one leaves its twins with the old value.
 */
package com.dorvolin.sdk.constants;

/**
 * sdk信息
 */
public class SdkConstants2 {
    /**
     * The keys are the string values, mostly lower snake_case, while the Java names are camelCase
     * or upper case; code that builds maps must use the constant, not a name derived from it.
     */
    public static class ParamKey {
        /**
         * Shares the value token with ConfigKey.TOKEN and ResultKey.TOKEN.
         */
        public static final String TOKEN = "token";
        /**
         * The name and value differ here: VERSION_NAME holds version_no, a key separate from
         * appVersion (app_version) and versionCode (version_code) below.
         */
        public static final String VERSION_NAME = "version_no";
        public static final String imei = "imei";
        public static final String oaid = "oaid";
        public static final String androidId = "android_id";
        public static final String netType = "net_type";//网络类型
        public static final String ssid = "ssid";//wifi名称
        public static final String isp = "isp";//运营商
        public static final String screenSize = "screen_size";//分辨率
        public static final String platform = "platform";//平台ID
        public static final String isRoot = "is_root";//是否root
        public static final String imsi = "imsi";
        /**
         * sdkToken (sdk_token), TOKEN (token) and accessToken (access_token) are three distinct
         * keys and cannot stand in for one another.
         */
        public static final String sdkToken = "sdk_token";//SDK独立的Token

        public static final String time = "time";//时间戳
        public static final String password = "password";//密码
        public static final String phone = "phone";//手机号码
        public static final String regType = "reg_type";//注册类型
        /**
         * The value code is also ResultKey.code.
         */
        public static final String code = "code";//短信验证码
        public static final String autoReg = "auto_reg";//自动注册
        public static final String isLogin = "is_login";//是否立即登录
        /**
         * openPlatform and extInfo are the multiword keys written with no underscore
         * (openplatform, extinfo), unlike neighbours such as app_channel.
         */
        public static final String openPlatform = "openplatform";//运营平台
        public static final String isCutout = "is_cutout";//是否有切口

        public static final String mac = "mac";
        public static final String openid = "openid";


        /**
         * userId maps to user_id; username below is a separate key with no underscore.
         */
        public static final String userId = "user_id";

        public static final String username = "username";
        public static final String userType = "user_type";
        public static final String accessToken = "access_token";//玩家登录请求token
        public static final String deviceId = "device_id";//设备ID

        public static final String appId = "app_id";//应用ID
        public static final String appChannel = "app_channel";//应用渠道
        public static final String deviceName = "device_name";//设备名称
        public static final String model = "model";//设备型号
        public static final String brand = "brand";//设备品牌
        public static final String systemVersion = "system_version";//系统版本
        public static final String appVersion = "app_version";//应用版本名称
        public static final String versionCode = "version_code";//应用版本编号
        public static final String appName = "app_name";//应用名称
        public static final String sdkVersion = "sdk_version";//SDK版本号
        public static final String packageName = "package_name";//应用包名
        public static final String age = "age";//年龄
        public static final String cpuName = "cpu_name";//CPU名称
        public static final String apkSignature = "apk_signature";//应用签名

        //角色信息字段
        public static final String gameRoleId = "game_role_id";//游戏角色ID
        /**
         * Two role key families exist, game_role_* here and role_* further down, each with its own
         * id, name and level keys.
         */
        public static final String gameRoleName = "game_role_name";//游戏角色名称

        public static final String gameRoleLevel = "game_role_level";//游戏角色等级
        public static final String cpTradeSn = "cp_trade_sn";//CP订单号
        public static final String orderSn = "order_sn";//平台订单号
        /**
         * money and moneyType are separate keys, so an amount and its type travel as two entries.
         */
        public static final String money = "money";//支付金额
        public static final String extInfo = "extinfo";//透传参数
        public static final String moneyType = "money_type";
        public static final String goodsId = "goods_id";//商品ID
        public static final String goodsName = "goods_name";//商品名称
        public static final String goodsDesc = "goods_desc";//商品描述
        /**
         * server, h5Url, key, di and harmony carry no comment; their values are exactly their
         * lower-case names, except h5_url.
         */
        public static final String server = "server";
        public static final String h5Url = "h5_url";
        public static final String key = "key";
        public static final String di = "di";
        public static final String harmony = "harmony";
        /**
         * serverId and serverName pair with roleId, roleName and roleLevel below.
         */
        public static final String serverId = "server_id";//区服ID
        public static final String serverName = "server_name";//区服名称
        public static final String roleId = "role_id";//角色ID
        public static final String roleName = "role_name";//角色名称
        public static final String roleLevel = "role_level";//角色等级
        public static final String onlineType = "online_type";//在线类型
        public static final String roleOtherLevel = "role_other_level";//角色副本等级
        /**
         * roleVipLevel and roleOtherLevel extend the role_* family and do not match any
         * game_role_* key.
         */
        public static final String roleVipLevel = "role_vip_level";
        public static final String loginTime = "login_time";
        public static final String language = "language";
        public static final String reg = "reg";
        /**
         * bindPhone and phoneLogin share their values with LoginType.bindPhone and
         * LoginType.phoneLogin, and reg matches LoginType.register; type is a separate key.
         */
        public static final String bindPhone = "bind_phone";
        public static final String phoneLogin = "phone_login";
        public static final String type = "type";//类型
        public static final String supportHotfix = "support_hotfix";
        public static final String site = "site";//地点
        // playTime 当前游戏在线时长
        public static final String playTime = "play_time";
    }

    /**
     * Holds configuration and cached-user key strings; by the comments they cover switches, regex
     * patterns, verification-code state, user profile fields and support contacts.
     */
    public static class ConfigKey {
        /**
         * Same value as ParamKey.TOKEN and ResultKey.TOKEN.
         */
        public static final String TOKEN = "token";
        //手机注册开关
        public static final String phoneReg = "phone_reg";
        /**
         * age and playTime repeat ParamKey.age and ParamKey.playTime, so the same name is used
         * both as a parameter key and as a configuration key.
         */
        public static final String age = "age";
        public static final String playTime = "play_time";
        //显示手机号绑定开关
        public static final String bindPhone = "bind_phone";
        //是否显示游玩体验提醒
        public static final String showGameExperienceRemind = "show_game_experience_remind";
        //是否显示游玩体验到期倒计时
        public static final String showGameExperienceCountdown = "show_game_experience_countdown";
        //游戏体验提醒信息
        public static final String gameExperienceMsg = "game_experience_msg";
        //是否开启勾选协议
        public static final String isCheckProtocol = "is_check_protocol";
        //账号激活状态
        public static final String activeState = "active_state";
        //是否首次登录
        public static final String firstLogin = "first_login";
        //注册用户名正则
        public static final String userNameReg = "user_name_reg";
        //注册密码正则
        public static final String pwdReg = "pwd_reg";
        //身份证号正则
        public static final String idcardReg = "idcard_reg";
        //验证码计时剩余时间
        public static final String vercodeLeftTime = "vercode_left_time";
        //验证码基本信息
        public static final String vercodeSaveTime = "vercode_save_time";
        /**
         * vercodeLeftTime, vercodeSaveTime, vercodePhoneNum and vercodeUserName all share the
         * vercode_ prefix, so they can be matched as one group.
         */
        public static final String vercodePhoneNum = "vercode_phone_num";
        public static final String vercodeUserName = "vercode_user_name";
        //用户信息
        public static final String userinfoPhone = "userinfo_phone";
        /**
         * The userinfo_ keys share a prefix, but isVerified (is_verified) and underage sit in the
         * same group without it.
         */
        public static final String userinfoIdcard = "userinfo_idcard";
        public static final String isVerified = "is_verified";
        public static final String underage = "underage";
        public static final String userinfoEmail = "userinfo_email";
        public static final String userinfoWeixin = "userinfo_weixin";
        public static final String userinfoQq = "userinfo_qq";
        public static final String userinfoUsername = "userinfo_username";
        public static final String userinfoRegTime = "userinfo_reg_time";
        public static final String userinfoLevel = "userinfo_level";
        /**
         * sysdkUsername (sysdk_username) is a separate key from userinfoUsername
         * (userinfo_username).
         */
        public static final String sysdkUsername = "sysdk_username";
        /**
         * sdkName holds the literal sswl, the same text SDKUtil uses as its log tag; the two are
         * separate literals, not one constant.
         */
        public static final String sdkName = "sswl";
        //用户信息Key
        public static final String userKey = "user";
        //是否登录验证用户信息
        public static final String loginNeedVerified = "login_need_verified";
        //是否登录强制验证用户信息
        public static final String loginForceVerified = "login_force_verified";
        //是否支付验证用户信息
        public static final String payNeedVerified = "pay_need_verified";
        //是否支付强制验证用户信息
        public static final String payForceVerified = "pay_force_verified";
        //联系客服电话
        public static final String csTel = "cs_tel";
        //在线客服地址
        public static final String onlineCsUrl = "online_cs_url";
        //是否弹出认证窗口
        public static final String popPerfectUserinfo = "pop_perfect_userinfo";
        //一键登录展示状态
        public static final String oneClickLoginStatus = "one_click_login_status";
        //sdk页面H5地址
        public static final String sdkH5Url = "sdk_h5_url";
        //上报时间间隔
        public static final String reportInterval = "report_interval";
        //是否开启上报
        public static final String isReport = "is_report";
        //不读取已存在账号
        public static final String notReadExistAccount = "not_read_exist_account";

    }

    /**
     * Each URL already holds a ? followed by ct and ac query values, so any further parameter must
     * be appended with &. Constants prefixed PAY_ share one host, those prefixed PARTNER_ share a
     * second, and every other constant here uses a third.
     */
    public static class ApiUrl {
        public static final String CREATE_ROLE = "https://account.example/?ct=index&ac=createRole";

        public static final String LOGIN = "https://account.example/?ct=index&ac=login";
        public static final String REGISTER = "https://account.example/?ct=index&ac=reg";
        public static final String GET_INFO = "https://account.example/?ct=sys&ac=getInfo";
        public static final String GET_GAME_INFO = "https://account.example/?ct=sys&ac=getGameInfo";
        public static final String GET_ONLINE_KEFU_URL = "https://account.example/?ct=sys&ac=getOnlineKefuUrl";
        public static final String GET_REGEXP = "https://account.example/?ct=sys&ac=getRegexp";
        /**
         * CHECK_UPDATE and SUBMIT_UPDATE_DATA share a ct value of their own, unlike the index and
         * sys ct values around them.
         */
        public static final String CHECK_UPDATE = "https://account.example/?ct=gengXin&ac=jianChaGengXin";
        public static final String SUBMIT_UPDATE_DATA = "https://account.example/?ct=gengXin&ac=tiJiaoGengXinData";
        public static final String ACTIVE = "https://account.example/?ct=index&ac=active";
        public static final String CHECK_USERNAME = "https://account.example/?ct=index&ac=checkUsername";
        public static final String PHONE_LOGIN = "https://account.example/?ct=index&ac=phoneLogin";
        public static final String MINI_PROGRAM_LOGIN = "https://account.example/?ct=index&ac=miniProgramLogin";
        public static final String ROLE_LEVEL = "https://account.example/?ct=index&ac=roleLevel";
        public static final String VERIFY_IDCARD = "https://account.example/?ct=user&ac=verifyIdcard";
        public static final String BIND_PHONE = "https://account.example/?ct=user&ac=bindPhone";
        public static final String ONE_CLICK_LOGIN = "https://account.example/?ct=index&ac=oneClickLogin";
        public static final String GET_GIFT_BY_BIND_PHONE = "https://account.example/?ct=gift&ac=getGiftByBindPhone";
        public static final String GET_GIFT_CODE = "https://account.example/?ct=gift&ac=getGiftCode";
        public static final String GAME_INIT = "https://account.example/?ct=sys&ac=gameInitByAndroid";
        public static final String GET_SDK_UNREAD_INFO = "https://account.example/?ct=sys&ac=getSdkUnreadInfo";
        public static final String CHECK_POST = "https://account.example/?ct=ad&ac=checkPost";
        public static final String POST_PLAY_TIME = "https://account.example/?ct=index&ac=postPlayTime";

        /**
         * The four PAY_ URLs differ only in their ac value.
         */
        public static final String PAY_QUERY = "https://pay.example/?ct=index&ac=query";
        public static final String PAY_CHECK = "https://pay.example/?ct=index&ac=jc";
        public static final String PAY_WEB = "https://pay.example/?ct=index&ac=web";
        public static final String PAY_ORDER = "https://pay.example/?ct=index&ac=payOrder";

        /**
         * The PARTNER_ URLs differ only in ac; their action values are used as they stand.
         */
        public static final String PARTNER_AUTH_AND_LOGIN = "https://partner.example/?ct=index&ac=authAndLogin";
        public static final String PARTNER_PO = "https://partner.example/?ct=index&ac=po";
        public static final String PARTNER_ZFHD = "https://partner.example/?ct=index&ac=zfhd";
        public static final String PARTNER_GET_ONLINE = "https://partner.example/?ct=index&ac=getOnline";
        public static final String PARTNER_NOTIFY_APP_STATUS = "https://partner.example/?ct=index&ac=notifyAppStatus";


        /**
         * Grouping by blank lines is only for reading; this block is on the same host as the first
         * block.
         */
        public static final String GUEST_LOGIN = "https://account.example/?ct=index&ac=guestLogin";
        public static final String GUEST_USERNAME_CREATE = "https://account.example/?ct=index&ac=guestUsernameCreate";
        public static final String CHECK_OTHER_PLATFORM_REG = "https://account.example/?ct=index&ac=checkOtherPlatformReg";
        public static final String OTHER_PLATFORM_LOGIN = "https://account.example/?ct=index&ac=otherPlatformLogin";
        public static final String CHECK_TOKEN = "https://account.example/?ct=index&ac=checkToken";
        public static final String POST_DATA = "https://account.example/?ct=ad&ac=postData";
        public static final String VERIFY_DYNAMIC_PASSWORD = "https://account.example/?ct=index&ac=verifyDynamicPassword";
        public static final String ROLE_ONLINE = "https://account.example/?ct=index&ac=roleOnline";
        public static final String SERVER_LOGIN = "https://account.example/?ct=index&ac=serverLogin";
        public static final String EDIT_PWD = "https://account.example/?ct=index&ac=editPwd";
        public static final String GET_ACCOUNT_INFO = "https://account.example/?ct=index&ac=getAccountInfo";
        /**
         * The constant name is shorter than its ac value, so searching by the action string needs
         * the full value.
         */
        public static final String GET_ACCOUNT_INFO_BY_DEVICE_IMEI = "https://account.example/?ct=index&ac=getAccountInfoByDeviceIdAndImei";

        /**
         * SMS and CHECK_SMS form one send-and-check pair; SEND_EDIT_PWD_SMS and CHECK_EDIT_PWD_SMS
         * form a second pair for password edits.
         */
        public static final String SMS = "https://account.example/?ct=index&ac=sms";
        public static final String CHECK_SMS = "https://account.example/?ct=index&ac=checkSms";
        public static final String SEND_EDIT_PWD_SMS = "https://account.example/?ct=index&ac=sendEditPwdSms";
        public static final String CHECK_EDIT_PWD_SMS = "https://account.example/?ct=index&ac=checkEditPwdSms";
        public static final String GET_USER_INFO = "https://account.example/?ct=user&ac=getUserInfo";

        /**
         * These three URLs share the notice ct value.
         */
        public static final String CHECK_LOGIN_NOTICE = "https://account.example/?ct=notice&ac=checkLoginNotice";
        public static final String GET_HOT_NEW_GAME_NOTICE_LIST = "https://account.example/?ct=notice&ac=getHotNewGameNoticeList";
        public static final String CHECK_USER_GAME_NOTICE = "https://account.example/?ct=notice&ac=checkUserGameNotice";

        public static final String SET_USER_DEVICE_ID = "https://account.example/?ct=push&ac=setUserDeviceId";


    }

    /**
     * Holds the string keys for reading result fields and the int codes to compare against;
     * successCode is positive and every error code is negative.
     */
    public static class ResultKey {
        /**
         * Same value again as ParamKey.TOKEN and ConfigKey.TOKEN.
         */
        public static final String TOKEN = "token";
        /**
         * The value under this key is compared with the int codes below: 1 matches successCode and
         * -1002 matches errorInvalidToken.
         */
        public static final String code = "code";
        public static final String state = "state";
        public static final String msg = "msg";
        public static final String data = "data";
        public static final String username = "username";
        public static final String account = "account";
        public static final String pic = "pic";

        /**
         * h5GameUrl (h5_game_url) is distinct from ParamKey.h5Url (h5_url).
         */
        public static final String h5GameUrl = "h5_game_url";


        /**
         * Only 1 counts as success; -1001, -1002, -1005, -404 and -1010 have named errors, and any
         * other value, for example -1003, has no constant here.
         */
        public static final int successCode = 1;

        /**
         * 参数错误 缺少必要参数、传递参数非法
         */
        public static final int errorInvalidParam = -1001;

        /**
         * Token 过期或已失效
         */
        public static final int errorInvalidToken = -1002;

        /**
         * 签名错误
         */
        public static final int errorSignature = -1005;
        /**
         * 404 没有找到页面
         */
        public static final int errorNotFound = -404;
        /**
         * 请求过于频繁，稍后再试
         */
        public static final int errorRateLimited = -1010;

        /**
         * yes and no are textual flags, separate from Toggle's 1 and 0, so a check against one
         * pair never matches values of the other.
         */
        public static final String yes = "yes";
        public static final String no = "no";
    }

    /**
     * Every tag ends in _tag and all twelve values differ, so no two screens share a tag;
     * retrievePwd2Tag marks the second password-retrieval screen.
     */
    public static class ViewTag {
        public static final String quickLoginTag = "quick_login_tag"; // 快速登录界面
        public static final String chooseLoginTag = "choose_login_tag"; // 选择登录界面
        public static final String phoneLoginTag = "phone_login_tag"; // 手机登录界面
        public static final String accountLoginTag = "account_login_tag"; // 账号登录界面
        public static final String dynamicLoginTag = "dynamic_login_tag"; // 动态验证登录界面
        public static final String saveGuestAccountTag = "save_guest_account_tag"; // 保存游客账号界面
        public static final String certificationTag = "certification_tag"; // 防沉迷认证界面
        public static final String gameExperienceTag = "game_experience_tag"; // 游玩体验提示界面
        public static final String retrievePwdTag = "retrieve_pwd_tag"; // 取回密码界面
        public static final String retrievePwd2Tag = "retrieve_pwd2_tag"; // 取回密码界面 2
        public static final String accountRegisterTag = "account_register_tag"; // 账号注册界面
        public static final String webviewTag = "webview_tag"; // webview 界面
    }

    /**
     * These values double as ParamKey values: register equals ParamKey.reg, bindPhone equals
     * ParamKey.bindPhone and phoneLogin equals ParamKey.phoneLogin.
     */
    public static class LoginType {
        //注册所用的type类型
        public static final String register = "reg";

        //绑定手机所用的type类型
        public static final String bindPhone = "bind_phone";

        //手机注册登录type
        public static final String phoneLogin = "phone_login";
    }

    /**
     * Both flags are Strings, so comparisons need equals against 1 or 0 as text, not an int.
     */
    public static class Toggle {
        //开启
        public static final String enabled = "1";

        //关闭
        public static final String disabled = "0";
    }

    /**
     * defaultFlag holds 1, like Toggle.enabled, but it is not final, so Java does not inline it.
     * Any code reading it sees the latest assignment made at runtime.
     */
    public static String defaultFlag = "1";

}
