/*
 * Sends the real name and id card number for the real-name check.
 */
package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * Real-name check: the name and id card number.
 */
public class VerifyIdcardRequest extends BaseRequest {
    public VerifyIdcardRequest(Context context, String realName, String idCard) {
        super(context, SdkConstants.UrlConstants.URL_VERIFY_IDCARD);
        params.put("real_name", realName);
        params.put("id_card", idCard);
    }
}
