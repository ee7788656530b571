/*
 * Polls the server for the player's remaining play time and, from each answer, updates a countdown
 * float and shows either a reminder dialog or the certification screen. startReport resets the
 * one-shot flags, reads the on/off switch and interval from preferences and schedules a Timer.
 * Each tick takes the current top activity, calls queryPlayTime and branches on play time, warn
 * time and remind type. The shown flags, dialogRef and reportTimer live on the singleton and
 * persist across ticks, so each prompt appears at most once until the flags are reset;
 * stopReportTimer ends polling.
 */
package com.dorvolin.sdk.module.antiaddction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.core.lifecycle.ActivityTracker;
import com.dorvolin.sdk.module.antiaddction.activity.CertificationActivity;
import com.dorvolin.sdk.module.antiaddction.countdown.GameExperienceFloat;
import com.dorvolin.sdk.module.antiaddction.dialog.AntiAddictionDialog;
import com.dorvolin.sdk.net.api.request.PlayTimeRequest;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.PlayTimeResponse;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.net.task.ResponseListener;
import com.dorvolin.sdk.util.Logger;
import com.dorvolin.sdk.util.PrefsUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AntiAddictionManager {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_REMINDER = 1;
    /**
     * TYPE_FORCE and TYPE_EXPERIENCE route to the certification activity; any other remind type
     * gets the tip dialog.
     */
    public static final int TYPE_FORCE = 2;
    public static final int TYPE_EXPERIENCE = 9;
    private Timer reportTimer;
    private boolean hasShownWarnTip = false;
    private boolean finalTipShown = false;
    /**
     * Held weakly so the singleton does not keep the last dialog, and through it its activity,
     * reachable; cleared on dismiss or replacement.
     */
    private WeakReference<Dialog> dialogRef;
    private boolean forceWarnShown; // 强制提醒标记
    private boolean forceShown; // 强制实名认证标记
    private boolean experienceRemind; // 游戏体验账号提醒标记

    private static volatile AntiAddictionManager instance = null;

    public static AntiAddictionManager getInstance() {
        if (instance == null) {
            synchronized (AntiAddictionManager.class) {
                if (instance == null) {
                    instance = new AntiAddictionManager();
                }
            }
        }
        return instance;
    }

    private AntiAddictionManager() {
    }

    /**
     * 开启防沉迷上报
     */
    public void startReport(final Activity activity, final int reportType) {
        // Flags are cleared first so a new start can show every prompt again; experienceRemind is
        // not among them and is reloaded from preferences instead.
        resetFlags();
        SharedPreferences prefs = PrefsUtil.getPreferences(activity);
        experienceRemind = prefs.getBoolean("show_game_experience_remind", false);
        boolean isReport = prefs.getBoolean("is_report", false);
        // With is_report false nothing is scheduled.
        if (!isReport) {
            return;
        }
        int reportInterval = prefs.getInt("report_interval", 10);
        // A cancelled Timer cannot take new tasks, so the old one is cancelled and a fresh one
        // created on every start.
        if (reportTimer != null) {
            reportTimer.cancel();
        }
        reportTimer = new Timer();
        reportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; the activity is looked up fresh each tick, and the
                // tick is skipped when none is available or it is finishing.
                final Activity currentActivity = ActivityTracker.getTopActivity();
                if (currentActivity == null || currentActivity.isFinishing()) {
                    return;
                }
                queryPlayTime(currentActivity, reportType, new QueryCallback() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        PlayTimeResponse response = (PlayTimeResponse) result;
                        // A play time of -1 stops the countdown float and shows no prompt; any
                        // other value restarts the float with the time and remind type.
                        if (response.getPlayTime() == -1) {
                            GameExperienceFloat.getInstance().stop();
                        } else {
                            GameExperienceFloat.getInstance().start(response.getPlayTime(), response.getRemindType());
                            if (response.getPlayTime() == 0) { // 游戏时间到了
                                // When time is used up, force and experience types open
                                // certification with isForce true, others get the tip with pause
                                // true; each flag limits its prompt to one showing.
                                if (response.getRemindType() == TYPE_FORCE || response.getRemindType() == TYPE_EXPERIENCE) {
                                    if (!forceShown) { // 强制认证弹窗只弹一次
                                        startCertification(currentActivity, true, false, experienceRemind, response.getPlayTime(), response.getMessage());
                                        forceShown = true;
                                    }
                                } else {
                                    // 非强制认证弹窗只弹一次
                                    if (!finalTipShown) {
                                        showTipDialog(currentActivity, response.getMessage(), true);
                                        finalTipShown = true;
                                    }
                                }
                            } else if (response.getPlayTime() != -1 && response.getPlayTime() <= response.getWarnTime()) { // 剩余时长不超过警告时长
                                if (response.getRemindType() == TYPE_FORCE || response.getRemindType() == TYPE_EXPERIENCE) {
                                    if (!forceWarnShown) {
                                        startCertification(currentActivity, false, false, experienceRemind, response.getPlayTime(), response.getMessage());
                                        forceWarnShown = true;
                                    }
                                } else {
                                    // 非强制认证弹窗只弹一次
                                    if (!hasShownWarnTip) {
                                        showTipDialog(currentActivity, response.getMessage(), false);
                                        hasShownWarnTip = true;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                    }
                });
            }
        }, 1000, reportInterval * 1000 * 60);
    }

    /**
     * 查询游戏时间
     */
    public void queryPlayTime(final Context context, final int reportType, final QueryCallback callback) {
        // Same state-1 test as the account calls; callback must be non-null, and the timer's
        // onFailure ignores errors.
        PlayTimeRequest request = new PlayTimeRequest(context, reportType);
        RequestTask task = new RequestTask(context, request, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                PlayTimeResponse response = new PlayTimeResponse(result);
                if (1 == response.getState()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response.getErrorCode(), response.getErrorMessage());
                }
            }
        });
        task.setShowLoading(false).execute();
    }

    /**
     * 游戏时长提示框
     */
    public void showTipDialog(Activity activity, String message, boolean pause) {
        // Falls back to the top activity when the given one is gone; when that is null or
        // finishing too, no new tip is shown.
        if (activity == null || activity.isFinishing()) {
            activity = ActivityTracker.getTopActivity();
        }
        // 关闭已弹出提示框
        if (dialogRef != null && dialogRef.get() != null && dialogRef.get().isShowing()) {
            // Only one tip stays on screen: a showing earlier dialog is dismissed and its
            // reference cleared before a new one may appear.
            dialogRef.get().dismiss();
            dialogRef.clear();
        }
        // An empty message only dismisses the old dialog and shows nothing new.
        if (!TextUtils.isEmpty(message) && activity != null && !activity.isFinishing()) {
            final AntiAddictionDialog dialog = new AntiAddictionDialog(activity, message, pause);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 可能连续创建dialog，且最后一个没能释放引用，这里加判断
                    if (dialogRef != null && dialogRef.get() == dialog) {
                        dialogRef.clear();
                        dialogRef = null;
                    }
                }
            });
            // Set after show, so the dismiss listener compares against whichever dialog is newest
            // when it fires.
            dialogRef = new WeakReference<Dialog>(dialog);
        }
    }

    /**
     * 开始实名认证
     *
     * @param isForce            是否强制实名认证
     * @param isShowExperience   是否显示游戏体验账号
     */
    public void startCertification(Activity context, boolean isForce, boolean isLogin, boolean isShowExperience, int playTime, String gameExperienceMsg) {
        // Nothing starts for a null, finishing or destroyed activity; the timer always passes
        // isLogin false.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra(CertificationActivity.FORCE_EXTRA, isForce);
        intent.putExtra(CertificationActivity.LOGIN_EXTRA, isLogin);
        intent.putExtra(CertificationActivity.SHOW_EXPERIENCE_EXTRA, isShowExperience);
        intent.putExtra(CertificationActivity.PLAY_TIME_EXTRA, playTime);
        intent.putExtra(CertificationActivity.GAME_EXPERIENCE_MSG_EXTRA, gameExperienceMsg);
        context.startActivity(intent);
    }

    /**
     * Also callable alone to let the running timer show each prompt again.
     */
    public void resetFlags() {
        finalTipShown = false;
        hasShownWarnTip = false;
        forceWarnShown = false;
        forceShown = false;
    }

    public void stopReportTimer() {
        // Nulling the field means a later startReport finds no timer to cancel.
        if (reportTimer != null) {
            Logger.log("取消游戏时长上报定时器");
            reportTimer.cancel();
            reportTimer = null;
        }
    }
}
