/*
 * Groups fixed strings and ints into nested classes: flag values, page tags, result keys and
 * codes, request parameter keys, endpoint addresses, login type values and preference keys. Every
 * nested-class field is static final with a constant value, so the compiler copies it into each
 * class that reads it, and a change needs those classes recompiled. defaultFlag alone is a mutable
 * static shared by the whole process. Several values repeat across groups, such as token, code,
 * username, age, play_time and bind_phone. Each copy is still its own constant, so changing one
 * leaves its twins unchanged.
 */
package com.dorvolin.sdk.constants;

public class SdkConstants {
    /**
     * Unlike every other field here it is not final. It starts as "1", the same text as
     * SwitchFlag.ENABLED, and any code may reassign it for the whole process.
     */
    public static String defaultFlag = "1";

    /**
     * Flags are strings, not booleans: ENABLED is "1" and DISABLED is "0". Compare them with
     * equals, because text built at run time is not the same object as these literals.
     */
    public static class SwitchFlag {
        public static final String ENABLED = "1";
        public static final String DISABLED = "0";
    }

    /**
     * Every tag value here is distinct. A new tag has to stay distinct as well, or two tags would
     * compare equal.
     */
    public static class PageTag {
        public static final String TAG_QUICK_LOGIN = "quick_login_tag";
        public static final String TAG_CHOOSE_LOGIN = "choose_login_tag";
        public static final String TAG_PHONE_LOGIN = "phone_login_tag";
        public static final String TAG_ACCOUNT_LOGIN = "account_login_tag";
        public static final String TAG_DYNAMIC_LOGIN = "dynamic_login_tag";

        public static final String TAG_SAVE_GUEST_ACCOUNT = "save_guest_account_tag";

        public static final String TAG_CERTIFICATION = "certification_tag";
        public static final String TAG_GAME_EXPERIENCE = "game_experience_tag";

        public static final String TAG_RETRIEVE_PWD = "retrieve_pwd_tag";
        /**
         * This value differs from TAG_RETRIEVE_PWD only by its trailing 2, so the two are separate
         * tags.
         */
        public static final String TAG_RETRIEVE_PWD2 = "retrieve_pwd2_tag";

        public static final String TAG_ACCOUNT_REGISTER = "account_register_tag";

        public static final String TAG_WEBVIEW = "webview_tag";
    }

    public static class ResultKeys {
        /**
         * The same text as ParamKeys.PARAM_CODE, so requests and responses both use the key code.
         */
        public static final String KEY_CODE = "code";
        public static final String KEY_STATE = "state";
        public static final String KEY_MSG = "msg";
        public static final String KEY_DATA = "data";
        /**
         * The same text as ParamKeys.PARAM_USERNAME.
         */
        public static final String KEY_USERNAME = "username";
        public static final String KEY_ACCOUNT = "account";
        public static final String KEY_PIC = "pic";
        public static final String KEY_H5_GAME_URL = "h5_game_url";

        /**
         * CODE_SUCCESS is the only positive code here, and every listed error code is negative. A
         * sign check alone therefore tells success apart from these errors.
         */
        public static final int CODE_SUCCESS = 1;
        /**
         * Each error name ends in its value's digits, e.g. ERROR_CODE_NEG_404 holds -404.
         */
        public static final int ERROR_CODE_NEG_1001 = -1001;
        public static final int ERROR_CODE_NEG_1002 = -1002;
        public static final int ERROR_CODE_NEG_1005 = -1005;
        public static final int ERROR_CODE_NEG_404 = -404;
        public static final int ERROR_CODE_NEG_1010 = -1010;

        /**
         * The answers are lowercase, so an exact equals match fails on "Yes" or "NO".
         */
        public static final String ANSWER_YES = "yes";
        public static final String ANSWER_NO = "no";

        /**
         * The same text as ParamKeys.TOKEN and PrefKeys.TOKEN. The three are separate constants,
         * so editing one leaves the other two at "token".
         */
        public static final String TOKEN = "token";
    }

