package com.dorvolin.template.callback;

import com.dorvolin.template.bean.LoginResult;

/**
 * What the SDK tells the game.
 */
public interface ISSWLCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFail(String msg);

    void onLogout(boolean isAuto);

    void onPaySuccess();

    void onPayFail(String msg);

    /**
     * The channel shows its own exit screen; the game does nothing.
     */
    void onChannelExit();

    /**
     * The channel has no exit screen; the game shows its own.
     */
    void onGameExit();
}
