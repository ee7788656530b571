/*
 * The calls a channel SDK takes: application and activity init, account, pay, role upload and
 * exit. Two parallel sets of activity lifecycle hooks, plus new-intent, activity-result and
 * permission results, give the activity to the channel. Pay is a two-step call: createOrderParam
 * turns the game's PayParam into an OrderParam, which is then passed to pay.
 */
package com.dorvolin.template.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;

/**
 * A channel SDK as the template drives it.
 */
public interface IChannelSdk {
    /**
     * Takes the Application, not an activity, so it can run before any activity exists.
     */
    void initApplication(Application application);

    /**
     * The callback given here receives every later event from the channel.
     */
    void init(Activity activity, ChannelSdkCallback callback);

    void login(Activity activity);

    void logout(Activity activity);

    /**
     * Takes the OrderParam from createOrderParam, not the game's PayParam.
     */
    void pay(Activity activity, OrderParam orderParam);

    void uploadUserData(Activity activity, RoleParam roleParam);

    /**
     * @return true when the channel shows its own exit screen
     */
    boolean exit(Activity activity);

    /**
     * Must run before pay to build the order it takes.
     */
    OrderParam createOrderParam(PayParam payParam);

    /**
     * First of the onLaunch hooks, a separate set from the plain lifecycle hooks below.
     */
    void onLaunchCreate(Activity activity);

    void onLaunchStart(Activity activity);

    void onLaunchResume(Activity activity);

    void onLaunchPause(Activity activity);

    void onLaunchStop(Activity activity);

    void onLaunchDestroy(Activity activity);

    void onLaunchRestart(Activity activity);

    void onLaunchNewIntent(Activity activity, Intent intent);

    /**
     * The plain lifecycle hooks; the template passes only onDestroy through.
     */
    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Gives the channel the results of a runtime permission request.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
