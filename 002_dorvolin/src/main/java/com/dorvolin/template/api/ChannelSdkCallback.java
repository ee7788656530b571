/*
 * Events a channel SDK reports back: init, login, logout, exit and pay outcomes.
 */
package com.dorvolin.template.api;

import com.dorvolin.template.bean.PayResult;

/**
 * What a channel SDK tells the template.
 */
public interface ChannelSdkCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(ChannelLoginResult loginResult);

    void onLoginFail(String msg);

    /**
     * isAuto is passed straight on to the game callback.
     */
    void onLogout(boolean isAuto);

    void onChannelExit();

    void onPaySuccess(PayResult payResult);

    void onPayFail(String msg);
}
