package com.dorvolin.sdk.util;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log under one tag.
 */
public class Logger {
    private static final String TAG = "dorvolin_sdk";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
