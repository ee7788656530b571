package com.dorvolin.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * The SDK's own preferences file, and the values the account and anti-addiction code keep in it.
 */
public class PrefsUtil {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REPORT_DATA = "report_data";
    private static final String KEY_FLOAT_X = "float_x";
    private static final String KEY_FLOAT_Y = "float_y";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SdkConstants.PrefKeys.PREF_SDK_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The session token, saved with the account it belongs to.
     */
    public static void saveToken(Context context, String username, String token) {
        getPreferences(context).edit()
                .putString(SdkConstants.PrefKeys.PREF_USER, username)
                .putString(SdkConstants.PrefKeys.TOKEN, token)
                .apply();
    }

    public static void saveUserId(Context context, String userId) {
        getPreferences(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static String getUserId(Context context) {
        return getPreferences(context).getString(KEY_USER_ID, null);
    }

    public static void saveReportData(Context context, String reportData) {
        getPreferences(context).edit().putString(KEY_REPORT_DATA, reportData).apply();
    }

    /**
     * One entry, x to y, for the saved float position; the key is -1 when nothing is saved.
     */
    public static SparseArray<Integer> getPositions(Context context) {
        SharedPreferences prefs = getPreferences(context);
        SparseArray<Integer> positions = new SparseArray<>();
        positions.put(prefs.getInt(KEY_FLOAT_X, -1), prefs.getInt(KEY_FLOAT_Y, -1));
        return positions;
    }

    public static void savePosition(Context context, int x, int y) {
        getPreferences(context).edit().putInt(KEY_FLOAT_X, x).putInt(KEY_FLOAT_Y, y).apply();
    }
}
