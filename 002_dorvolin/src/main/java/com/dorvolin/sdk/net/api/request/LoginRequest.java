package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

import java.util.Map;

/**
 * Account login; params holds the username and password.
 */
public class LoginRequest extends BaseRequest {
    public LoginRequest(Context context, Map<String, String> loginParams) {
        super(context, SdkConstants.UrlConstants.LOGIN);
        params.putAll(loginParams);
    }
}
