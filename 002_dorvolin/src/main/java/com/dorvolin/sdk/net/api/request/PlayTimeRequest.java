package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * Reports play and asks for the play time left.
 */
public class PlayTimeRequest extends BaseRequest {
    public PlayTimeRequest(Context context, int type) {
        super(context, SdkConstants.UrlConstants.URL_POST_PLAY_TIME);
        params.put(SdkConstants.ParamKeys.PARAM_TYPE, String.valueOf(type));
    }
}
