/*
 * Shows a draggable play-time countdown over the current top activity and counts it down one
 * minute at a time. start() reads the display preference, inflates the view, builds window
 * parameters from the saved position, adds the view through that activity's WindowManager,
 * attaches the drag handler and schedules a Timer. Each tick moves to the UI thread with
 * view.post. At zero it asks the server for the time left, opens certification if the server also
 * reports zero, and calls stop(), which removes the view and cancels the timer. The single shared
 * instance holds this state.
 */
package com.dorvolin.sdk.module.antiaddction.countdown;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.sdk.core.lifecycle.ActivityTracker;
import com.dorvolin.sdk.callback.QueryCallback;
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

public class GameExperienceFloat {
    /**
     * Boxed so that null means the preference has not been read yet. After the first read the
     * value is cached for the life of the instance, so later preference changes are not seen.
     */
    private Boolean showCountdown;
    private int screenWidth;
    private int screenHeight;
    private static volatile GameExperienceFloat instance;
    private WindowManager mWindowManager;
    private Application application;
    private WindowManager.LayoutParams layoutParams;
    private ViewGroup floatView;
    private TextView timeText;
    private TextView verifyText;
    /**
     * Minutes left. It is written by start, updateView and each timer tick, and read when the
     * verify link is clicked.
     */
    private int remainingMinutes;
    private Timer timer;
    private int verifyType;

    private GameExperienceFloat() {

    }

    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully built
     * instance.
     */
    public static GameExperienceFloat getInstance() {
        if (instance == null) {
            synchronized (GameExperienceFloat.class) {
                if (instance == null) {
                    instance = new GameExperienceFloat();
                }
            }
        }
        return instance;
    }

