package com.dorvolin.sdk.module.login;

import android.content.Context;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionManager;
import com.dorvolin.sdk.module.antiaddction.countdown.GameExperienceFloat;
import com.dorvolin.sdk.net.api.request.BaseRequest;
import com.dorvolin.sdk.util.PrefsUtil;

/**
 * Ends the session: the token goes, the play-time report and the countdown stop.
 */
public class LoginController {
    private static volatile LoginController instance;

    public static LoginController getInstance() {
        if (instance == null) {
            synchronized (LoginController.class) {
                if (instance == null) {
                    instance = new LoginController();
                }
            }
        }
        return instance;
    }

    private LoginController() {
    }

    /**
     * @param clearSavedToken also forget the token saved with the account
     * @param callback        no caller waits for the logout; it may be null
     */
    public void logout(Context context, QueryCallback callback, boolean clearSavedToken) {
        BaseRequest.TOKEN = null;
        if (clearSavedToken) {
            PrefsUtil.getPreferences(context).edit().remove(SdkConstants.PrefKeys.TOKEN).apply();
        }
        AntiAddictionManager.getInstance().stopReportTimer();
        GameExperienceFloat.getInstance().stop();
    }
}
