/*
 * Adapts the account manager singleton to the IChannelSdk contract. Game calls for login, logout,
 * pay, role reporting, exit and activity lifecycle are forwarded to it, and its SdkListener events
 * are translated back onto a ChannelSdkCallback. init must run before any listener event or exit,
 * because all of them read the static initCallback that init stores. Login results are repacked
 * into a ChannelLoginResult with a sorted parameter map. Pay rebuilds a positional argument list
 * from the order's PayParam plus a cached role level.
 */
package com.dorvolin.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvolin.sdk.core.AccountManager;
import com.dorvolin.sdk.core.bean.LoginResult2;
import com.dorvolin.sdk.core.bean.RoleData;
import com.dorvolin.sdk.core.callback.SdkListener;
import com.dorvolin.template.api.ChannelLoginResult;
import com.dorvolin.template.api.ChannelSdkCallback;
import com.dorvolin.template.api.IChannelSdk;
import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;
import com.dorvolin.template.util.LogUtils;
import com.dorvolin.template.util.ProcessUtils;
import com.dorvolin.template.util.RoleParamCache;

import java.util.TreeMap;

public class SSWLSdk implements IChannelSdk {
    private boolean sdkReady = true;

    /**
     * Static, so every instance shares it and each init call replaces it. The listener methods and
     * exit dereference it without a null check, so init has to come first.
     */
    private static ChannelSdkCallback initCallback;

    @Override
    public void initApplication(Application application) {
        LogUtils.d("-------- sswl initApplication ---------");
        LogUtils.d("initApplication 进程: " + ProcessUtils.getProcessName(application));
        AccountManager.getInstance().initApplication(application);
    }

    @Override
    public void init(Activity activity, ChannelSdkCallback callback) {
        LogUtils.d("-------- sswl init ---------");
        initCallback = callback;
        // The listener reads the static field at event time, not a captured copy. A later init
        // therefore sends events, even those from an earlier registration, to the newest callback.
        AccountManager.getInstance().init(activity, new SdkListener() {
            @Override
            public void onInitSuccess() {
                initCallback.onInitSuccess();
            }

            @Override
            public void onInitFail(String s) {
                initCallback.onInitFail(s);
            }

            @Override
            public void onLoginSuccess(LoginResult2 loginResult) {
                ChannelLoginResult loginInfo = new ChannelLoginResult();
                loginInfo.setUserName(loginResult.getUserName());
                // A TreeMap keeps keys sorted, so iteration yields age, code, gameUrl,
                // limitTotalPlayTime, token, underage, userId whatever the insertion order. Null
                // values are accepted, but null keys are not.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("userId", loginResult.getUserId());
                params.put("token", loginResult.getToken());
                params.put("code", loginResult.getCode());
                params.put("gameUrl", loginResult.getGameUrl());
                // The three non-string fields go through String.valueOf, so every map value is
                // text.
                params.put("underage", String.valueOf(loginResult.getUnderage()));
                params.put("age", String.valueOf(loginResult.getAge()));
                params.put("limitTotalPlayTime", String.valueOf(loginResult.getLimitTotalPlayTime()));
                loginInfo.setParams(params);
                loginInfo.setSuccess(true);
                initCallback.onLoginSuccess(loginInfo);
            }

            @Override
            public void onLoginFail(String msg) {
                initCallback.onLoginFail(msg);
            }

            @Override
            public void onLogout() {
                // Every logout from the account manager is reported with false.
                initCallback.onLogout(false);
            }

            @Override
            public void onExit() {
                initCallback.onChannelExit();
            }

            @Override
            public void onPaySuccess() {
                // The callback always gets a null result here and must not dereference it.
                initCallback.onPaySuccess(null);
            }

            @Override
            public void onPayFail(String msg) {
                initCallback.onPayFail(msg);
            }
        });
    }

