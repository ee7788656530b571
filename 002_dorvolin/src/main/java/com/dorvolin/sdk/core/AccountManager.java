/*
 * A process-wide singleton that the game calls for the SDK's account jobs, whose results reach the
 * game through the listener that init stores in SessionManager.sdkListener. init must therefore
 * run first: the callbacks of init, pay and exit call that listener without a null check, and only
 * logout checks it. init copies server config into the SDK's SharedPreferences, which the login
 * page later reads. pay chains order submission and then payment, and both failure paths end in
 * onPayFail. The role reports send a RequestTask with no loading view and only log the reply.
 * onDestroy stops the same timer and float that logout stops.
 */
package com.dorvolin.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.callback.SessionManager;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.core.bean.RoleData;
import com.dorvolin.sdk.core.callback.SdkListener;
import com.dorvolin.sdk.core.lifecycle.ActivityTracker;
import com.dorvolin.sdk.module.account.AccountService;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionManager;
import com.dorvolin.sdk.module.antiaddction.countdown.GameExperienceFloat;
import com.dorvolin.sdk.module.login.LoginController;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.net.api.request.RoleRequest;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.ConfigResponse;
import com.dorvolin.sdk.net.api.response.SubmitOrderResponse;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.net.task.ResponseListener;
import com.dorvolin.sdk.util.Logger;
import com.dorvolin.sdk.util.PrefsUtil;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's account jobs: init, login, logout, pay, role reports and exit.
 */
public class AccountManager {
    /**
     * volatile makes the instance fully constructed before another thread can see it through the
     * unlocked first check.
     */
    private static volatile AccountManager instance;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from building two instances.
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private AccountManager() {
    }

    public void initApplication(Application application) {
        // Registering the tracker is what fills ActivityTracker's list, so getTopActivity returns
        // null until this has run.
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * Loads the server's config into the SDK prefs, then tells the listener.
     */
    public void init(Activity activity, SdkListener listener) {
        // The listener is stored before the config request, so both callbacks below can reach it.
        SessionManager.sdkListener = listener;
        final SharedPreferences prefs = PrefsUtil.getPreferences(activity);
        // The saved user entry may be absent, in which case null is passed.
        AccountService.getInstance().loadConfig(activity, PrefsUtil.getUserId(activity), prefs.getString(SdkConstants.PrefKeys.PREF_USER, null), new QueryCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                JSONObject config = ((ConfigResponse) result).getConfig();
                SharedPreferences.Editor editor = prefs.edit();
                // These flags are written fresh on each success; a key missing from the config is
                // stored as false through optBoolean.
                for (String key : new String[]{SdkConstants.PrefKeys.PREF_IS_REPORT, SdkConstants.PrefKeys.PREF_SHOW_GAME_EXPERIENCE_REMIND,
                        SdkConstants.PrefKeys.PREF_SHOW_GAME_EXPERIENCE_COUNTDOWN, SdkConstants.PrefKeys.PREF_LOGIN_NEED_VERIFIED,
                        SdkConstants.PrefKeys.PREF_LOGIN_FORCE_VERIFIED}) {
                    editor.putBoolean(key, config.optBoolean(key));
                }
                // When the config has no interval, 10 is stored.
                editor.putInt(SdkConstants.PrefKeys.PREF_REPORT_INTERVAL, config.optInt(SdkConstants.PrefKeys.PREF_REPORT_INTERVAL, 10));
                // A missing message is stored as an empty string, because optString returns one.
                editor.putString(SdkConstants.PrefKeys.PREF_GAME_EXPERIENCE_MSG, config.optString(SdkConstants.PrefKeys.PREF_GAME_EXPERIENCE_MSG));
                // apply updates the in-memory prefs at once and writes to disk in the background,
                // so onInitSuccess below already sees the new values.
                editor.apply();
                SessionManager.sdkListener.onInitSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code is dropped, and the game gets only the message.
                SessionManager.sdkListener.onInitFail(msg);
            }
        });
    }

    public void login(Activity activity) {
        // This only opens the login page; the login result reaches the listener from
        // PageContainerActivity.
        activity.startActivity(new Intent(activity, PageContainerActivity.class));
    }

    public void logout(Activity activity) {
        // The saved token is cleared too, and no callback is passed.
        LoginController.getInstance().logout(activity, null, true);
        // logout is the one path that checks the listener, so it also works before init.
        if (SessionManager.sdkListener != null) {
            SessionManager.sdkListener.onLogout();
        }
    }

    /**
     * Places the order, then has it paid; the outcome goes to the listener.
     */
    public void pay(final Activity activity, String roleId, String roleName, String roleLevel, String cpOrderId, String amount, String productId,
                    String productName, String productDesc, String serverId, String extend) {
        // TreeMap keeps the parameters sorted by key.
        Map<String, String> mapParam = new TreeMap<>();
        mapParam.put(SdkConstants.ParamKeys.PARAM_ROLE_ID, roleId);
        mapParam.put(SdkConstants.ParamKeys.PARAM_ROLE_NAME, roleName);
        mapParam.put(SdkConstants.ParamKeys.PARAM_ROLE_LEVEL, roleLevel);
        mapParam.put(SdkConstants.ParamKeys.PARAM_SERVER_ID, serverId);
        mapParam.put(SdkConstants.ParamKeys.PARAM_GOODS_NAME, productName);
        mapParam.put(SdkConstants.ParamKeys.PARAM_GOODS_DESC, productDesc);
        mapParam.put(SdkConstants.ParamKeys.PARAM_EXTINFO, extend);
        final QueryCallback payCallback = new QueryCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                SessionManager.sdkListener.onPaySuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                SessionManager.sdkListener.onPayFail(msg);
            }
        };
        // Unused slots are null; cpOrderId, productId and amount are passed by position. On
        // success, payment uses the server's order number, not cpOrderId.
        AccountService.getInstance().submitOrder(activity, mapParam, cpOrderId, null, null, null, productId, null, amount, null, null, null, new QueryCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                AccountService.getInstance().pay(activity, ((SubmitOrderResponse) result).getOrderNumber(), payCallback);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed submission goes through payCallback, so the game gets onPayFail whether
                // the order or the payment failed.
                payCallback.onFailure(code, msg);
            }
        });
    }

    public void enterServer(Activity activity, RoleData data) {
        reportRole(activity, SdkConstants.UrlConstants.URL_SERVER_LOGIN, data);
    }

    public void createRole(Activity activity, RoleData data) {
        reportRole(activity, SdkConstants.UrlConstants.CREATE_ROLE, data);
    }

    public void levelUp(Activity activity, RoleData data) {
        reportRole(activity, SdkConstants.UrlConstants.URL_ROLE_LEVEL, data);
    }

    private void reportRole(Activity activity, String url, RoleData data) {
        // No loading view is shown, and the reply is only logged; the game never learns whether a
        // report failed.
        new RequestTask(activity, new RoleRequest(activity, url, data), new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Logger.debug("角色上报结果：" + result);
            }
        }).setShowLoading(false).execute();
    }

    /**
     * The channel's exit screen: confirm ends the game, cancel keeps it.
     */
    public void exit(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onExit runs first, while the process is still alive, and then the
                        // activity finishes and killProcess ends the whole app process.
                        SessionManager.sdkListener.onExit();
                        activity.finish();
                        Process.killProcess(Process.myPid());
                    }
                }).show();
    }

    /**
     * These lifecycle hooks are empty; only onDestroy does work.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // This stops the same timer and float as logout, but leaves the token as it is.
        AntiAddictionManager.getInstance().stopReportTimer();
        GameExperienceFloat.getInstance().stop();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
