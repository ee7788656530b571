package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.net.api.response.BaseResponse;

/**
 * The outcome of a server call: the reply, or the server's code and message.
 */
public interface QueryCallback {
    void onSuccess(BaseResponse result);

    void onFailure(int code, String msg);
}