    /**
     * 开始
     */
    public void start(int playTime, int verifyType) {
        // The stored minutes and type are overwritten even when an overlay already exists. The
        // shown text then changes only on the next tick or updateView call. With no live top
        // activity nothing else happens.
        Logger.debug("可试玩时长：" + playTime);
        this.remainingMinutes = playTime;
        this.verifyType = verifyType;
        final Activity activity = ActivityTracker.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            //是否显示倒计时
            if (showCountdown == null) {
                showCountdown = PrefsUtil.getPreferences(activity).getBoolean("show_game_experience_countdown", false);
            }
            // If the preference is off, or the minutes are zero or negative, any existing overlay
            // is left as it is and no new one is added.
            if (!showCountdown || remainingMinutes <= 0) {
                return;
            }
            // The view must be created before the layout parameters, and both must exist before
            // addView. The drag listener uses mWindowManager and layoutParams, so it is attached
            // after them.
            if (floatView == null) {
                createFloatView(activity);
                initLayoutParams(activity);
                Logger.debug("显示倒计时：" + activity.getComponentName().getClassName());
                mWindowManager = activity.getWindowManager();
                mWindowManager.addView(floatView, layoutParams);
                setDragListener();
                startTimer();
            }
        }
    }

    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // schedule with a period runs at a fixed delay: the first tick comes after 60 s, then one
        // every 60 s. Example: start(3) shows 3, the next ticks show 2 and 1, and the third tick
        // reaches 0 and queries the server.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // stop() may clear the field on the UI thread meanwhile.
                View view = floatView;
                if (view == null) return;
                // A TimerTask runs on the Timer thread. Posting to the view moves the decrement
                // and the view updates onto the UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        remainingMinutes -= 1;
                        if (remainingMinutes > 0) {
                            updateView(remainingMinutes, verifyType);
                        } else {
                            final Activity activity = ActivityTracker.getTopActivity();
                            if (activity != null && !activity.isFinishing()) {
                                // The activity captured here is whichever one is on top at the
                                // final tick.
                                AntiAddictionManager.getInstance().queryPlayTime(activity, -1, new QueryCallback() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        PlayTimeResponse playTimeResponse = (PlayTimeResponse) response;
                                        // Only a server value of exactly zero opens certification.
                                        // Any other value is only logged, and a failed query does
                                        // nothing, so either way the overlay stays removed.
                                        if (playTimeResponse.getPlayTime() == 0) {
                                            boolean showRemind = PrefsUtil.getPreferences(activity).getBoolean("show_game_experience_remind", false);
                                            AntiAddictionManager.getInstance().startCertification(activity, true, false, showRemind, playTimeResponse.getPlayTime(), playTimeResponse.getMessage());
                                        } else {
                                            Logger.warn("客户端倒计时结束，服务端倒计时剩余：" + playTimeResponse.getPlayTime());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String desc) {

                                    }
                                });
                            }
                            // Runs right after the query is sent, without waiting for its result.
                            stop();
                        }
                    }
                });

            }
        }, 1000 * 60, 1000 * 60);
    }

    /**
     * 停止
     */
    public void stop() {
        // getParent() is null when the view is not attached, e.g. after its activity's window went
        // away; the reference is dropped either way, so the next start shows a new overlay.
        if (floatView != null && floatView.getParent() != null) {
            // removeViewImmediate takes the view out synchronously, so it is gone before the
            // fields are cleared.
            mWindowManager.removeViewImmediate(floatView);
        }
        floatView = null;
        mWindowManager = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 创建悬浮窗
     */
    private void createFloatView(final Activity activity) {
        // Inflated with no parent. The window parameters from initLayoutParams set its size and
        // place when it is added.
        floatView = (ViewGroup) LayoutInflater.from(activity).inflate(ResourceUtil.getLayout(activity, "com_dorvolin_float_game_experience"), null);
        timeText = floatView.findViewById(ResourceUtil.getId(activity, "tv_time"));
        verifyText = floatView.findViewById(ResourceUtil.getId(activity, "tv_verify"));

        // measure(0, 0) passes UNSPECIFIED on both axes, so the view gets its natural size before
        // it is attached.
        floatView.measure(0, 0);
        // floatView is already set at this point, so updateView does not return early and fills in
        // the first text.
        updateView(remainingMinutes, verifyType);
        Spanned spanned = Html.fromHtml("<u>" + ResourceUtil.getString(activity, "com_dorvolin_verify_idcard") + "</u>");
        verifyText.setText(spanned);
        verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens certification as a launch with no login and no experience flag, so
                // handleIntent goes straight to the certification fragment with the stored force
                // preference, and that activity's onDestroy does not log out. The minutes are read
                // when the link is clicked.
                Intent intent = new Intent(activity, CertificationActivity.class);
                intent.putExtra(CertificationActivity.FORCE_EXTRA, PrefsUtil.getPreferences(activity).getBoolean("login_force_verified", false));
                intent.putExtra(CertificationActivity.LOGIN_EXTRA, false);
                intent.putExtra(CertificationActivity.SHOW_EXPERIENCE_EXTRA, false);
                intent.putExtra(CertificationActivity.PLAY_TIME_EXTRA, remainingMinutes);
                activity.startActivity(intent);
            }
        });
    }

    public void updateView(int time, int verifyType) {
        if (floatView == null) return;
        this.remainingMinutes = time;
        this.verifyType = verifyType;
        // -1 removes the overlay. 0 keeps the previous text. A positive value rewrites it. The
        // verify link shows only for the experience and force types.
        if (time == -1) {
            stop();
        } else {
            if (time > 0) {
                String tip = "可玩时长：<font color='red'><b>" + remainingMinutes + "</b></font>分钟";
                timeText.setText(Html.fromHtml(tip));
            }
            if (verifyType == AntiAddictionManager.TYPE_EXPERIENCE || verifyType == AntiAddictionManager.TYPE_FORCE) {
                verifyText.setVisibility(View.VISIBLE);
            } else {
                verifyText.setVisibility(View.GONE);
            }
        }

    }

    private void initLayoutParams(final Activity activity) {
        layoutParams = new WindowManager.LayoutParams();
        // LAST_SUB_WINDOW makes the overlay a sub-window of the activity's window, which is why it
        // is added through that activity's WindowManager. FLAG_NOT_FOCUSABLE leaves key input with
        // the activity.
        layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        application = activity.getApplication();

        // The saved position is read as one x-to-y entry: the first key is x and its value is y. A
        // first key of -1 means no saved place and puts the overlay at the top-left corner.
        // Gravity LEFT|TOP makes x and y offsets from that corner.
        SparseArray<Integer> arr = PrefsUtil.getPositions(application);
        if (arr.keyAt(0) != -1) {
            layoutParams.x = arr.keyAt(0);
            layoutParams.y = arr.get(layoutParams.x);
        } else {
            layoutParams.x = 0;
            layoutParams.y = 0;
        }

        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Screen size is taken once here and later used to keep dragging inside the screen.
        screenWidth = ScreenUtil.getScreenWidth(activity);
        screenHeight = ScreenUtil.getScreenHeight(activity);

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getGlobalVisibleRect(frame);
    }

    private void setDragListener() {
        floatView.setOnTouchListener(new View.OnTouchListener() {
            private int lastX;
            private int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so the deltas stay correct
                        // while the window itself moves under the finger.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        layoutParams.x += dx;
                        layoutParams.y += dy;

                        // These clamps keep the whole view on screen. Example: screen width 1080,
                        // view width 200, x 950 plus dx 50 gives 1000, which is clamped to 880.
                        layoutParams.x = layoutParams.x < 0 ? 0 : layoutParams.x;
                        layoutParams.x = layoutParams.x > (screenWidth - v.getWidth()) ? screenWidth - v.getWidth() : layoutParams.x;
                        layoutParams.y = layoutParams.y < 0 ? 0 : layoutParams.y;
                        layoutParams.y = layoutParams.y > (screenHeight - v.getHeight()) ? screenHeight - v.getHeight() : layoutParams.y;

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        mWindowManager.updateViewLayout(floatView, layoutParams);
                        // The position is saved on every move event, so the next overlay opens
                        // where this one was left.
                        PrefsUtil.savePosition(application, layoutParams.x, layoutParams.y);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                // Returning true for ACTION_DOWN is what makes the view receive the MOVE events
                // that follow.
                return true;
            }
        });
    }
}
