/*
 * Sends login and pay events to the data endpoint through one shared instance. Each event turns
 * itself into a param map, and post wraps that map in a ReportRequest bound to the top activity.
 * It then runs a RequestTask with the loading dialog turned off, so a report never blocks the
 * screen. The reply is only written to the debug log and is never handed back to the caller.
 */
package com.dorvolin.sdk.module.report;

import android.app.Activity;

import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.core.lifecycle.ActivityTracker;
import com.dorvolin.sdk.module.report.event.LoginEvent;
import com.dorvolin.sdk.module.report.event.PayEvent;
import com.dorvolin.sdk.net.api.request.ReportRequest;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.net.task.ResponseListener;
import com.dorvolin.sdk.util.Logger;

import java.util.Map;

/**
 * Posts login and pay events to the report endpoint, without a loading dialog.
 */
public class ReportManager {
    private static volatile ReportManager instance;

    public static ReportManager getInstance() {
        // Double-checked locking: the volatile field lets a thread that skips the lock still see
        // the fully built instance.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    private ReportManager() {
    }

    public void reportLogin(LoginEvent event) {
        post(event.toParams());
    }

    public PayEvent createPayEvent() {
        return new PayEvent();
    }

    public void reportPay(PayEvent event) {
        post(event.toParams());
    }

    private void post(Map<String, String> params) {
        // The activity is the request's context; RequestTask only shows a dialog for an Activity,
        // and loading is off here anyway.
        Activity activity = ActivityTracker.getTopActivity();
        ReportRequest request = new ReportRequest(activity, SdkConstants.UrlConstants.URL_POST_DATA, params);
        new RequestTask(activity, request, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                // The result is null when the post failed, so a failed report logs "null".
                Logger.debug("上报结果：" + result);
            }
        }).setShowLoading(false).execute();
    }
}
