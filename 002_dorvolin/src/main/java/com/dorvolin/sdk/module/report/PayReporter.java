/*
 * A singleton that sends an order number and its amount to URL_CHECK_POST through a RequestTask,
 * with no loading view. State 1 calls onSuccess with the ReportResponse; any other state calls
 * onFailure with the server's code and message.
 */
package com.dorvolin.sdk.module.report;

import android.content.Context;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.net.api.request.ReportRequest;
import com.dorvolin.sdk.net.api.response.ReportResponse;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.net.task.ResponseListener;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reports a paid order and its amount.
 */
public class PayReporter {
    private static volatile PayReporter instance;

    public static PayReporter getInstance() {
        if (instance == null) {
            synchronized (PayReporter.class) {
                if (instance == null) {
                    instance = new PayReporter();
                }
            }
        }
        return instance;
    }

    private PayReporter() {
    }

    public void submit(Context context, String orderNumber, float amount, final QueryCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put(SdkConstants.ParamKeys.PARAM_ORDER_SN, orderNumber);
        // The amount is formatted with String.valueOf(float), so 6f is sent as "6.0" and 0.5f as
        // "0.5".
        params.put(SdkConstants.ParamKeys.PARAM_MONEY, String.valueOf(amount));
        new RequestTask(context, new ReportRequest(context, SdkConstants.UrlConstants.URL_CHECK_POST, params), new ResponseListener() {
            @Override
            public void onResponse(String result) {
                ReportResponse response = new ReportResponse(result);
                if (1 == response.getState()) {
                    // callback must not be null, since both branches call it; it is final so the
                    // listener can use it.
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response.getErrorCode(), response.getErrorMessage());
                }
            }
        }).setShowLoading(false).execute();
    }
}
