package com.dorvolin.template.bean;

/**
 * What the game gets on login: the user id and the one-time login code.
 */
public class LoginResult {
    private final String userId;
    private final String code;

    public LoginResult(String userId, String code) {
        this.userId = userId;
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public String getCode() {
        return code;
    }
}
