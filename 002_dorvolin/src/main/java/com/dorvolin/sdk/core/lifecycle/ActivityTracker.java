/*
 * Keeps one static list of activities, ordered by the latest create or resume, and shared by every
 * tracker instance. All access locks the class, so readers and writers share one monitor.
 */
package com.dorvolin.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities through the Application's callbacks; the last one created or
 * resumed is the one in front.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized Activity getTopActivity() {
        // Returns null when no activity is tracked, for example before initApplication or after
        // the last one is destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private static synchronized void toTop(Activity activity) {
        // Removing before adding moves an activity that is already listed to the end, so no entry
        // is duplicated.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        toTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        toTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The lock is taken on the class itself, the same monitor that the synchronized static
        // methods use.
        synchronized (ActivityTracker.class) {
            activities.remove(activity);
        }
    }
}