    /**
     * Values are snake_case and mostly repeat the constant name without its PARAM_ prefix. TOKEN
     * and VERSION_NAME have no prefix, and VERSION_NAME maps to a different word.
     */
    public static class ParamKeys {
        public static final String TOKEN = "token";
        /**
         * The key sent is version_no, not a form of the constant's name, so search by the value
         * when matching server fields.
         */
        public static final String VERSION_NAME = "version_no";
        public static final String PARAM_IMEI = "imei";
        public static final String PARAM_OAID = "oaid";
        public static final String PARAM_ANDROID_ID = "android_id";
        public static final String PARAM_NET_TYPE = "net_type";
        public static final String PARAM_SSID = "ssid";
        public static final String PARAM_ISP = "isp";
        public static final String PARAM_SCREEN_SIZE = "screen_size";
        public static final String PARAM_PLATFORM = "platform";
        public static final String PARAM_IS_ROOT = "is_root";
        public static final String PARAM_IMSI = "imsi";
        public static final String PARAM_SDK_TOKEN = "sdk_token";
        public static final String PARAM_TIME = "time";
        public static final String PARAM_PASSWORD = "password";
        public static final String PARAM_PHONE = "phone";
        public static final String PARAM_REG_TYPE = "reg_type";
        public static final String PARAM_CODE = "code";
        public static final String PARAM_AUTO_REG = "auto_reg";
        public static final String PARAM_IS_LOGIN = "is_login";
        public static final String PARAM_OPENPLATFORM = "openplatform";
        public static final String PARAM_IS_CUTOUT = "is_cutout";
        public static final String PARAM_MAC = "mac";
        public static final String PARAM_OPENID = "openid";
        public static final String PARAM_USER_ID = "user_id";
        public static final String PARAM_USERNAME = "username";
        public static final String PARAM_USER_TYPE = "user_type";
        public static final String PARAM_ACCESS_TOKEN = "access_token";
        public static final String PARAM_DEVICE_ID = "device_id";
        public static final String PARAM_APP_ID = "app_id";
        public static final String PARAM_APP_CHANNEL = "app_channel";
        public static final String PARAM_DEVICE_NAME = "device_name";
        public static final String PARAM_MODEL = "model";
        public static final String PARAM_BRAND = "brand";
        public static final String PARAM_SYSTEM_VERSION = "system_version";
        public static final String PARAM_APP_VERSION = "app_version";
        public static final String PARAM_VERSION_CODE = "version_code";
        public static final String PARAM_APP_NAME = "app_name";
        public static final String PARAM_SDK_VERSION = "sdk_version";
        public static final String PARAM_PACKAGE_NAME = "package_name";
        /**
         * The same text as PrefKeys.PREF_AGE.
         */
        public static final String PARAM_AGE = "age";
        public static final String PARAM_CPU_NAME = "cpu_name";
        public static final String PARAM_APK_SIGNATURE = "apk_signature";
        /**
         * The game_role_ keys here and the role_ keys further down are distinct strings, so both
         * sets can sit in one parameter map without overwriting each other.
         */
        public static final String PARAM_GAME_ROLE_ID = "game_role_id";
        public static final String PARAM_GAME_ROLE_NAME = "game_role_name";
        public static final String PARAM_GAME_ROLE_LEVEL = "game_role_level";
        public static final String PARAM_CP_TRADE_SN = "cp_trade_sn";
        public static final String PARAM_ORDER_SN = "order_sn";
        public static final String PARAM_MONEY = "money";
        public static final String PARAM_EXTINFO = "extinfo";
        public static final String PARAM_MONEY_TYPE = "money_type";
        public static final String PARAM_GOODS_ID = "goods_id";
        public static final String PARAM_GOODS_NAME = "goods_name";
        public static final String PARAM_GOODS_DESC = "goods_desc";
        public static final String PARAM_SERVER = "server";
        public static final String PARAM_H5_URL = "h5_url";
        public static final String PARAM_KEY = "key";
        public static final String PARAM_DI = "di";
        public static final String PARAM_HARMONY = "harmony";
        public static final String PARAM_SERVER_ID = "server_id";
        public static final String PARAM_SERVER_NAME = "server_name";
        public static final String PARAM_ROLE_ID = "role_id";
        public static final String PARAM_ROLE_NAME = "role_name";
        public static final String PARAM_ROLE_LEVEL = "role_level";
        public static final String PARAM_ONLINE_TYPE = "online_type";
        public static final String PARAM_ROLE_OTHER_LEVEL = "role_other_level";
        public static final String PARAM_ROLE_VIP_LEVEL = "role_vip_level";
        public static final String PARAM_LOGIN_TIME = "login_time";
        public static final String PARAM_LANGUAGE = "language";
        public static final String PARAM_REG = "reg";
        public static final String PARAM_BIND_PHONE = "bind_phone";
        public static final String PARAM_PHONE_LOGIN = "phone_login";
        public static final String PARAM_TYPE = "type";
        public static final String PARAM_SUPPORT_HOTFIX = "support_hotfix";
        public static final String PARAM_SITE = "site";
        /**
         * The same text as PrefKeys.PREF_PLAY_TIME.
         */
        public static final String PARAM_PLAY_TIME = "play_time";
    }

