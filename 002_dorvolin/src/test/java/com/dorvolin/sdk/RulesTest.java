/*
 * Checks, under Robolectric and without a server, the helpers the SDK's jobs rely on: reading
 * reply JSON, the system property that redirects requests, the float position saved in
 * preferences, the launch intent for another package and the immersive system UI flags. Each test
 * uses the application context. clearSetting removes the server property after every test, so one
 * test's redirect cannot reach the next.
 */
package com.dorvolin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;
import android.view.View;

import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.PlayTimeResponse;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.util.AppLauncher;
import com.dorvolin.sdk.util.PrefsUtil;
import com.dorvolin.sdk.util.SystemUiHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the SDK's jobs rest on: reply parsing, the server setting, saved positions, launching
 * another app and the immersive system UI.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearSetting() {
        System.clearProperty(RequestTask.SERVER_PROPERTY);
    }

    @Test
    public void repliesAreReadFromTheirDataAndAnUnreadableBodyIsAFailure() {
        // A reply with a data object: state comes from the outer object, while play_time,
        // remind_type, warn_time and message come from data.
        PlayTimeResponse reply = new PlayTimeResponse("{\"state\":1,\"code\":1,\"msg\":\"ok\",\"data\":"
                + "{\"play_time\":5,\"remind_type\":2,\"warn_time\":10,\"message\":\"m\"}}");
        assertEquals(1, reply.getState());
        assertEquals(5, reply.getPlayTime());
        assertEquals(2, reply.getRemindType());
        assertEquals(10, reply.getWarnTime());
        assertEquals("m", reply.getMessage());
        // A failed reply gives its code through getErrorCode and its msg through getErrorMessage.
        BaseResponse failed = new BaseResponse("{\"state\":0,\"code\":-1002,\"msg\":\"密码错误\"}");
        assertEquals(0, failed.getState());
        assertEquals(-1002, failed.getErrorCode());
        assertEquals("密码错误", failed.getErrorMessage());
        // A null body and a non-JSON body both become state 0 with code -404, so callers see an
        // ordinary failure rather than an exception.
        for (String body : new String[]{null, "<html>502</html>"}) {
            BaseResponse unreadable = new BaseResponse(body);
            assertEquals(0, unreadable.getState());
            assertEquals(-404, unreadable.getErrorCode());
        }
    }

    @Test
    public void theServerSettingTakesThePlaceOfSchemeAndHost() {
        String url = "https://user.sdkvendor.example/?ct=index&ac=login";
        // With no property set, the URL passes through unchanged.
        assertEquals(url, RequestTask.resolveUrl(url));
        System.setProperty(RequestTask.SERVER_PROPERTY, "http://127.0.0.1:8080/");
        // The property replaces the scheme and host and keeps the path and query. A missing
        // trailing slash is added, and a URL with no path becomes the base followed by one slash.
        assertEquals("http://127.0.0.1:8080/?ct=index&ac=login", RequestTask.resolveUrl(url));
        System.setProperty(RequestTask.SERVER_PROPERTY, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/?ct=index&ac=login", RequestTask.resolveUrl(url));
        assertEquals("http://127.0.0.1:8080/", RequestTask.resolveUrl("https://pay.sdkvendor.example"));
    }

    @Test
    public void theSavedFloatPositionIsOneEntryXToYAndMinusOneWhenNoneIsSaved() {
        // With nothing saved, getPositions still returns one entry, whose key is -1.
        assertEquals(-1, PrefsUtil.getPositions(context).keyAt(0));
        // The position is stored as one entry with x as the key and y as the value, so 120 maps to
        // 340.
        PrefsUtil.savePosition(context, 120, 340);
        SparseArray<Integer> positions = PrefsUtil.getPositions(context);
        assertEquals(1, positions.size());
        assertEquals(120, positions.keyAt(0));
        assertEquals(340, (int) positions.get(120));
    }

    @Test
    public void launchIntentNamesTheInstalledLauncherOrFallsBackToThePackage() {
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        // When the package has a MAIN/LAUNCHER activity, the intent names that exact component.
        assertEquals(main, AppLauncher.getLaunchIntent(context, "com.example.other").getComponent());

        // For a package with no launcher activity, the intent has no component. It names the
        // package, action MAIN and category LAUNCHER, and it carries FLAG_ACTIVITY_NEW_TASK so it
        // can be started from a non-activity context.
        Intent fallback = AppLauncher.getLaunchIntent(context, "com.example.none");
        assertNull(fallback.getComponent());
        assertEquals("com.example.none", fallback.getPackage());
        assertEquals(Intent.ACTION_MAIN, fallback.getAction());
        assertEquals(true, fallback.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, fallback.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void systemUiIsHiddenAndHiddenAgainAfterAVisibilityChange() {
        // The six flags that hideSystemUi is expected to set together.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View view = new View(context);
        SystemUiHelper.hideSystemUi(view);
        assertEquals(flags, view.getSystemUiVisibility());
        // Showing the bars and dispatching the change makes the helper's visibility listener set
        // the same six flags again.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        view.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        assertEquals(flags, view.getSystemUiVisibility());
    }
}
