/*
 * Shows a draggable floating overlay with the remaining play minutes over the current activity and
 * counts it down once a minute. startCountdown stores the minutes and remind type. When the
 * show_game_experience_countdown preference is on, the minutes are positive and no overlay exists,
 * it builds the view, places it at the saved position or at the origin, and starts a per-minute
 * Timer. Each tick runs on the view's thread and decrements the minutes. At zero, it asks the
 * server through AntiAddictionManager.queryPlayTime whether to open forced certification, then
 * removes the overlay. The position is saved on every drag move.
 */
package com.dorvolin.sdk.module.antiaddction.countdown;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.core.lifecycle.ActivityTracker;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.PlayTimeResponse;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionManager;
import com.dorvolin.sdk.module.antiaddction.activity.CertificationActivity;
import com.dorvolin.sdk.util.Logger;
import com.dorvolin.sdk.util.PrefsUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GameExperienceCountdown {
    private static volatile GameExperienceCountdown sInstance;
    private Application application;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams layoutParams;
    private ViewGroup floatView;
    private TextView timeText;
    private TextView verifyText;
    /**
     * Decremented once per tick and also overwritten by startCountdown and updateCountdown.
     */
    private int remainingMinutes; // 剩余时间，单位为分钟
    /**
     * Null means the preference has not been read yet. It is read once and cached for the life of
     * the instance, so later changes to the preference are not seen.
     */
    private Boolean showCountdown = null;
    private Timer countdownTimer;
    private int screenWidth;
    private int screenHeight;
    /**
     * Remind type. updateCountdown uses it to decide whether the verify link is shown.
     */
    private int playStatus;

    private GameExperienceCountdown() {
    }

    public static GameExperienceCountdown getInstance() {
        if (sInstance == null) {
            synchronized (GameExperienceCountdown.class) {
                if (sInstance == null) {
                    sInstance = new GameExperienceCountdown();
                }
            }
        }
        return sInstance;
    }

    public void startCountdown(int remainingMinutes, int playStatus) {
        Logger.debug("可试玩时长：" + remainingMinutes);
        // Stored before the activity check, so the values change even when no overlay can be
        // shown.
        this.remainingMinutes = remainingMinutes;
        this.playStatus = playStatus;
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null || activity.isFinishing())
            return;

        if (showCountdown == null) {
            SharedPreferences sp = PrefsUtil.getPreferences(activity);
            showCountdown = sp.getBoolean("show_game_experience_countdown", false);
        }

        if (showCountdown) {
            // Zero or -1 builds nothing. AntiAddictionManager removes an existing overlay itself
            // when the server answers -1.
            if (this.remainingMinutes > 0) {
                // When an overlay already exists, the new minutes are stored but the text is not
                // redrawn until the next tick.
                if (floatView == null) {
                    createFloatView(activity);
                    initLayoutParams(activity);

                    Logger.debug("显示倒计时：" + activity.getComponentName().getClassName());
                    // The view is added through this activity's own window manager, and that same
                    // manager is kept for drag updates and removal.
                    mWindowManager = activity.getWindowManager();
                    // layoutParams must be built by initLayoutParams before this call, and
                    // setDragListener must run after it, because the listener uses both the params
                    // and the manager.
                    mWindowManager.addView(floatView, layoutParams);

                    setDragListener();

                    scheduleTick();
                }
            }
        }
    }

    /**
     * Cancels any previous timer so only one countdown runs. The first tick comes 60 seconds after
     * the start, then one every 60 seconds. For example, starting at 3 minutes shows 2 after one
     * minute and 1 after two, and after three minutes it reaches 0, queries and removes the
     * overlay.
     */
    private void scheduleTick() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posted to the view so the text changes and removal happen on its UI thread.
                // removeFloatView may clear the field on that thread meanwhile.
                View view = floatView;
                if (view == null) return;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Decremented on the view's thread, the same thread that updateCountdown
                        // and removeFloatView use when called from here.
                        remainingMinutes--;
                        if (remainingMinutes > 0) {
                            updateCountdown(remainingMinutes, playStatus);
                        } else {
                            final Activity activity = ActivityTracker.getTopActivity();
                            if (activity != null && !activity.isFinishing()) {
                                AntiAddictionManager.getInstance().queryPlayTime(activity, -1, new QueryCallback() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        PlayTimeResponse playTimeResponse = (PlayTimeResponse) response;
                                        // Only a server answer of 0 opens forced certification.
                                        // Any other answer only logs the server's remaining time.
                                        if (playTimeResponse.getPlayTime() == 0) {
                                            SharedPreferences sp = PrefsUtil.getPreferences(activity);
                                            boolean experienceRemind = sp.getBoolean("show_game_experience_remind", false);
                                            // Opened with login false, so CertificationActivity
                                            // shows its experience page when the remind preference
                                            // is on and the certification page otherwise.
                                            AntiAddictionManager.getInstance().startCertification(activity, true, false, experienceRemind, playTimeResponse.getPlayTime(), playTimeResponse.getMessage());
                                        } else {
                                            Logger.warn("客户端倒计时结束，服务端倒计时剩余：" + playTimeResponse.getPlayTime());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String message) {

                                    }
                                });
                            }

                            // Runs right after the query is sent, without waiting for the answer.
                            // It also cancels this timer, and a later report tick with positive
                            // minutes builds a new overlay.
                            removeFloatView();
                        }
                    }
                });
            }
        }, 60000L, 60000L);
    }

    /**
     * Each step checks for null, so repeated calls are harmless. The view is removed only if it is
     * attached, and the reference is cleared either way, so the next start shows a new overlay.
     */
    public void removeFloatView() {
        if (floatView != null) {
            if (floatView.getParent() != null) {
                mWindowManager.removeViewImmediate(floatView);
            }
            floatView = null;
        }
        mWindowManager = null;

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Inflated with no parent, because the window manager becomes its parent when the view is
     * added.
     */
    private void createFloatView(final Activity activity) {
        floatView = (ViewGroup) LayoutInflater.from(activity).inflate(ResourceUtil.getLayout(activity, "com_dorvolin_float_game_experience"), null);
        timeText = floatView.findViewById(ResourceUtil.getId(activity, "tv_time"));
        verifyText = floatView.findViewById(ResourceUtil.getId(activity, "tv_verify"));
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Fills in the time and the verify link visibility before the view is attached, which
        // works because floatView is already set.
        updateCountdown(remainingMinutes, playStatus);
        Spanned msg = Html.fromHtml("<u>" + ResourceUtil.getString(activity, "com_dorvolin_verify_idcard") + "</u>");
        verifyText.setText(msg);
        verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CertificationActivity.class);
                // Force comes from the login_force_verified preference, with login and experience
                // both false, so CertificationActivity always takes its certification-page branch.
                // The message extra is not set, so it reads as null there.
                intent.putExtra(CertificationActivity.FORCE_EXTRA, PrefsUtil.getPreferences(activity).getBoolean("login_force_verified", false));
                intent.putExtra(CertificationActivity.LOGIN_EXTRA, false);
                intent.putExtra(CertificationActivity.SHOW_EXPERIENCE_EXTRA, false);
                // Passes the minutes left at the moment of the click, not at creation.
                intent.putExtra(CertificationActivity.PLAY_TIME_EXTRA, remainingMinutes);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Does nothing when there is no overlay. When the overlay exists, -1 removes it, and 0 keeps
     * the previous time text while still updating the verify link.
     */
    public void updateCountdown(int remainingMinutes, int playStatus) {
        if (floatView != null) {
            this.remainingMinutes = remainingMinutes;
            this.playStatus = playStatus;
            if (remainingMinutes == -1) {
                // 剩余时长不限制，则不显示悬浮窗
                removeFloatView();
            } else {
                if (remainingMinutes > 0) {
                    String text = "可玩时长：<font color='red'><b>" + remainingMinutes + "</b></font>分钟";
                    timeText.setText(Html.fromHtml(text));
                }
                // 是否显示实名认证
                if (playStatus == AntiAddictionManager.TYPE_EXPERIENCE || playStatus == AntiAddictionManager.TYPE_FORCE) {
                    verifyText.setVisibility(View.VISIBLE);
                } else {
                    verifyText.setVisibility(View.GONE);
                }
            }
        }
    }


    private void initLayoutParams(final Activity activity) {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗显示的停靠位置为左上角
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        // 获取存储在本地的记录值
        application = activity.getApplication();
        // The code treats the first key as x and its value as y, with an x of -1 meaning no saved
        // position, in which case the overlay starts at the origin.
        SparseArray<Integer> coordinateMap = PrefsUtil.getPositions(application);
        int x = coordinateMap.keyAt(0);
        if (x != -1) {
            layoutParams.x = x;
            layoutParams.y = coordinateMap.get(x);
        } else {
            layoutParams.x = 0;
            layoutParams.y = 0;
        }

        // 设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The screen size is kept so that drag moves can clamp the overlay inside it.
        screenWidth = ScreenUtil.getScreenWidth(activity);
        screenHeight = ScreenUtil.getScreenHeight(activity);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getGlobalVisibleRect(rect);
    }

    /**
     * On touch down the raw touch point is recorded. Each move then adds the change since the last
     * event and clamps x to 0 through screenWidth minus the view width. For example, x 100 moved
     * 30 right gives 130, and with a 1080 screen and a 200 view x never exceeds 880. The same
     * clamping applies to y.
     */
    private void setDragListener() {
        floatView.setOnTouchListener(new View.OnTouchListener() {
            int x;
            int y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        layoutParams.x += (int) event.getRawX() - x;
                        layoutParams.y += (int) event.getRawY() - y;
                        layoutParams.x = layoutParams.x < 0 ? 0 : layoutParams.x;
                        layoutParams.x = layoutParams.x > screenWidth - v.getWidth() ? screenWidth - v.getWidth() : layoutParams.x;
                        layoutParams.y = layoutParams.y < 0 ? 0 : layoutParams.y;
                        layoutParams.y = layoutParams.y > screenHeight - v.getHeight() ? screenHeight - v.getHeight() : layoutParams.y;
                        // The reference point is updated after each move, so the next move adds
                        // only its own change.
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        mWindowManager.updateViewLayout(floatView, layoutParams);
                        // Saved on every move rather than on release, so the stored position is
                        // always the last one drawn.
                        PrefsUtil.savePosition(application, layoutParams.x, layoutParams.y);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning true on touch down is what keeps the move events coming to this
                // listener.
                return true;
            }
        });
    }
}