    /**
     * Each entry is a full host base followed by a query whose ct and ac values tell it apart from
     * its siblings. The hosts are written out here rather than built from ServerUrls, so a host
     * change has to be made in both classes.
     */
    public static class UrlConstants {
        /**
         * Every entry up to URL_POST_PLAY_TIME uses the same host text as
         * ServerUrls.URL_USER_BASE.
         */
        public static final String CREATE_ROLE = "https://user.sdkvendor.example/?ct=index&ac=createRole";
        public static final String LOGIN = "https://user.sdkvendor.example/?ct=index&ac=login";
        public static final String REGISTER = "https://user.sdkvendor.example/?ct=index&ac=reg";

        public static final String URL_SYS_INFO = "https://user.sdkvendor.example/?ct=sys&ac=getInfo";
        public static final String URL_GAME_INFO = "https://user.sdkvendor.example/?ct=sys&ac=getGameInfo";
        public static final String URL_ONLINE_KEFU = "https://user.sdkvendor.example/?ct=sys&ac=getOnlineKefuUrl";
        public static final String URL_REGEXP = "https://user.sdkvendor.example/?ct=sys&ac=getRegexp";
        public static final String URL_CHECK_UPDATE = "https://user.sdkvendor.example/?ct=gengXin&ac=jianChaGengXin";
        public static final String URL_SUBMIT_UPDATE_DATA = "https://user.sdkvendor.example/?ct=gengXin&ac=tiJiaoGengXinData";

        public static final String URL_ACTIVE = "https://user.sdkvendor.example/?ct=index&ac=active";
        public static final String URL_CHECK_USERNAME = "https://user.sdkvendor.example/?ct=index&ac=checkUsername";
        public static final String URL_PHONE_LOGIN = "https://user.sdkvendor.example/?ct=index&ac=phoneLogin";
        public static final String URL_MINI_PROGRAM_LOGIN = "https://user.sdkvendor.example/?ct=index&ac=miniProgramLogin";

        public static final String URL_ROLE_LEVEL = "https://user.sdkvendor.example/?ct=index&ac=roleLevel";
        public static final String URL_VERIFY_IDCARD = "https://user.sdkvendor.example/?ct=user&ac=verifyIdcard";
        public static final String URL_BIND_PHONE = "https://user.sdkvendor.example/?ct=user&ac=bindPhone";

        public static final String URL_ONE_CLICK_LOGIN = "https://user.sdkvendor.example/?ct=index&ac=oneClickLogin";

        public static final String URL_GIFT_BY_BIND_PHONE = "https://user.sdkvendor.example/?ct=gift&ac=getGiftByBindPhone";
        public static final String URL_GIFT_CODE = "https://user.sdkvendor.example/?ct=gift&ac=getGiftCode";

        public static final String URL_GAME_INIT = "https://user.sdkvendor.example/?ct=sys&ac=gameInitByAndroid";

        public static final String URL_SDK_UNREAD_INFO = "https://user.sdkvendor.example/?ct=sys&ac=getSdkUnreadInfo";

        public static final String URL_CHECK_POST = "https://user.sdkvendor.example/?ct=ad&ac=checkPost";
        public static final String URL_POST_PLAY_TIME = "https://user.sdkvendor.example/?ct=index&ac=postPlayTime";

        /**
         * These four entries use the host held by ServerUrls.URL_CZ_BASE.
         */
        public static final String URL_PAY_QUERY = "https://pay.sdkvendor.example/?ct=index&ac=query";
        public static final String URL_PAY_JC = "https://pay.sdkvendor.example/?ct=index&ac=jc";
        public static final String URL_PAY_WEB = "https://pay.sdkvendor.example/?ct=index&ac=web";
        public static final String URL_PAY_ORDER = "https://pay.sdkvendor.example/?ct=index&ac=payOrder";

