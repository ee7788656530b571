/*
 * Logs entry to and exit from SDK pages and the milliseconds spent, with timing shared through one
 * synchronized static map.
 */
package com.dorvolin.sdk.stats;

import android.content.Context;

import com.dorvolin.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the SDK's pages and the time spent on each.
 */
public class PageTracker {
    /**
     * Keyed by page name; starting the same page twice keeps only the later start time.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static synchronized void onPageStart(Context context, String page) {
        startTimes.put(page, System.currentTimeMillis());
        Logger.log("进入页面：" + page);
    }

    public static synchronized void onPageEnd(Context context, String page) {
        // remove, not get: a second end for the same page, or an end with no start, logs 0 ms.
        Long start = startTimes.remove(page);
        long spent = start == null ? 0 : System.currentTimeMillis() - start;
        Logger.log("离开页面：" + page + "，停留 " + spent + " 毫秒");
    }
}
