/*
 * Carries the server's order number for a placed order.
 */
package com.dorvolin.sdk.net.api.response;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * The placed order's number.
 */
public class SubmitOrderResponse extends BaseResponse {
    public SubmitOrderResponse(String body) {
        super(body);
    }

    /**
     * Gives "" when the reply has no order number.
     */
    public String getOrderNumber() {
        return data.optString(SdkConstants.ParamKeys.PARAM_ORDER_SN);
    }
}