        /**
         * These five entries use the host held by ServerUrls.URL_PARTNER_BASE. From
         * URL_GUEST_LOGIN on, every entry uses the user host again.
         */
        public static final String URL_PARTNER_AUTH_LOGIN = "https://partner.sdkvendor.example/?ct=index&ac=authAndLogin";
        public static final String URL_PARTNER_PO = "https://partner.sdkvendor.example/?ct=index&ac=po";
        public static final String URL_PARTNER_ZFHD = "https://partner.sdkvendor.example/?ct=index&ac=zfhd";
        public static final String URL_PARTNER_ONLINE = "https://partner.sdkvendor.example/?ct=index&ac=getOnline";
        public static final String URL_PARTNER_NOTIFY_STATUS = "https://partner.sdkvendor.example/?ct=index&ac=notifyAppStatus";
        public static final String URL_GUEST_LOGIN = "https://user.sdkvendor.example/?ct=index&ac=guestLogin";
        public static final String URL_GUEST_USERNAME_CREATE = "https://user.sdkvendor.example/?ct=index&ac=guestUsernameCreate";
        public static final String URL_CHECK_OTHER_PLATFORM_REG = "https://user.sdkvendor.example/?ct=index&ac=checkOtherPlatformReg";
        public static final String URL_OTHER_PLATFORM_LOGIN = "https://user.sdkvendor.example/?ct=index&ac=otherPlatformLogin";

        public static final String URL_CHECK_TOKEN = "https://user.sdkvendor.example/?ct=index&ac=checkToken";
        public static final String URL_POST_DATA = "https://user.sdkvendor.example/?ct=ad&ac=postData";
        public static final String URL_VERIFY_DYNAMIC_PASSWORD = "https://user.sdkvendor.example/?ct=index&ac=verifyDynamicPassword";

        public static final String URL_ROLE_ONLINE = "https://user.sdkvendor.example/?ct=index&ac=roleOnline";
        public static final String URL_SERVER_LOGIN = "https://user.sdkvendor.example/?ct=index&ac=serverLogin";

        public static final String URL_EDIT_PWD = "https://user.sdkvendor.example/?ct=index&ac=editPwd";

        public static final String URL_ACCOUNT_INFO = "https://user.sdkvendor.example/?ct=index&ac=getAccountInfo";
        /**
         * The value is one literal; it only wraps onto the next line for length.
         */
        public static final String URL_ACCOUNT_INFO_BY_DEVICE =
                "https://user.sdkvendor.example/?ct=index&ac=getAccountInfoByDeviceIdAndImei";

        public static final String URL_SMS = "https://user.sdkvendor.example/?ct=index&ac=sms";
        public static final String URL_CHECK_SMS = "https://user.sdkvendor.example/?ct=index&ac=checkSms";

        public static final String URL_SEND_EDIT_PWD_SMS = "https://user.sdkvendor.example/?ct=index&ac=sendEditPwdSms";
        public static final String URL_CHECK_EDIT_PWD_SMS = "https://user.sdkvendor.example/?ct=index&ac=checkEditPwdSms";
        public static final String URL_USER_INFO = "https://user.sdkvendor.example/?ct=user&ac=getUserInfo";

        public static final String URL_CHECK_LOGIN_NOTICE = "https://user.sdkvendor.example/?ct=notice&ac=checkLoginNotice";
        public static final String URL_HOT_NEW_GAME_NOTICE = "https://user.sdkvendor.example/?ct=notice&ac=getHotNewGameNoticeList";
        public static final String URL_CHECK_USER_GAME_NOTICE = "https://user.sdkvendor.example/?ct=notice&ac=checkUserGameNotice";

        public static final String URL_SET_DEVICE_ID = "https://user.sdkvendor.example/?ct=push&ac=setUserDeviceId";
    }

    /**
     * The values match ParamKeys.PARAM_PHONE_LOGIN, PARAM_BIND_PHONE and PARAM_REG, and bind_phone
     * also matches PrefKeys.PREF_BIND_PHONE.
     */
    public static class LoginType {
        public static final String LOGIN_TYPE_PHONE = "phone_login";
        public static final String LOGIN_TYPE_BIND_PHONE = "bind_phone";
        public static final String LOGIN_TYPE_REG = "reg";
    }

