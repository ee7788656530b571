/*
 * Tests the anti-addiction flow against the test server. Each test sets the server's config and an
 * account's play time, inits the SDK, logs in, and then watches three things: tips (shown dialogs
 * holding tv_remind), the countdown float (window views holding tv_time) and the
 * CertificationActivity intents started from the game. poll() sets a new play time and restarts
 * the report. It returns the report count to wait for, and waitForPolls waits for it. Server
 * requests, the events list, BaseRequest.TOKEN and the SDK prefs carry state from one step to the
 * next, so steps within a test must stay in order.
 */
package com.dorvolin.sdk.module.antiaddction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.sdk.SdkTestBase;
import com.dorvolin.sdk.module.antiaddction.activity.CertificationActivity;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.net.api.request.BaseRequest;
import com.dorvolin.sdk.util.PrefsUtil;
import com.dorvolin.sdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Anti-addiction from login on: the play-time report, its tips, the countdown float and the
 * certification screen. The game module runs these same tests against its own copies.
 */
public class AntiAddictionTest extends SdkTestBase {
    /**
     * The certification test expects the server to accept this number and to reject the one that
     * differs only in its last character.
     */
    private static final String GOOD_ID = "11010519491231002X";

    /** Logs in an account whose play time the server counts down. */
    private void loginWithPlayTime(int minutes, int remindType, String message) {
        server.addAccount("alice", "secret", 30);
        server.setConfig("is_report", true);
        server.setConfig("report_interval", 1);
        server.setConfig("show_game_experience_countdown", true);
        server.setConfig("login_force_verified", true);
        // The 5 is the warn time. The other arguments become the reply's play time, remind type
        // and message.
        server.setPlayTime("alice", minutes, remindType, 5, message);
        initSdk();
        login("alice", "secret");
    }

    /** Waits for the polls, then for their replies to reach the main looper. */
    private void waitForPolls(int count) {
        // The first argument is a longer bound than the default, because reports only come as the
        // report timer fires.
        waitFor(70000, () -> server.received("postPlayTime").size() >= count);
        SystemClock.sleep(1000);
        waitFor(() -> true);
    }

    /** A new report, as a login starts it, with the server's play time set anew. */
    private int poll(int minutes, int remindType) {
        server.setPlayTime("alice", minutes, remindType, 5, "m");
        AntiAddictionManager.getInstance().startReport(game, 30);
        // Example: with 3 reports received so far, this returns 4, so waitForPolls(4) waits for
        // the first report the restart sends.
        return server.received("postPlayTime").size() + 1;
    }

    private boolean certificationStarted() {
        // Peek leaves the intent in place, so a later nextCertification can still check and take
        // it.
        return shadowOf(game).peekNextStartedActivity() != null;
    }