    @Override
    public void login(Activity activity) {
        LogUtils.d("-------- sswl login ---------");
        AccountManager.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        LogUtils.d("-------- sswl logout ---------");
        AccountManager.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, OrderParam orderParam) {
        LogUtils.d("-------- sswl pay ---------");
        // orderParam must hold a PayParam, because every pay argument below is read from it.
        PayParam payParam = orderParam.getPayParam();
        // When the cache returns null, the role level falls back to "1". Otherwise the cached
        // level is turned into text, e.g. level 35 becomes "35".
        RoleParam rp = RoleParamCache.getRoleParam(activity);
        String roleLevel;
        if (rp == null) {
            roleLevel = "1";
        } else {
            roleLevel = String.valueOf(rp.getRoleLevel());
        }
        // Arguments are positional and must stay in this order: role id, role name, level, order
        // id, amount, product id, name, description, server id, extend. Amount is price * count /
        // 100.0 as a double string, e.g. price 600, count 2 gives "12.0".
        AccountManager.getInstance().pay(activity, payParam.getRoleID(), payParam.getRoleName(), roleLevel, payParam.getCpOrderId(), String.valueOf(payParam.getPrice() * payParam.getCount() / 100.0), payParam.getProductId(), payParam.getProductName(), payParam.getProductDesc(), payParam.getServerID(), payParam.getExtend());
    }

    @Override
    public void uploadUserData(Activity activity, RoleParam roleParam) {
        LogUtils.d("-------- sswl uploadUserData ---------");
        // TextUtils.isEmpty covers both null and "", so the string switch below never gets null,
        // which would throw. An empty type is logged and nothing is sent.
        if (TextUtils.isEmpty(roleParam.getType())) {
            LogUtils.e("用户数据上报类型为空:");
        } else {
            // RoleData is built once, before the type is matched, so every handled type receives
            // the same fields and the same H5 flag.
            RoleData data = new RoleData(roleParam.getServerId(), roleParam.getServerName(), roleParam.getRoleId(), roleParam.getRoleName(), roleParam.getRoleLevel(), roleParam.getRoleOtherLevel(), roleParam.getVipLevel(), roleParam.getProfession());
            data.setFromH5(roleParam.isFromH5());
            switch (roleParam.getType()) {
                case "enterServer":
                    AccountManager.getInstance().enterServer(activity, data);
                    break;
                case "createRole":
                    AccountManager.getInstance().createRole(activity, data);
                    break;
                case "levelUp":
                    AccountManager.getInstance().levelUp(activity, data);
                    break;
                // Matching is exact and case-sensitive, so a value such as "LevelUp" only reaches
                // this log line.
                default:
                    LogUtils.e("没处理的数据上报类型：" + roleParam.getType());
            }
        }
    }

    @Override
    public boolean exit(Activity activity) {
        LogUtils.d("-------- sswl exit ---------");
        // The callback hears of the exit before the account manager's exit runs, and true is
        // returned on every path.
        initCallback.onChannelExit();
        AccountManager.getInstance().exit(activity);
        return true;
    }

    @Override
    public OrderParam createOrderParam(PayParam payParam) {
        LogUtils.d("-------- sswl createOrderParam ---------");
        // Only the PayParam is carried. pay reads nothing from the order except getPayParam, so
        // the second argument can stay null.
        return new OrderParam(payParam, null);
    }

    @Override
    public void onLaunchCreate(Activity activity) {
        // Launch creation is the only launch hook that forwards anything, and it passes null as
        // the second argument. The other launch hooks below are empty.
        AccountManager.getInstance().onCreate(activity, null);
    }

    @Override
    public void onLaunchStart(Activity activity) {

    }

    @Override
    public void onLaunchResume(Activity activity) {

    }

    @Override
    public void onLaunchPause(Activity activity) {

    }

    @Override
    public void onLaunchStop(Activity activity) {

    }

    @Override
    public void onLaunchDestroy(Activity activity) {

    }

    @Override
    public void onLaunchRestart(Activity activity) {

    }

    @Override
    public void onLaunchNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {
        // Each activity lifecycle hook from here on passes the same activity straight to the
        // account manager, apart from onNewIntent, which is empty.
        AccountManager.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        AccountManager.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AccountManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AccountManager.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        AccountManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AccountManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request codes, result codes and intent data are passed on unchanged.
        AccountManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        AccountManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