    /**
     * Each key is a distinct string within this class. token, age and play_time also appear as
     * ParamKeys values.
     */
    public static class PrefKeys {
        public static final String TOKEN = "token";
        public static final String PREF_SDK_NAME = "sswl";
        public static final String PREF_USER = "user";
        public static final String PREF_PHONE_REG = "phone_reg";  // 是否手机号注册
        public static final String PREF_AGE = "age";
        public static final String PREF_PLAY_TIME = "play_time";
        public static final String PREF_BIND_PHONE = "bind_phone";

        public static final String PREF_SHOW_GAME_EXPERIENCE_REMIND = "show_game_experience_remind";
        public static final String PREF_SHOW_GAME_EXPERIENCE_COUNTDOWN = "show_game_experience_countdown";
        public static final String PREF_GAME_EXPERIENCE_MSG = "game_experience_msg";
        public static final String PREF_IS_CHECK_PROTOCOL = "is_check_protocol";

        public static final String PREF_ACTIVE_STATE = "active_state";
        public static final String PREF_FIRST_LOGIN = "first_login";
        public static final String PREF_USER_NAME_REG = "user_name_reg";
        public static final String PREF_PWD_REG = "pwd_reg";
        public static final String PREF_IDCARD_REG = "idcard_reg";

        /**
         * The four vercode_ keys share one prefix, which keeps them apart from the userinfo_ keys
         * below.
         */
        public static final String PREF_VERCODE_LEFT_TIME = "vercode_left_time";
        public static final String PREF_VERCODE_SAVE_TIME = "vercode_save_time";
        public static final String PREF_VERCODE_PHONE_NUM = "vercode_phone_num";
        public static final String PREF_VERCODE_USER_NAME = "vercode_user_name";

        public static final String PREF_USERINFO_PHONE = "userinfo_phone";
        public static final String PREF_USERINFO_IDCARD = "userinfo_idcard";
        public static final String PREF_IS_VERIFIED = "is_verified";  // 实名认证
        /**
         * The same text as the underage key that the channel adapter writes into its login
         * parameter map.
         */
        public static final String PREF_UNDERAGE = "underage";

        public static final String PREF_USERINFO_EMAIL = "userinfo_email";
        public static final String PREF_USERINFO_WEIXIN = "userinfo_weixin";
        public static final String PREF_USERINFO_QQ = "userinfo_qq";
        public static final String PREF_USERINFO_USERNAME = "userinfo_username";
        public static final String PREF_USERINFO_REG_TIME = "userinfo_reg_time";
        public static final String PREF_USERINFO_LEVEL = "userinfo_level";

        /**
         * Distinct from PREF_USER and PREF_USERINFO_USERNAME, so each of the three is read under
         * its own key.
         */
        public static final String PREF_SYSDK_USERNAME = "sysdk_username";

        /**
         * The login pair and the pay pair make four separate keys, each holding its own stored
         * value.
         */
        public static final String PREF_LOGIN_NEED_VERIFIED = "login_need_verified"; // 登录弹出实名认证
        public static final String PREF_LOGIN_FORCE_VERIFIED = "login_force_verified"; // 登录强制实名认证

        public static final String PREF_PAY_NEED_VERIFIED = "pay_need_verified"; // 支付弹出实名认证
        public static final String PREF_PAY_FORCE_VERIFIED = "pay_force_verified"; // 支付强制实名认证

        public static final String PREF_CS_TEL = "cs_tel";
        public static final String PREF_ONLINE_CS_URL = "online_cs_url";

        public static final String PREF_POP_PERFECT_USERINFO = "pop_perfect_userinfo";

        public static final String PREF_ONE_CLICK_LOGIN_STATUS = "one_click_login_status";

        public static final String PREF_SDK_H5_URL = "sdk_h5_url"; //H5游戏地址

        public static final String PREF_REPORT_INTERVAL = "report_interval"; // 上报行为接口时间间隔
        public static final String PREF_IS_REPORT = "is_report"; // 游戏每次登录后，是否需要上报接口到服务器

        public static final String PREF_NOT_READ_EXIST_ACCOUNT = "not_read_exist_account"; // 未读取已有的账号信息
    }
}
