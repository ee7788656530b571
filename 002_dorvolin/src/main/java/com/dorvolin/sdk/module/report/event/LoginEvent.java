/*
 * Holds one login's channel, outcome and account, and turns them into the form params of a login
 * report.
 */
package com.dorvolin.sdk.module.report.event;

import com.dorvolin.sdk.constants.SdkConstants;

import java.util.Map;
import java.util.TreeMap;

/**
 * A login, as it is reported.
 */
public class LoginEvent {
    private final String channel;
    private final boolean success;
    private final String userId;
    private final String username;

    public LoginEvent(String channel, boolean success, String userId, String username) {
        this.channel = channel;
        this.success = success;
        this.userId = userId;
        this.username = username;
    }

    public Map<String, String> toParams() {
        // A TreeMap keeps the keys sorted and allows null values, which RequestTask leaves out of
        // the body.
        Map<String, String> params = new TreeMap<>();
        params.put(SdkConstants.ParamKeys.PARAM_TYPE, "login");
        params.put(SdkConstants.ParamKeys.PARAM_APP_CHANNEL, channel);
        // The outcome goes as "1" or "0", not as "true" or "false".
        params.put("success", success ? "1" : "0");
        params.put(SdkConstants.ParamKeys.PARAM_USER_ID, userId);
        params.put(SdkConstants.ParamKeys.PARAM_USERNAME, username);
        return params;
    }
}
