/*
 * An immutable snapshot of a LoginResponse, copied field by field when it is built, which
 * PageContainerActivity hands to SdkListener.onLoginSuccess; changes made to the response later do
 * not reach it.
 */
package com.dorvolin.sdk.core.bean;

import com.dorvolin.sdk.net.api.response.LoginResponse;

/**
 * The logged-in account, as the login reply gives it.
 */
public class LoginResult2 {
    private final String userId;
    private final String userName;
    private final String token;
    private final String code;
    private final String gameUrl;
    private final int underage;
    private final int age;
    private final int limitTotalPlayTime;

    /**
     * Each getter is read once; a null response throws NullPointerException.
     */
    public LoginResult2(LoginResponse response) {
        userId = response.getUserId();
        userName = response.getUserName();
        token = response.getToken();
        code = response.getCode();
        gameUrl = response.getGameUrl();
        underage = response.getUnderage();
        age = response.getAge();
        limitTotalPlayTime = response.getLimitTotalPlayTime();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getUnderage() {
        return underage;
    }

    public int getAge() {
        return age;
    }

    public int getLimitTotalPlayTime() {
        return limitTotalPlayTime;
    }
}
