package com.dorvolin.sdk.util;

import android.content.Context;

/**
 * The last login time of each account, kept in the SDK's preferences.
 */
public class LoginRecordUtil {
    private static final String KEY_LOGIN_TIME = "login_time_";

    public static void saveLoginTime(Context context, String username, String time) {
        PrefsUtil.getPreferences(context).edit().putString(KEY_LOGIN_TIME + username, time).apply();
    }
}