    private List<Dialog> tips() {
        List<Dialog> tips = new ArrayList<>();
        // The shadow keeps dialogs after they close. Tip indexes stay stable, and a count such as
        // tips().size() == 2 includes dismissed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(ResourceUtil.getId(game, "tv_remind")) != null) {
                tips.add(dialog);
            }
        }
        return tips;
    }

    private View countdown() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            // The shadow can still list a view after it is removed. A view counts as the countdown
            // only while it has a parent.
            if (view.findViewById(ResourceUtil.getId(game, "tv_time")) != null && view.getParent() != null) {
                return view;
            }
        }
        return null;
    }

    private Intent nextCertification(Activity from) {
        // Unlike peek, this takes the intent, so the next check sees only activities started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void warnTimeShowsATipThatCantBeCancelledAndTheCountdownShowsTheMinutes() {
        // Remind type 1 with 3 minutes left shows the warn tip and the countdown with its certify
        // link hidden, and starts no certification.
        loginWithPlayTime(3, 1, "还能玩3分钟");
        waitFor(() -> tips().size() == 1 && countdown() != null);
        Dialog tip = tips().get(0);
        assertEquals("还能玩3分钟", ((TextView) tip.findViewById(ResourceUtil.getId(game, "tv_remind"))).getText().toString());
        assertFalse(shadowOf(tip).isCancelable());
        View countdown = countdown();
        assertEquals("可玩时长：3分钟", ((TextView) countdown.findViewById(ResourceUtil.getId(game, "tv_time"))).getText().toString());
        assertEquals(View.GONE, countdown.findViewById(ResourceUtil.getId(game, "tv_verify")).getVisibility());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void zeroShowsTheFinalTipWhoseConfirmLogsOut() {
        // With 0 minutes there is no countdown. The tip's confirm logs out as not automatic and
        // clears the token, while the game activity stays open.
        loginWithPlayTime(0, 0, "今日时长已用完");
        waitFor(() -> !tips().isEmpty());
        assertNull(countdown());
        tips().get(0).findViewById(ResourceUtil.getId(game, "btn_confirm")).performClick();
        waitFor(() -> !tips().get(0).isShowing());
        assertEquals("logout:false", events.get(events.size() - 1));
        assertNull(BaseRequest.TOKEN);
        assertFalse(game.isFinishing());
    }

    @Test
    public void typesTwoAndNineOpenCertificationNotForcedAtWarnAndForcedAtZero() {
        // Type 9 at the warn time opens certification unforced. Type 2 at zero then forces it
        // outside login. A later type 1 report with 30 minutes starts nothing more.
        loginWithPlayTime(3, 9, "m");
        waitFor(this::certificationStarted);
        assertFalse(nextCertification(game).getBooleanExtra("is_force", true));
        poll(0, 2);
        waitFor(this::certificationStarted);
        Intent forced = nextCertification(game);
        assertTrue(forced.getBooleanExtra("is_force", false));
        assertFalse(forced.getBooleanExtra("is_login", true));
        waitForPolls(poll(30, 1));
        assertNull(shadowOf(game).getNextStartedActivity());
        // The list holds every tip shown in this test, so types 2 and 9 never showed one.
        assertTrue(tips().isEmpty());
    }

    @Test
    public void noLimitRemovesTheCountdownAFailedReplyShowsNothingAndStopEndsTheReport() {
        loginWithPlayTime(30, 1, "m");
        waitFor(() -> countdown() != null);
        // A play time of -1 means no limit, so the countdown is removed.
        poll(-1, 1);
        waitFor(() -> countdown() == null);
        // The next report goes without the session token. The test expects its reply to show
        // neither a tip nor a countdown.
        BaseRequest.TOKEN = null;
        waitForPolls(poll(3, 1));
        assertTrue(tips().isEmpty());
        assertNull(countdown());
        int polls = server.received("postPlayTime").size();
        // Stopping right after a start must leave the report count unchanged, even 1.5 seconds
        // later.
        AntiAddictionManager.getInstance().startReport(game, 30);
        AntiAddictionManager.getInstance().stopReportTimer();
        SystemClock.sleep(1500);
        assertEquals(polls, server.received("postPlayTime").size());
    }

    @Test
    public void tipDialogForcedClosesTheLoginPageAndLogsOutOtherwiseItOnlyCloses() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        login("alice", "secret");
        PageContainerActivity page = Robolectric.buildActivity(PageContainerActivity.class).setup().get();
        // Forced on the login page: confirm closes the page and logs out.
        AntiAddictionManager.getInstance().showTipDialog(page, "时间到", true);
        tips().get(0).findViewById(ResourceUtil.getId(game, "btn_confirm")).performClick();
        waitFor(page::isFinishing);
        assertEquals("logout:false", events.get(events.size() - 1));

        // Not forced: confirm only closes the tip, so the logout count stays at 1.
        AntiAddictionManager.getInstance().showTipDialog(game, "注意休息", false);
        Dialog tip = tips().get(1);
        tip.findViewById(ResourceUtil.getId(game, "btn_confirm")).performClick();
        waitFor(() -> !tip.isShowing());
        assertFalse(game.isFinishing());
        assertEquals(1, events.stream().filter("logout:false"::equals).count());
        // An empty message still shows a tip, which makes the count 2. A finishing activity gets
        // no tip, so the count stays 2.
        AntiAddictionManager.getInstance().showTipDialog(game, "", false);
        assertEquals(2, tips().size());
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        AntiAddictionManager.getInstance().showTipDialog(finishing, "时间到", true);
        assertEquals(2, tips().size());
    }

    @Test
    public void aCountdownWhoseWindowWentAwayIsShownAgainAfterItStops() {
        loginWithPlayTime(30, 1, "m");
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // This countdown is expected while the other activity is in front. Removing its window
        // below leaves the float with no parent.
        poll(20, 1);
        waitFor(() -> countdown() != null);
        other.pause().stop().destroy();
        other.get().getWindowManager().removeViewImmediate(countdown()); // as the system does with a destroyed activity's windows
        // The -1 report stops the float. The next timed report must add it again instead of
        // treating it as still shown.
        waitForPolls(poll(-1, 1));
        poll(20, 1);
        waitFor(() -> countdown() != null);
    }

    private MotionEvent touch(int action, float x, float y) {
        // Arguments are down time, event time, action, x, y and meta state. The zero times are
        // enough for the drag tests.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void countdownDragsWithinTheScreenTheNextStartsThereAndItsLinkOpensCertification() {
        loginWithPlayTime(30, 2, "m");
        waitFor(() -> countdown() != null);
        View countdown = countdown();
        // Down at (10,10), then a move to (60,40), drags the float by (50,30). The move to x -100
        // would push it left of the screen, so x holds at 0 and y is 30. The float saves that
        // position.
        countdown.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        countdown.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        countdown.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -100, 40));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) countdown.getLayoutParams();
        assertEquals(0, params.x);
        assertEquals(30, params.y);
        assertEquals(0, PrefsUtil.getPositions(game).keyAt(0));
        assertEquals(30, (int) PrefsUtil.getPositions(game).get(0));

        // The float is removed and shown again. It starts at the saved y of 30.
        poll(-1, 2);
        waitFor(() -> countdown() == null);
        poll(20, 2);
        waitFor(() -> countdown() != null);
        assertEquals(30, ((WindowManager.LayoutParams) countdown().getLayoutParams()).y);
        // With type 2, the certify link opens forced certification outside login and passes the 20
        // minutes left.
        countdown().findViewById(ResourceUtil.getId(game, "tv_verify")).performClick();
        Intent intent = nextCertification(game);
        assertTrue(intent.getBooleanExtra("is_force", false));
        assertFalse(intent.getBooleanExtra("is_login", true));
        assertEquals(20, intent.getIntExtra("play_time", 0));
    }

    private CertificationActivity certification(Intent extras) {
        Intent intent = new Intent(game, CertificationActivity.class).putExtras(extras);
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
        // Lets the activity's first main-looper work run before the test reads its views.
        waitFor(() -> true);
        return activity;
    }

    private void submit(Activity activity, String name, String idCard) {
        this.<EditText>view(activity, "et_real_name").setText(name);
        this.<EditText>view(activity, "et_id_card").setText(idCard);
        view(activity, "btn_submit").performClick();
    }

    @Test
    public void certificationChecksTheNumberWithTheServerAndTellsTheListener() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        login("alice", "secret");
        List<String> told = new ArrayList<>();
        CertificationActivity.setCallback(() -> told.add("verified"));
        CertificationActivity activity = certification(new Intent());
        // An empty ID number fails before any request and shows the prompt toast at once. The
        // rejected number needs a server reply, so that step waits for its toast.
        submit(activity, "张三", "");
        assertEquals("请输入真实姓名和身份证号码", ShadowToast.getTextOfLatestToast());
        submit(activity, "张三", "110105194912310022");
        waitFor(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Only an accepted number finishes the page. The listener, the server's account and the
        // is_verified pref all record it.
        submit(activity, "张三", GOOD_ID);
        waitFor(activity::isFinishing);
        assertEquals(List.of("verified"), told);
        assertTrue(server.isVerified("alice"));
        assertTrue(PrefsUtil.getPreferences(game).getBoolean("is_verified", false));
        // The callback is static, so clearing it keeps it from reaching later tests.
        CertificationActivity.setCallback(null);
    }

    @Test
    public void forcedCertificationHasNoCloseAndBackDoesNotLeaveIt() {
        initSdk();
        // Forced pages hide close, also at login with the experience page, and back does not leave
        // them. An unforced page's close finishes it.
        CertificationActivity forced = certification(new Intent().putExtra("is_force", true));
        assertEquals(View.GONE, view(forced, "btn_close").getVisibility());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());
        CertificationActivity atLogin = certification(new Intent().putExtra("is_force", true).putExtra("is_login", true).putExtra("is_show_experience", true));
        assertEquals(View.GONE, view(atLogin, "btn_close").getVisibility());
        CertificationActivity free = certification(new Intent());
        view(free, "btn_close").performClick();
        assertTrue(free.isFinishing());
    }

    @Test
    public void experiencePageShowsMessageAndMinutesVerifySwitchesContinueCloses() {
        initSdk();
        // The experience page shows the message and the minutes. Verify swaps it for the
        // certification form in the same activity, and continue finishes it.
        Intent extras = new Intent().putExtra("is_show_experience", true).putExtra("play_time", 25).putExtra("game_experience_msg", "体验账号");
        CertificationActivity activity = certification(extras);
        assertEquals("体验账号", this.<TextView>view(activity, "tv_experience_msg").getText().toString());
        assertTrue(this.<TextView>view(activity, "tv_play_time").getText().toString().contains("25"));
        view(activity, "btn_verify").performClick();
        waitFor(() -> true);
        assertNotNull(view(activity, "et_real_name"));
        assertNull(view(activity, "tv_experience_msg"));
        CertificationActivity other = certification(extras);
        view(other, "btn_continue").performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void leavingALoginTimeCertificationWithoutKeepAliveLogsOutAndNewIntentSwitchesThePage() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        login("alice", "secret");
        // A login-time certification with no keep-alive extra logs out when it is destroyed.
        Intent intent = new Intent(game, CertificationActivity.class).putExtra("is_login", true);
        ActivityController<CertificationActivity> controller = Robolectric.buildActivity(CertificationActivity.class, intent).setup();
        waitFor(() -> true);
        // A new intent switches the page to the experience view without logging out.
        controller.newIntent(new Intent().putExtra("is_login", true).putExtra("is_show_experience", true).putExtra("game_experience_msg", "体验账号"));
        waitFor(() -> true);
        assertNotNull(view(controller.get(), "tv_experience_msg"));
        assertFalse(events.contains("logout:false"));
        controller.pause().stop().destroy();
        assertEquals("logout:false", events.get(events.size() - 1));
        assertNull(BaseRequest.TOKEN);
    }

    @Test
    public void warnTipThenTheCountdownAsksTheServerAtZeroThenTheFinalTip() {
        // With 1 minute, the warn tip comes first. At zero the countdown sends a type -1 report,
        // and that reply brings the final tip and forced certification.
        loginWithPlayTime(1, 1, "m");
        waitFor(() -> tips().size() == 1);
        waitFor(70000, () -> tips().size() == 2 && certificationStarted());
        List<String> types = new ArrayList<>();
        server.received("postPlayTime").forEach(p -> types.add(p.get("type")));
        assertTrue(types.toString(), types.contains("-1"));
        assertTrue(nextCertification(game).getBooleanExtra("is_force", false));
        assertNull(countdown());
        assertEquals(2, tips().size());
    }

    @Test
    public void forcedCertificationAtZeroOpensOnce() {
        // Type 9 at zero forces certification once. The second report starts no other activity.
        loginWithPlayTime(0, 9, "m");
        waitFor(this::certificationStarted);
        assertTrue(nextCertification(game).getBooleanExtra("is_force", false));
        waitForPolls(2);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
