package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * Asks the billing server whether an order is paid.
 */
public class StartDownloadRequest extends BaseRequest {
    public StartDownloadRequest(Context context, String orderNumber) {
        super(context, SdkConstants.UrlConstants.URL_PAY_JC);
        params.put(SdkConstants.ParamKeys.PARAM_ORDER_SN, orderNumber);
    }
}
