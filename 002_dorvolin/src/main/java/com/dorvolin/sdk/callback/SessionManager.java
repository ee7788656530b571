package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.core.callback.SdkListener;

/**
 * Holds the game's SDK listener, set by AccountManager.init.
 */
public class SessionManager {
    public static SdkListener sdkListener;
}
