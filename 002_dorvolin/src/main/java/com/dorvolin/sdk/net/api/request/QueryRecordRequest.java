/*
 * Queries the pay records; no params but the session token.
 */
package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * Asks for the account's order records.
 */
public class QueryRecordRequest extends BaseRequest {
    public QueryRecordRequest(Context context) {
        super(context, SdkConstants.UrlConstants.URL_PAY_QUERY);
    }
}
