package com.dorvolin.sdk.net.api.response;

import com.dorvolin.sdk.constants.SdkConstants;

import org.json.JSONObject;

/**
 * A server reply: state (1 = success), code, msg and the data object. A body that can't be read,
 * as after a network failure, is a failed reply.
 */
public class BaseResponse {
    private int state;
    private int code;
    private String msg;
    protected JSONObject data;

    public BaseResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            state = json.optInt(SdkConstants.ResultKeys.KEY_STATE);
            code = json.optInt(SdkConstants.ResultKeys.KEY_CODE);
            msg = json.optString(SdkConstants.ResultKeys.KEY_MSG);
            data = json.optJSONObject(SdkConstants.ResultKeys.KEY_DATA);
        } catch (Exception e) {
            state = 0;
            code = SdkConstants.ResultKeys.ERROR_CODE_NEG_404;
            msg = "网络连接失败，请稍后重试";
        }
        if (data == null) {
            data = new JSONObject();
        }
    }

    public int getState() {
        return state;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return msg;
    }
}
