package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * Asks whether the session token is still valid.
 */
public class QueryStatusRequest extends BaseRequest {
    public QueryStatusRequest(Context context) {
        super(context, SdkConstants.UrlConstants.URL_CHECK_TOKEN);
    }
}
