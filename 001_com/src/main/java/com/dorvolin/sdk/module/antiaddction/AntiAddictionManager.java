/*
 * Runs a repeating play-time report for anti-addiction limits. startReport clears the once-per-run
 * prompt flags, reads its settings from preferences and schedules a Timer. On each tick, the Timer
 * asks the server, through queryPlayTime, how many minutes the current top activity may still
 * play. Each successful answer drives the floating countdown. When the time reaches zero, or falls
 * within the warning window, it either opens the certification screen or shows a tip dialog. The
 * four prompt flags keep each of those prompts to at most one showing until resetFlags runs again.
 * One shared instance holds the timer, the flags and a weak reference to the visible tip.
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
import com.dorvolin.sdk.net.api.request.PlayTimeRequest;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.PlayTimeResponse;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.net.task.ResponseListener;
import com.dorvolin.sdk.module.antiaddction.countdown.GameExperienceCountdown;
import com.dorvolin.sdk.module.antiaddction.dialog.AntiAddictionDialog2;
import com.dorvolin.sdk.module.antiaddction.activity.CertificationActivity;
import com.dorvolin.sdk.util.Logger;
import com.dorvolin.sdk.util.PrefsUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AntiAddictionManager {
    /**
     * Remind types read from the play-time response. TYPE_FORCE and TYPE_EXPERIENCE both route to
     * the certification screen, and any other value routes to a tip dialog.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_REMINDER = 1;
    public static final int TYPE_FORCE = 2;
    public static final int TYPE_EXPERIENCE = 9;
    /**
     * Volatile, so a thread that sees a non-null instance in getInstance also sees it fully built.
     */
    private static volatile AntiAddictionManager instance;
    private Timer reportTimer;
    private boolean hasShownWarnTip = false;//是否提示过提醒
    private boolean finalTipShown = false;//是否提示过禁玩
    private boolean forceWarnShown = false;//强制认证的提醒
    private boolean forceShown = false;//强制认证的禁玩
    /**
     * Re-read from preferences on every startReport and passed to certification screens as their
     * show-experience extra.
     */
    private boolean experienceRemind = false;
    /**
     * Held weakly, so the manager does not keep a dismissed dialog, or the activity behind it,
     * from being collected.
     */
    private WeakReference<Dialog> dialogRef;

    private AntiAddictionManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside stops two racing threads from each creating one.
     */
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

    /**
     * When the is_report preference is false or absent, nothing is scheduled and any existing
     * timer is left as it is. The type argument is passed unchanged into every query the timer
     * makes.
     */
    public void startReport(final Activity activity, final int type) {
        resetFlags();
        SharedPreferences sp = PrefsUtil.getPreferences(activity);
        experienceRemind = sp.getBoolean("show_game_experience_remind", false);
        boolean isReportTime = sp.getBoolean("is_report", false);
        if (isReportTime) {
            // Minutes between reports, defaulting to 10 when the preference is unset.
            int reportInterval = sp.getInt("report_interval", 10);//上报间隔时长（单位：分钟）
            // Cancelling the old timer keeps repeated startReport calls from running two report
            // loops at once.
            if (reportTimer != null) {
                reportTimer.cancel();
            }

            reportTimer = new Timer();
            reportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's own thread. The top activity is fetched fresh
                    // on every tick, so prompts go to whatever screen is in front now rather than
                    // the one passed to startReport.
                    final Activity activity = ActivityTracker.getTopActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    queryPlayTime(activity, type, new QueryCallback() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            PlayTimeResponse playTimeResponse = (PlayTimeResponse) response;
                            // A play time of -1 means no limit, so the countdown overlay is taken
                            // down.
                            if (playTimeResponse.getPlayTime() == -1) {
                                // 游戏不限制游戏时长
                                GameExperienceCountdown.getInstance().removeFloatView();
                            } else {
                                // startCountdown builds an overlay only when none exists and the
                                // minutes are positive. Otherwise it just stores the new values.
                                GameExperienceCountdown.getInstance().startCountdown(playTimeResponse.getPlayTime(), playTimeResponse.getRemindType());
                                if (playTimeResponse.getPlayTime() == 0) {
                                    // 禁止游戏
                                    if (playTimeResponse.getRemindType() == TYPE_FORCE || playTimeResponse.getRemindType() == TYPE_EXPERIENCE) {

                                        // The flag is set after the call, so this forced prompt
                                        // opens only on the first zero answer of a run, however
                                        // many ticks follow.
                                        if (!forceShown) {
                                            startCertification(activity, true, false, experienceRemind, playTimeResponse.getPlayTime(), playTimeResponse.getMessage());
                                            forceShown = true;
                                        }
                                    } else {
                                        if (!finalTipShown) {
                                            showTipDialog(activity, playTimeResponse.getMessage(), true);
                                            finalTipShown = true;
                                        }
                                    }
                                } else if (playTimeResponse.getPlayTime() != -1 && playTimeResponse.getPlayTime() <= playTimeResponse.getWarnTime()) {
                                    if (playTimeResponse.getRemindType() == TYPE_FORCE || playTimeResponse.getRemindType() == TYPE_EXPERIENCE) {
                                        if (!forceWarnShown) {
                                            startCertification(activity, false, false, experienceRemind, playTimeResponse.getPlayTime(), playTimeResponse.getMessage());
                                            forceWarnShown = true;
                                        }
                                    } else {
                                        if (!hasShownWarnTip) {
                                            showTipDialog(activity, playTimeResponse.getMessage(), false);
                                            hasShownWarnTip = true;
                                        }
                                    }
                                }
                            }
                        }

                        // Failures are ignored. The next scheduled tick simply queries again.
                        @Override
                        public void onFailure(int errorCode, String message) {
                        }
                    });
                }
            }, 1000L, reportInterval * 1000 * 60);//毫秒
        }
    }

    /**
     * Sends a play-time request without a loading indicator. A response whose state is 1 goes to
     * onSuccess, and any other state passes its error code and message to onFailure.
     */
    public void queryPlayTime(Context context, int type, QueryCallback callback) {
        PlayTimeRequest playTimeRequest = new PlayTimeRequest(context, type);
        new RequestTask(context, playTimeRequest, new ResponseListener() {
            @Override
            public void onResponse(String s) {
                // The raw response string is parsed into a PlayTimeResponse before its state is
                // checked.
                PlayTimeResponse response = new PlayTimeResponse(s);
                if (1 == response.getState()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response.getErrorCode(), response.getErrorMessage());
                }
            }
        }).setShowLoading(false).execute();
    }

    /**
     * Falls back to the tracked current activity if the given one is null or finishing. Any tip
     * still showing is dismissed first, so only one is visible. A null or empty message, or no
     * live activity, shows nothing, but the old tip is still dismissed.
     */
    public void showTipDialog(Activity activity, String message, boolean isFinal) {
        if (activity == null || activity.isFinishing()) {
            activity = ActivityTracker.getTopActivity();
        }

        if (dialogRef != null && dialogRef.get() != null && dialogRef.get().isShowing()) {
            dialogRef.get().dismiss();
            dialogRef.clear();
        }

        if (!TextUtils.isEmpty(message) && activity != null && !activity.isFinishing()) {
            AntiAddictionDialog2 antiDialog = new AntiAddictionDialog2(activity, message, isFinal);
            antiDialog.show();
            // On its own dismiss the reference is dropped, so the check above only sees a live
            // dialog; a late dismiss of an older tip leaves the newer one's reference.
            antiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialogRef != null && dialogRef.get() == dialog) {
                        dialogRef.clear();
                        dialogRef = null;
                    }
                }
            });
            dialogRef = new WeakReference<Dialog>(antiDialog);
        }
    }

    /**
     * Returns without doing anything when the activity is null, finishing or destroyed, so callers
     * get no sign that nothing opened. Otherwise the flags, remaining minutes and message become
     * the extras that CertificationActivity.handleIntent reads.
     */
    public void startCertification(Activity activity, boolean isForce, boolean isLogin, boolean isShowExperience, int time, String msg) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(activity, CertificationActivity.class);
        intent.putExtra(CertificationActivity.FORCE_EXTRA, isForce);
        intent.putExtra(CertificationActivity.LOGIN_EXTRA, isLogin);
        intent.putExtra(CertificationActivity.SHOW_EXPERIENCE_EXTRA, isShowExperience);
        intent.putExtra(CertificationActivity.PLAY_TIME_EXTRA, time);
        intent.putExtra(CertificationActivity.GAME_EXPERIENCE_MSG_EXTRA, msg);

        activity.startActivity(intent);
    }

    /**
     * Clears only the four prompt flags. experienceRemind and the timer are left alone.
     */
    public void resetFlags() {
        finalTipShown = false;
        hasShownWarnTip = false;
        forceWarnShown = false;
        forceShown = false;
    }

    /**
     * Cancels and drops the timer so a later startReport builds a new one. The flags are not reset
     * here, but startReport resets them anyway.
     */
    public void stopReportTimer() {
        if (reportTimer != null) {
            Logger.debug("取消游戏时长上报定时器");
            reportTimer.cancel();
            reportTimer = null;
        }
    }
}
