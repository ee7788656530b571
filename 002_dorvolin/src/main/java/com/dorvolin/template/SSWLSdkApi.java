/*
 * Forwards the game's calls to the channel SDK and turns the channel's callbacks into the game's
 * callbacks. init must run before the other calls, as it stores the game callback that the channel
 * events and exit use. login results are cut down to the userId and code params; pay results reach
 * the game with no details. pay first asks the channel to build its order from the game's
 * PayParam, and uploadUserData caches the role before sending it on.
 */
package com.dorvolin.template;

import android.app.Activity;
import android.app.Application;

import com.dorvolin.channel.SSWLSdk;
import com.dorvolin.template.api.ChannelLoginResult;
import com.dorvolin.template.api.ChannelSdkCallback;
import com.dorvolin.template.api.IChannelSdk;
import com.dorvolin.template.bean.LoginResult;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.PayResult;
import com.dorvolin.template.bean.RoleParam;
import com.dorvolin.template.callback.ISSWLCallback;
import com.dorvolin.template.util.RoleParamCache;

import java.util.Map;

/**
 * The game's entry to the SDK: drives the channel SDK and hands its events on to the game.
 */
public class SSWLSdkApi {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile SSWLSdkApi instance;
    /**
     * The channel is fixed at construction, one per process through the singleton.
     */
    private final IChannelSdk channelSdk = new SSWLSdk();
    /**
     * Null until init runs; exit reads it, so exit before init would fail.
     */
    private ISSWLCallback callback;

    public static SSWLSdkApi getInstance() {
        if (instance == null) {
            synchronized (SSWLSdkApi.class) {
                if (instance == null) {
                    instance = new SSWLSdkApi();
                }
            }
        }
        return instance;
    }

    private SSWLSdkApi() {
    }

    public void initApplication(Application application) {
        channelSdk.initApplication(application);
    }

    public void init(Activity activity, final ISSWLCallback callback) {
        // Stored for exit; the channel callbacks below use the captured final parameter.
        this.callback = callback;
        channelSdk.init(activity, new ChannelSdkCallback() {
            @Override
            public void onInitSuccess() {
                callback.onInitSuccess();
            }

            @Override
            public void onInitFail(String msg) {
                callback.onInitFail(msg);
            }

            @Override
            public void onLoginSuccess(ChannelLoginResult loginResult) {
                // Only "userId" and "code" are taken from the channel's params; other keys and the
                // user name are dropped.
                Map<String, String> params = loginResult.getParams();
                callback.onLoginSuccess(new LoginResult(params.get("userId"), params.get("code")));
            }

            @Override
            public void onLoginFail(String msg) {
                callback.onLoginFail(msg);
            }

            @Override
            public void onLogout(boolean isAuto) {
                callback.onLogout(isAuto);
            }

            @Override
            public void onChannelExit() {
                callback.onChannelExit();
            }

            @Override
            public void onPaySuccess(PayResult payResult) {
                // The PayResult is not passed on; the game only learns that a pay succeeded.
                callback.onPaySuccess();
            }

            @Override
            public void onPayFail(String msg) {
                callback.onPayFail(msg);
            }
        });
    }

    public void login(Activity activity) {
        channelSdk.login(activity);
    }

    public void logout(Activity activity) {
        channelSdk.logout(activity);
    }

    public void pay(Activity activity, PayParam payParam) {
        // The channel turns the game's PayParam into its own order form before paying.
        channelSdk.pay(activity, channelSdk.createOrderParam(payParam));
    }

    public void uploadUserData(Activity activity, RoleParam roleParam) {
        // The role is cached before the upload, so it is kept even if the channel call fails.
        RoleParamCache.setRoleParam(activity, roleParam);
        channelSdk.uploadUserData(activity, roleParam);
    }

    /**
     * A channel without its own exit screen leaves the exit to the game.
     */
    public void exit(Activity activity) {
        // exit returns true when the channel shows its own exit screen; only otherwise does the
        // game get onGameExit.
        if (!channelSdk.exit(activity)) {
            callback.onGameExit();
        }
    }

    /**
     * Only onDestroy of the lifecycle hooks is passed to the channel here.
     */
    public void onDestroy(Activity activity) {
        channelSdk.onDestroy(activity);
    }
}
