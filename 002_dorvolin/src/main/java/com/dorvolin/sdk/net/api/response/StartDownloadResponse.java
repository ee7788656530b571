package com.dorvolin.sdk.net.api.response;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * A paid order: the amount paid, in yuan.
 */
public class StartDownloadResponse extends BaseResponse {
    public StartDownloadResponse(String body) {
        super(body);
    }

    public float getAmount() {
        return (float) data.optDouble(SdkConstants.ParamKeys.PARAM_MONEY, 0);
    }
}
