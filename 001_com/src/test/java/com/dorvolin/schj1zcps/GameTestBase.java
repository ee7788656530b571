package com.dorvolin.schj1zcps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dorvolin.sdk.SdkTestBase;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.sh.utils.FileTool;
import java.io.File;
import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The game as a player starts it, against the servers' stand-in; the served folder is {@link #served}. */
public abstract class GameTestBase extends SdkTestBase {
    protected File files;
    protected ActivityController<MainActivity> controller;
    protected MainActivity app;
    protected EgretNativeAndroid na;

    @Before
    public void setUpGame() {
        server.addAccount("alice", "secret", 30);
        files = RuntimeEnvironment.getApplication().getFilesDir();
        for (File f : files.listFiles()) FileTool.delete(f.getPath());
        config("");
    }

    @After
    public void tearDownGame() {
        if (controller != null) controller.pause().stop().destroy();
        FileTool.delete(served.getPath());
    }

    /** Writes the current config; extra is more JSON members (",\"k\":v") that override the defaults. */
    protected void config(String extra) {
        write("game/config.json", "{\"gameUrl\":\"" + server.baseUrl() + "index.html\",\"zipServer\":\"" + server.filesUrl()
                + "\",\"version\":\"1.0.0\",\"loadIngame\":\"0\",\"baseVersion\":1" + extra + "}");
    }

    protected void write(String path, String text) {
        FileTool.writeFile(text, new File(files, path).getPath());
    }

    /** Starts the game and waits for the login page it opens by itself. */
    protected ActivityController<PageContainerActivity> start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        app = controller.get();
        na = app.nativeAndroid;
        waitFor(() -> app.init);
        return loginPage();
    }

    protected ActivityController<PageContainerActivity> loginPage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PageContainerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PageContainerActivity.class, intent).setup();
    }

    /** Logs in on the page as the player does; the page closes and the game is in front again. */
    protected void login(ActivityController<PageContainerActivity> page) {
        PageContainerActivity p = page.get();
        ((EditText) view(p, "et_account")).setText("alice");
        ((EditText) view(p, "et_password")).setText("secret");
        view(p, "btn_login").performClick();
        waitFor(p::isFinishing);
        page.pause().stop().destroy();
    }

    protected void startAndLogin() {
        login(start());
    }

    protected View content() {
        return ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The login background's text, or null when something else is the content. */
    protected String loginBgText() {
        View c = content();
        return c instanceof ViewGroup && ((ViewGroup) c).getChildAt(0) instanceof TextView
                ? ((TextView) ((ViewGroup) c).getChildAt(0)).getText().toString() : null;
    }
}
