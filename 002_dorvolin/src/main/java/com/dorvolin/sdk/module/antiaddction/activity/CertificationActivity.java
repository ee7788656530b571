/*
 * Chooses and hosts the anti-addiction page for one launch. The intent extras pick either the
 * game-experience fragment or the certification fragment, and the flags stay in fields that other
 * code reads back through the getters. onNewIntent reruns the same choice, so each later launch
 * adds a fresh fragment. A listener kept in a static field outlives any one instance. If the
 * activity was opened at login and is destroyed without setKeepAlive(true), it logs the user out
 * and tells the game's listener.
 */
package com.dorvolin.sdk.module.antiaddction.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvolin.sdk.core.listener.CertificationListener;
import com.dorvolin.sdk.base.view.BaseActivity;
import com.dorvolin.sdk.callback.SessionManager;
import com.dorvolin.sdk.stats.PageTracker;
import com.dorvolin.sdk.module.antiaddction.fragment.CertificationFragment;
import com.dorvolin.sdk.module.antiaddction.fragment.GameExperienceFragment;
import com.dorvolin.sdk.module.login.LoginController;

public class CertificationActivity extends BaseActivity {
    public static final String FORCE_EXTRA = "is_force";
    public static final String RECHARGE_EXTRA = "is_recharge";
    public static final String LOGIN_EXTRA = "is_login";
    public static final String SHOW_EXPERIENCE_EXTRA = "is_show_experience";
    public static final String PLAY_TIME_EXTRA = "play_time";
    public static final String GAME_EXPERIENCE_MSG_EXTRA = "game_experience_msg";

    private boolean isForce;
    private boolean isRecharge;
    private boolean isLogin;
    private boolean isShowExperience;
    private int playTime;
    private String experienceMsg;
    private boolean keepAlive;
    private static CertificationListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        handleIntent(intent);
    }

    /**
     * Called from onCreate and onNewIntent. A null intent keeps the fields from the previous call,
     * and those values then drive the same choice again. Example: experience true, login true and
     * force false open the experience page.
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
        // With the experience flag set, the experience page opens unless this is a forced login.
        // A forced login, and no experience flag, open certification with the force flag.
        if (isShowExperience) {
            if (isLogin) {
                if (!isForce) {
                    showFragment(new GameExperienceFragment(), "game_experience_tag");
                } else {
                    showCertificationFragment(isForce);
                }
            } else {
                showFragment(new GameExperienceFragment(), "game_experience_tag");
            }
        } else {
            showCertificationFragment(isForce);
        }
    }

    /**
     * Builds its arguments from the force parameter plus the recharge and login fields, so
     * handleIntent must set those fields first. The argument keys are the same as the intent extra
     * keys.
     */
    public void showCertificationFragment(boolean force) {
        CertificationFragment fragment = new CertificationFragment();
        Bundle args = new Bundle();
        args.putBoolean(FORCE_EXTRA, force);
        args.putBoolean(RECHARGE_EXTRA, isRecharge);
        args.putBoolean(LOGIN_EXTRA, isLogin);
        fragment.setArguments(args);
        showFragment(fragment, "certification_tag");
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

    /**
     * Setting this true stops onDestroy from logging the user out after a login-time launch.
     */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public static CertificationListener getCallback() {
        return callback;
    }

    /**
     * The field is static, so the listener stays set after this activity finishes until it is
     * replaced. Nothing in this class clears it.
     */
    public static void setCallback(CertificationListener callback) {
        CertificationActivity.callback = callback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used here and in onPause, so start and end form a pair for each
        // stretch the page is visible.
        PageTracker.onPageStart(this, "实名认证");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, "实名认证");
    }

    @Override
    protected void onDestroy() {
        // Only applies when the activity was opened at login and not kept alive. Logout runs
        // before the game is told.
        if (SessionManager.sdkListener != null) {
            if (isLogin && !keepAlive) {
                LoginController.getInstance().logout(getApplication(), null, true);
                SessionManager.sdkListener.onLogout();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected boolean canExit() {
        // A forced launch reports that the page cannot be exited. Every other launch allows it.
        return !isForce;
    }
}
