/*
 * Builds the order request: it copies the optional caller map, then adds the order, product,
 * amount, time and client fields.
 */
package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;

import java.util.Map;

/**
 * Places an order: the role, server and product fields, plus the order values that are not null.
 */
public class SubmitOrderRequest extends BaseRequest {
    public SubmitOrderRequest(Context context, Map<String, String> mapParam, String order_id, String order_url, String order_state, String orderCode, String goods_sku_code,
            String goods_amount, String rmb_amount, String pay_time, String pay_time2, String client_code) {
        super(context, SdkConstants.UrlConstants.URL_PAY_ORDER);
        // A null map is allowed and just adds nothing.
        if (mapParam != null) {
            params.putAll(mapParam);
        }
        // These puts come after putAll, so they replace any key of the same name in mapParam; a
        // null argument stays as a null value and RequestTask leaves it out of the body.
        params.put(SdkConstants.ParamKeys.PARAM_CP_TRADE_SN, order_id);
        params.put("order_url", order_url);
        params.put("order_state", order_state);
        params.put("order_code", orderCode);
        params.put(SdkConstants.ParamKeys.PARAM_GOODS_ID, goods_sku_code);
        params.put("goods_amount", goods_amount);
        params.put(SdkConstants.ParamKeys.PARAM_MONEY, rmb_amount);
        params.put("pay_time", pay_time);
        params.put("pay_time2", pay_time2);
        params.put("client_code", client_code);
    }
}
