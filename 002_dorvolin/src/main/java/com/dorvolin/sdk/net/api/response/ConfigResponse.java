package com.dorvolin.sdk.net.api.response;

import org.json.JSONObject;

/**
 * The start-up config; its values are read by their pref key names.
 */
public class ConfigResponse extends BaseResponse {
    public ConfigResponse(String body) {
        super(body);
    }

    public JSONObject getConfig() {
        return data;
    }
}
