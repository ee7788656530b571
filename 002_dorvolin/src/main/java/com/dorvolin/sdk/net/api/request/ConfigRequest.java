package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * The game's start-up config, for the account that logged in last (if any).
 */
public class ConfigRequest extends BaseRequest {
    public ConfigRequest(Context context, String userId, String username) {
        super(context, SdkConstants.UrlConstants.URL_GAME_INIT);
        params.put(SdkConstants.ParamKeys.PARAM_USER_ID, userId);
        params.put(SdkConstants.ParamKeys.PARAM_USERNAME, username);
    }
}
