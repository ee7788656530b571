/*
 * Shared setup for the SDK tests. Each test gets a fresh StubServer serving a temporary folder,
 * requests redirected to it through the server property, and a cleared session and role cache. A
 * test calls initSdk before any other SDK call, because initSdk creates the game activity and
 * registers the callback that turns every SDK callback into a string in events. submitLogin and
 * login drive the real login page, and waitFor runs the main looper so replies reach the
 * callbacks. After each test, the SDK's timers and floats are stopped before the server shuts
 * down.
 */
package com.dorvolin.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorvolin.sdk.module.antiaddction.AntiAddictionManager;
import com.dorvolin.sdk.module.antiaddction.countdown.GameExperienceFloat;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.net.api.request.BaseRequest;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.stubs.StubServer;
import com.dorvolin.template.SSWLSdkApi;
import com.dorvolin.template.bean.LoginResult;
import com.dorvolin.template.callback.ISSWLCallback;
import com.dorvolin.template.util.RoleParamCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the SDK as the game joins it, against the servers' stand-in: the game's callback records
 * what the SDK tells it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected StubServer server;
    /** The folder the stand-in serves under files/. */
    protected File served;
    protected Activity game;
    /**
     * A copy-on-write list, so adds and reads from different threads don't interfere with each
     * other.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        served = Files.createTempDirectory("served").toFile();
        server = StubServer.start(served);
        // Every request URL is rewritten onto this server's base through RequestTask.resolveUrl.
        System.setProperty(RequestTask.SERVER_PROPERTY, server.baseUrl());
        // The session token and the cached role are static and would otherwise carry over from the
        // previous test.
        BaseRequest.TOKEN = null;
        RoleParamCache.setRoleParam(null, null);
    }

    @After
    public void stopServer() {
        // Stops the SDK's repeating report timer and the experience float, so nothing from this
        // test keeps running into the next one.
        AntiAddictionManager.getInstance().stopReportTimer();
        GameExperienceFloat.getInstance().stop();
        try { // the game's own countdown, where the game's copies run
            // The class is loaded by name so cleanup works whether or not it is present; any other
            // reflection error fails the test.
            Class<?> countdown = Class.forName("com.dorvolin.sdk.module.antiaddction.countdown.GameExperienceCountdown");
            countdown.getMethod("removeFloatView").invoke(countdown.getMethod("getInstance").invoke(null));
        } catch (ClassNotFoundException e) {
            // the SDK's own copies run
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        System.clearProperty(RequestTask.SERVER_PROPERTY);
        server.stop();
    }

    /** The game's start: application hook, then init with the game's callback. */
    protected void initSdk() {
        // The application hook runs before init, in the same order as a game's start-up.
        SSWLSdkApi.getInstance().initApplication(RuntimeEnvironment.getApplication());
        // A plain Activity, taken through its setup lifecycle, acts as the game.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SSWLSdkApi.getInstance().init(game, new ISSWLCallback() {
            public void onInitSuccess() { events.add("initSuccess"); }
            public void onInitFail(String msg) { events.add("initFail:" + msg); }
            public void onLoginSuccess(LoginResult r) { events.add("login:" + r.getUserId() + ":" + r.getCode()); }
            public void onLoginFail(String msg) { events.add("loginFail:" + msg); }
            public void onLogout(boolean isAuto) { events.add("logout:" + isAuto); }
            public void onPaySuccess() { events.add("paySuccess"); }
            public void onPayFail(String msg) { events.add("payFail:" + msg); }
            public void onChannelExit() { events.add("channelExit"); }
            public void onGameExit() { events.add("gameExit"); }
        });
        // Init replies asynchronously; the first event is either initSuccess or initFail.
        waitFor(() -> !events.isEmpty());
    }

    /** Opens the login page through the SDK and submits the account and password on it. */
    protected ActivityController<PageContainerActivity> submitLogin(String username, String password) {
        SSWLSdkApi.getInstance().login(game);
        // The SDK's login only records a started intent, so the test builds the page activity
        // itself from that intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<PageContainerActivity> controller = Robolectric.buildActivity(PageContainerActivity.class, intent).setup();
        PageContainerActivity page = controller.get();
        // Fields and the button are found by their resource names through ResourceUtil.
        this.<EditText>view(page, "et_account").setText(username);
        this.<EditText>view(page, "et_password").setText(password);
        view(page, "btn_login").performClick();
        return controller;
    }

    /** A login as the player makes it: the page closes on success and the game is in front again. */
    protected void login(String username, String password) {
        int before = events.size();
        ActivityController<PageContainerActivity> page = submitLogin(username, password);
        // Waits for any new event, success or failure, after the click.
        waitFor(() -> events.size() > before);
        // Only a page that is finishing after success is taken through pause, stop and destroy, as
        // the system would do. A page still open after a failure is left as it is.
        if (page.get().isFinishing()) {
            page.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends android.view.View> T view(Activity activity, String id) {
        return (T) activity.findViewById(ResourceUtil.getId(activity, id));
    }

    /** Runs the main looper until the condition holds (replies come from another thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives the condition ten seconds.
        waitFor(10000, condition);
    }

    protected static void waitFor(long millis, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + millis;
        // Each round idles the main looper so posted callbacks run, then sleeps 10 ms so
        // background threads can progress. Once the deadline has passed, the test fails.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs anything posted in the same step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
