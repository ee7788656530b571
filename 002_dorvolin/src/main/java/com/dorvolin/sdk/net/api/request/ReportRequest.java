package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import java.util.Map;

/**
 * Posts report data (events, paid orders) to a report endpoint.
 */
public class ReportRequest extends BaseRequest {
    public ReportRequest(Context context, String url, Map<String, String> data) {
        super(context, url);
        params.putAll(data);
    }
}
