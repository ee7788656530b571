package com.dorvolin.sdk.net.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.sdk.constants.SdkConstants;

import java.util.Map;
import java.util.TreeMap;

/**
 * A request: its endpoint URL and its form params. The session token, set from the login reply,
 * goes with every request.
 */
public class BaseRequest {
    public static String TOKEN;

    private final String url;
    protected final Map<String, String> params = new TreeMap<>();

    public BaseRequest(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        if (!TextUtils.isEmpty(TOKEN)) {
            params.put(SdkConstants.ParamKeys.TOKEN, TOKEN);
        }
        return params;
    }
}
