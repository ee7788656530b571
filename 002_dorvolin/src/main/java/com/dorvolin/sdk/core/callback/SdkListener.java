/*
 * The callbacks the SDK makes to the game through SessionManager.sdkListener; each failure carries
 * only a message, never a code.
 */
package com.dorvolin.sdk.core.callback;

import com.dorvolin.sdk.core.bean.LoginResult2;

/**
 * What the SDK tells the game.
 */
public interface SdkListener {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(LoginResult2 loginResult);

    void onLoginFail(String msg);

    void onLogout();

    void onExit();

    void onPaySuccess();

    void onPayFail(String msg);
}
