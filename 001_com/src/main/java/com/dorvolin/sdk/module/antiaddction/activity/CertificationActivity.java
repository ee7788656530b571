/*
 * Hosts the real-name certification flow. It reads its mode from intent extras, both when created
 * and when reused through onNewIntent. It then shows either a game-experience page or a
 * certification page, passing the force, recharge and login flags on as fragment arguments. Other
 * code can read the mode back through the public getters and can set keepAlive. When a login-mode
 * screen is destroyed without keepAlive, the session is logged out and the SDK listener is told. A
 * forced screen answers false to canExit.
 */
package com.dorvolin.sdk.module.antiaddction.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvolin.sdk.stats.PageTracker;
import com.dorvolin.sdk.base.view.BaseActivity;
import com.dorvolin.sdk.callback.SessionManager;
import com.dorvolin.sdk.core.listener.CertificationListener;
import com.dorvolin.sdk.module.antiaddction.fragment.CertificationFragment;
import com.dorvolin.sdk.module.antiaddction.fragment.GameExperienceFragment;
import com.dorvolin.sdk.module.login.LoginController;

public class CertificationActivity extends BaseActivity {

    /**
     * Extra keys shared with the launchers in AntiAddictionManager and GameExperienceCountdown.
     * Neither launcher sets RECHARGE_EXTRA, so it reads as false for them.
     */
    public static final String FORCE_EXTRA = "is_force";
    public static final String RECHARGE_EXTRA = "is_recharge";
    public static final String LOGIN_EXTRA = "is_login";
    public static final String SHOW_EXPERIENCE_EXTRA = "is_show_experience";
    public static final String PLAY_TIME_EXTRA = "play_time";//剩余时长
    public static final String GAME_EXPERIENCE_MSG_EXTRA = "game_experience_msg";

    private boolean isForce;
    private boolean isRecharge;
    private boolean isLogin;
    private boolean isShowExperience;
    private String experienceMsg;
    /**
     * Stays 0 when the intent carries no play-time extra.
     */
    private int playTime = 0;
    /**
     * False unless setKeepAlive is called. While it is false, destroying a login-mode screen logs
     * the user out.
     */
    private boolean keepAlive;

    /**
     * Static, so one listener is shared by every instance and survives any single activity.
     * Nothing here clears it.
     */
    private static CertificationListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * With a null intent the fields keep their current values: the defaults on first creation, or
     * the previous mode on reuse.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            isForce = intent.getBooleanExtra(FORCE_EXTRA, false);
            isRecharge = intent.getBooleanExtra(RECHARGE_EXTRA, false);
            isLogin = intent.getBooleanExtra(LOGIN_EXTRA, false);
            isShowExperience = intent.getBooleanExtra(SHOW_EXPERIENCE_EXTRA, false);
            experienceMsg = intent.getStringExtra(GAME_EXPERIENCE_MSG_EXTRA);
            playTime = intent.getIntExtra(PLAY_TIME_EXTRA, 0);
        }
        // Experience is shown when not logged in, or logged in and not forced. Logged in and
        // forced with experience shows forced certification.
        if (isShowExperience) {
            if (isLogin){
                if (!isForce){
                    //登录状态下可试玩
                    showFragment(new GameExperienceFragment(), "game_experience_tag");
                } else {
                    showCertificationFragment(isForce);
                }
            } else {
                //非登录状态下可试玩
                showFragment(new GameExperienceFragment(), "game_experience_tag");
            }

        } else {
            showCertificationFragment(isForce);
        }
    }

    /**
     * The force flag comes from the parameter, but recharge and login come from the fields, so
     * handleIntent has to have run first.
     */
    public void showCertificationFragment(boolean isForce) {
        CertificationFragment certificationFragment = new CertificationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FORCE_EXTRA, isForce);
        bundle.putBoolean(RECHARGE_EXTRA, isRecharge);
        bundle.putBoolean(LOGIN_EXTRA, isLogin);
        certificationFragment.setArguments(bundle);
        showFragment(certificationFragment, "certification_tag");
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isRecharge() {
        return isRecharge;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isShowExperience() {
        return isShowExperience;
    }

    public int getPlayTime() {
        return playTime;
    }

    public String getExperienceMsg() {
        return experienceMsg;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public static CertificationListener getCallback() {
        return callback;
    }

    public static void setCallback(CertificationListener listener) {
        callback = listener;
    }

    /**
     * A forced screen reports that it cannot be exited, and any other screen reports that it can.
     */
    @Override
    protected boolean canExit() {
        return !isForce;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this,"实名认证");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this,"实名认证");
    }

    @Override
    protected void onDestroy() {
        // All three conditions must hold. For example, a login-mode screen with a listener set and
        // keepAlive never set logs out and then calls onLogout. Setting keepAlive to true skips
        // both.
        if (SessionManager.sdkListener != null && isLogin && !keepAlive) {
            LoginController.getInstance().logout(getApplication(), null, true);
            SessionManager.sdkListener.onLogout();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance re-reads the new extras and shows the matching page again.
        handleIntent(intent);
    }
}
