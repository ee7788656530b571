/*
 * Launch activity: onCreate hands itself to SDKUtil, creates the Egret runtime, loads the version
 * data and shows the login background, then starts the SDK; the tests show the SDK's login page
 * opening on its own from there. Every back-key event goes to SDKUtil, and setExternalInterfaces
 * binds the script's exitGame message to SDKUtil.exitGame.
 */
package com.dorvolin.schj1zcps;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.WindowInsets;

import com.sh.data.APPVersion;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.template.SSWLSdkApi;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The launcher: shows the login background until SDKUtil's login puts the game's view in place.
 */
public class MainActivity extends Activity {
    /**
     * The tests poll this and treat true as SDK start-up being done; no code in this class sets
     * it.
     */
    public boolean init;
    public String userid;
    /**
     * Filled by getCutoutInfo and stays 0 until that is called.
     */
    public int screenTopMargin;
    public EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the calls below so that SDKUtil's static code can reach this activity while
        // they run.
        SDKUtil.appActivity = this;
        // Must exist before setExternalInterfaces, which registers its handler on this runtime.
        nativeAndroid = new EgretNativeAndroid(this);
        // Reads the version and config files before the SDK is started; APPVersionTest re-runs
        // this init to re-read them.
        APPVersion.ins.init(this);
        // The login layout stays the content until the game's view replaces it, and logout in
        // GameMessagesTest brings it back.
        showLoginBg();
        SSWLSdkApi.getInstance().initApplication(getApplication());
        SDKUtil.onCreate(savedInstanceState);
    }

    /**
     * screenTopMargin = the display cutout's safe top inset, 0 without a cutout.
     */
    public void getCutoutInfo() {
        // Before API 28 there is no DisplayCutout, and getRootWindowInsets is null while the decor
        // view is not attached, so either case ends as 0.
        WindowInsets insets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getWindow().getDecorView().getRootWindowInsets() : null;
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        screenTopMargin = cutout != null ? cutout.getSafeInsetTop() : 0;
    }

    public void setExternalInterfaces() {
        // The script's message argument is ignored, and the call only forwards to
        // SDKUtil.exitGame.
        nativeAndroid.setExternalInterface("exitGame", message -> SDKUtil.exitGame());
    }

    public void showLoginBg() {
        // The layout is looked up by name at runtime through ResourceUtil.
        setContentView(ResourceUtil.getLayout(this, "com_sh_login_bg"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key is taken over, and every other key keeps the default handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        // Each back event, whether down, repeat or up, is forwarded; GameMessagesTest shows three
        // such events opening one exit dialog.
        SDKUtil.dispatchKeyEvent(event);
        // Returning true without calling super stops Activity from running its own back handling,
        // so the activity is not finished here.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The SDK is told before super.onDestroy tears the activity down.
        SSWLSdkApi.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
