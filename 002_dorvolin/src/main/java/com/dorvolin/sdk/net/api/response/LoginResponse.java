/*
 * Reads the login reply's data fields through optString and optInt, so a missing key yields "" or
 * 0, never an exception.
 */
package com.dorvolin.sdk.net.api.response;

import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.net.api.request.BaseRequest;

/**
 * The login reply. Its token becomes the session token sent with every later request.
 */
public class LoginResponse extends BaseResponse {
    public LoginResponse(String body) {
        super(body);
        // The token is stored only for a success reply; if the reply has no token, optString gives
        // "", and BaseRequest then sends no token.
        if (getState() == 1) {
            // Static and shared: every later request from any thread reads this value in
            // getParams.
            BaseRequest.TOKEN = data.optString(SdkConstants.ResultKeys.TOKEN);
        }
    }

    public String getUserId() {
        return data.optString(SdkConstants.ParamKeys.PARAM_USER_ID);
    }

    public String getUserName() {
        return data.optString(SdkConstants.ResultKeys.KEY_USERNAME);
    }

    public String getToken() {
        return data.optString(SdkConstants.ResultKeys.TOKEN);
    }

    public String getCode() {
        return data.optString(SdkConstants.ResultKeys.KEY_CODE);
    }

    public String getLoginTime() {
        return data.optString(SdkConstants.ParamKeys.PARAM_LOGIN_TIME);
    }

    /**
     * 0 when the key is absent, the same as an explicit 0.
     */
    public int getReportFlag() {
        return data.optInt("report");
    }

    public int getAge() {
        return data.optInt(SdkConstants.ParamKeys.PARAM_AGE);
    }

    public int getUnderage() {
        return data.optInt(SdkConstants.PrefKeys.PREF_UNDERAGE);
    }

    public int getLimitTotalPlayTime() {
        return data.optInt(SdkConstants.ParamKeys.PARAM_PLAY_TIME);
    }

    public String getGameUrl() {
        return data.optString(SdkConstants.ResultKeys.KEY_H5_GAME_URL);
    }

    /**
     * Only the exact value 1 counts as verified; absent or any other number is false.
     */
    public boolean isVerified() {
        return data.optInt(SdkConstants.PrefKeys.PREF_IS_VERIFIED) == 1;
    }
}
