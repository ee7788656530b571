/*
 * Each test starts the game, logs in through the SDK page and then calls registered script
 * messages on the Egret runtime. It checks their effect on the clipboard, started intents, the
 * log, the role and pay reports the test server receives, the content view and dialogs. Reports
 * reach the server off the test thread, so they are awaited with waitFor before being read.
 */
package com.dorvolin.schj1zcps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import com.dorvolin.sdk.net.api.request.BaseRequest;
import com.dorvolin.template.util.RoleParamCache;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** What the game script's messages do once the game runs (jobs 2-7). */
public class GameMessagesTest extends GameTestBase {
    /**
     * The JSON is left open after "level":, so ROLE + "1}" makes a whole role object with level 1.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"勇者\",\"sid\":\"s1\",\"serverName\":\"一区\",\"level\":";

    /**
     * True when any log line Robolectric captured under tag contains msg.
     */
    private boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(msg));
    }

    @Test
    public void aGameUrlThatIsNotHttpFailsTheRuntimeAndRegistersNothing() {
        // The extra member sets gameUrl to an empty string for this run.
        config(",\"gameUrl\":\"\"");
        startAndLogin();
        assertEquals("Initialize native failed.", ShadowToast.getTextOfLatestToast());
        // A failed runtime start registers no script messages, not even exitGame, and the login
        // background stays.
        assertTrue(na.getExternalInterfaceNames().isEmpty());
        assertEquals("正在登录…", loginBgText());
    }

    @Test
    public void copyOpenLogAndPathMessages() {
        startAndLogin();
        na.callFromScript("1011", "邀请码ABC");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码ABC", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The URL must arrive unchanged, query included, as the data of an ACTION_VIEW intent.
        na.callFromScript("1012", "https://example.com/a?b=1");
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("https://example.com/a?b=1", it.getDataString());
        for (String m : new String[] {"sendToNative", "@onState", "@onError", "@onJSError"}) {
            na.callFromScript(m, "x" + m);
            // Each of these four messages is logged as "Get <name>: <payload>" under GameTool.
            assertTrue(m, logged("GameTool", "Get " + m + ": x" + m));
        }
        na.callFromScript("10001", "{\"roleName\":\"青云\",\"level\":3,\"url\":\"https://res.example/a.png\"}");
        // GameTool.Log formats level 100 as "[100] " ahead of roleName, level and url joined by
        // commas.
        assertTrue(logged("GameTool", "[100] 青云,3,https://res.example/a.png"));
        na.callFromScript("10002", "");
        // The paths are the files dir plus "/game" and "/preload", as APPConfig builds them.
        assertTrue(logged("GameTool", "gameDir: " + files.getAbsolutePath() + "/game"));
        assertTrue(logged("GameTool", "preloadPath: " + files.getAbsolutePath() + "/preload"));
    }

    @Test
    public void roleMessagesReachTheSdksRoleReportAndExitServerIsDropped() {
        startAndLogin();
        na.callFromScript("1004", ROLE + "1}");
        na.callFromScript("1005", ROLE + "2}");
        na.callFromScript("1001", ROLE + "3}");
        // Given an empty object, the cached role keeps r1 at level 3 and only its type turns into
        // exitServer.
        na.callFromScript("1008", "{}");
        assertEquals("exitServer", RoleParamCache.getRoleParam(app).getType());
        assertEquals("r1/3", RoleParamCache.getRoleParam(app).getRoleId() + "/" + RoleParamCache.getRoleParam(app).getRoleLevel());
        assertTrue(logged("sswl", "没处理的数据上报类型：exitServer"));
        // Each row pairs a report action with the level sent for it: 1004 gives createRole at 1,
        // 1005 gives roleLevel at 2 and 1001 gives serverLogin at 3.
        String[][] acs = {{"createRole", "1"}, {"roleLevel", "2"}, {"serverLogin", "3"}};
        for (String[] ac : acs) {
            waitFor(() -> !server.received(ac[0]).isEmpty());
            Map<String, String> r = server.received(ac[0]).get(0);
            assertEquals(ac[0], "r1|勇者|s1|一区|" + ac[1], r.get("role_id") + "|" + r.get("role_name") + "|" + r.get("server_id")
                    + "|" + r.get("server_name") + "|" + r.get("role_level"));
        }
        // Exactly one report of each kind shows that the exitServer call added none.
        for (String[] ac : acs) assertEquals("exitServer sent nothing", 1, server.received(ac[0]).size());
    }

    @Test
    public void payMessageReachesTheSdksPayAndAMessageMissingAKeyPaysNothing() {
        startAndLogin();
        int dialogs = ShadowDialog.getShownDialogs().size();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer to catch what the first pay call prints, and it is
        // restored in finally so later tests write normally.
        System.setErr(new PrintStream(log, true));
        try {
            na.callFromScript("1007", "{\"rmb\":6,\"serverName\":\"一区\",\"sid\":\"s1\",\"roleName\":\"勇者\",\"roleId\":\"r1\",\"name\":\"元宝\",\"id\":\"p6\"}");
        } finally {
            System.setErr(err);
        }
        // Without orderId the printed error names that key, and no new dialog means no order was
        // placed.
        assertTrue(log.toString(), log.toString().contains("orderId"));
        assertEquals("no order placed (no loading dialog)", dialogs, ShadowDialog.getShownDialogs().size());
        na.callFromScript("1007", "{\"rmb\":6,\"serverName\":\"一区\",\"sid\":\"s1\",\"roleName\":\"勇者\",\"roleId\":\"r1\",\"name\":\"元宝\",\"id\":\"p6\",\"orderId\":\"30001\"}");
        waitFor(() -> !server.received("payOrder").isEmpty());
        Map<String, String> o = server.received("payOrder").get(0);
        // Worked values: rmb 6 becomes money "6.0", extinfo joins roleId, id and sid as
        // "r1_p6_s1", orderId 30001 becomes cp_trade_sn, and goods_desc is a fixed prefix before
        // the name.
        assertEquals("6.0|r1_p6_s1|30001|p6|元宝|购买元宝|r1|勇者|s1", o.get("money") + "|" + o.get("extinfo") + "|" + o.get("cp_trade_sn") + "|"
                + o.get("goods_id") + "|" + o.get("goods_name") + "|" + o.get("goods_desc") + "|" + o.get("role_id") + "|" + o.get("role_name") + "|" + o.get("server_id"));
        assertEquals(1, server.received("payOrder").size());
    }

    @Test
    public void logoutMessageShowsTheLoginBackgroundAndOpensTheLoginPageAgain() {
        startAndLogin();
        na.callFromScript("1003", "");
        // Logout clears the SDK's session token.
        assertNull(BaseRequest.TOKEN);
        assertEquals("正在登录…", loginBgText());
        // loginPage fails unless the next started activity is the SDK login page again.
        loginPage();
    }

    @Test
    public void backOpensTheSdksExitOncePerPressAndScriptExitShowsTheGamesDialog() {
        startAndLogin();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A down, a repeated down with repeat count 1 and an up all reach dispatchKeyEvent, yet
        // only one dialog may appear.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog sdk = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(sdk).getMessage());
        // The negative button cancels the SDK's exit dialog, and waitFor lets it close before the
        // next step.
        sdk.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !sdk.isShowing());

        // exitGame is the message MainActivity.setExternalInterfaces registers, and it shows the
        // game's own dialog with a different text.
        na.callFromScript("exitGame", "");
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗", shadowOf(own).getMessage());
        own.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !own.isShowing());
        // After cancelling, nothing has ended: the activity is not finishing, the runtime has not
        // exited, the process was not killed and the game view is still the content.
        assertFalse(app.isFinishing() || na.isExited() || ShadowProcess.wasKilled(Process.myPid()));
        assertSame(na.getRootFrameLayout(), content());
    }
}
