/*
 * Drives the SDK as a game would, through SSWLSdkApi and the login page, against StubServer. Each
 * test checks both what the game's callback records in events and which requests the server
 * received. Every test starts with initSdk, whose first event is the init result, so login and pay
 * events follow from index 1 on. The tests cover init writing config to preferences, login refusal
 * and success with its session and reports, certification at login, logout, pay with its amount
 * arithmetic, role uploads by type, and the exit dialog.
 */
package com.dorvolin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.dorvolin.sdk.module.antiaddction.activity.CertificationActivity;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.net.api.request.BaseRequest;
import com.dorvolin.sdk.util.PrefsUtil;
import com.dorvolin.template.SSWLSdkApi;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The SDK's jobs from its public entry, SSWLSdkApi, against the servers' stand-in.
 */
public class SdkJobsTest extends SdkTestBase {

    @Test
    public void initPutsTheServersConfigInThePrefsThenTellsTheGame() {
        // Config keys set on the server come back as preferences of the same name once init
        // finishes.
        server.setConfig("is_report", true);
        server.setConfig("report_interval", 5);
        server.setConfig("game_experience_msg", "体验账号");
        initSdk();
        assertEquals("initSuccess", events.get(0));
        SharedPreferences prefs = PrefsUtil.getPreferences(game);
        assertTrue(prefs.getBoolean("is_report", false));
        assertEquals(5, prefs.getInt("report_interval", 0));
        assertEquals("体验账号", prefs.getString("game_experience_msg", null));
        // login_need_verified was not set on the server, yet reading it with a true default gives
        // false, which shows init wrote it as false.
        assertFalse(prefs.getBoolean("login_need_verified", true));
    }

    @Test
    public void initFailsWithAMessageWhenTheServerIsUnreachable() {
        // With the server stopped the init request fails, and the game gets initFail with a
        // non-empty message.
        server.stop();
        initSdk();
        assertTrue(events.get(0), events.get(0).startsWith("initFail:") && events.get(0).length() > "initFail:".length());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswords() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        // An empty password is caught on the page itself: a toast is shown and no login request is
        // sent.
        submitLogin("alice", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("login").isEmpty());

        // A wrong password does reach the server. Its message goes to the game as loginFail at
        // index 1, after initSuccess, and is also shown as a toast.
        login("alice", "wrong");
        assertEquals("loginFail:密码错误", events.get(1));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodLoginSavesTheSessionReportsItAndStartsThePlayTimeReport() {
        server.addAccount("alice", "secret", 16);
        server.setConfig("is_report", true);
        initSdk();
        login("alice", "secret");

        Map<String, String> reply = server.received("login").get(0);
        assertEquals("alice", reply.get("username"));
        // The game receives user id 10001 and a code of 32 lowercase hex characters.
        assertTrue(events.get(1), events.get(1).matches("login:10001:[0-9a-f]{32}"));
        SharedPreferences prefs = PrefsUtil.getPreferences(game);
        // The in-memory session token is also saved in preferences along with the user id, and a
        // login_time key is kept for each username.
        assertEquals(BaseRequest.TOKEN, prefs.getString("token", null));
        assertEquals("10001", prefs.getString("user_id", null));
        assertTrue(prefs.contains("login_time_alice"));
        // The login is reported to postData with type login.
        waitFor(() -> !server.received("postData").isEmpty());
        assertEquals("login", server.received("postData").get(0).get("type"));
        // The first play-time poll comes about a second later, with the account's age as its type.
        waitFor(() -> !server.received("postPlayTime").isEmpty());
        assertEquals("16", server.received("postPlayTime").get(0).get("type"));
        // The play-time poll carries the same session token.
        assertEquals(BaseRequest.TOKEN, server.received("postPlayTime").get(0).get("token"));
    }

    @Test
    public void loginOpensCertificationWhenTheConfigAsksAndTheAccountIsNotVerified() {
        server.addAccount("alice", "secret", 30);
        server.setConfig("login_need_verified", true);
        server.setConfig("login_force_verified", true);
        initSdk();
        // The account is not verified and both config flags are set, so the login page finishes
        // and starts CertificationActivity as a forced certification at login time.
        PageContainerActivity page = submitLogin("alice", "secret").get();
        // Waits for the login reply, since the page only finishes and starts the next activity
        // once that reply arrives.
        waitFor(() -> events.size() > 1);
        assertTrue(page.isFinishing());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_login", false));
        assertTrue(intent.getBooleanExtra("is_force", false));
    }

    @Test
    public void logoutEndsTheSessionAndTellsTheGame() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        login("alice", "secret");
        // Logout clears the token both in memory and in preferences. It reports isAuto false
        // because the game asked for the logout.
        SSWLSdkApi.getInstance().logout(game);
        assertNull(BaseRequest.TOKEN);
        assertNull(PrefsUtil.getPreferences(game).getString("token", null));
        assertEquals("logout:false", events.get(events.size() - 1));
    }

    /**
     * Count 2 at 600 fen makes an order of 2 x 600 = 1200 fen, which is sent as money 12.0.
     */
    private PayParam payParam() {
        return new PayParam().setCount(2).setPrice(600).setServerID("s1").setServerName("一区").setRoleID("r1").setRoleName("勇者")
                .setProductId("p6").setProductName("元宝").setProductDesc("购买元宝").setCpOrderId("20001").setExtend("r1_p6_s1");
    }

    @Test
    public void payOfAnOrderTheBillingServerHasNotSeenPaidFails() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        login("alice", "secret");
        SSWLSdkApi.getInstance().pay(game, payParam());
        // Pay finishes asynchronously, so this waits until the last event is a pay result.
        waitFor(() -> events.get(events.size() - 1).startsWith("pay"));
        // SN1 has not been marked paid, so the billing check fails with the server's message.
        assertEquals("payFail:订单未支付", events.get(events.size() - 1));
        Map<String, String> order = server.received("payOrder").get(0);
        assertEquals("12.0", order.get("money"));
        // No role was uploaded in this test, so role_level is 1.
        assertEquals("1", order.get("role_level"));
        assertEquals("20001", order.get("cp_trade_sn"));
        assertEquals("p6", order.get("goods_id"));
        assertEquals("r1_p6_s1", order.get("extinfo"));
        // 3 x 10 = 30 fen, sent as money 0.3 on the second order.
        SSWLSdkApi.getInstance().pay(game, payParam().setPrice(10).setCount(3));
        waitFor(() -> server.received("payOrder").size() == 2);
        assertEquals("0.3", server.received("payOrder").get(1).get("money"));
    }

    @Test
    public void payOfAPaidOrderSucceedsAndReportsTheAmount() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        login("alice", "secret");
        // A levelUp upload at level 7 makes the later order carry role_level 7.
        SSWLSdkApi.getInstance().uploadUserData(game, new RoleParam().setType("levelUp").setRoleId("r1").setRoleLevel(7));
        // Marking SN1 paid lets the check succeed; SN1 is also the order_sn that the following
        // checkPost carries.
        server.markPaid("SN1");
        SSWLSdkApi.getInstance().pay(game, payParam());
        waitFor(() -> events.get(events.size() - 1).startsWith("pay"));
        assertEquals("paySuccess", events.get(events.size() - 1));
        assertEquals("7", server.received("payOrder").get(0).get("role_level"));
        // After success the SDK sends checkPost and a second postData, and both arrive
        // asynchronously.
        waitFor(() -> !server.received("checkPost").isEmpty() && server.received("postData").size() > 1);
        assertEquals("SN1", server.received("checkPost").get(0).get("order_sn"));
        assertEquals("12.0", server.received("checkPost").get(0).get("money"));
        // The saved report_data joins the order number and money as SN1:12.0.
        assertEquals("SN1:12.0", PrefsUtil.getPreferences(game).getString("report_data", null));
        Map<String, String> payEvent = server.received("postData").get(1);
        assertEquals("pay", payEvent.get("type"));
        // The pay event carries money in fen (1200), while checkPost carries 12.0.
        assertEquals("1200", payEvent.get("money"));
    }

    @Test
    public void roleUploadsReachTheServerAndOtherTypesAreDropped() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        login("alice", "secret");
        // Each pair maps a game event type to the endpoint that should receive it.
        String[][] types = {{"enterServer", "serverLogin"}, {"createRole", "createRole"}, {"levelUp", "roleLevel"}};
        for (String[] type : types) {
            SSWLSdkApi.getInstance().uploadUserData(game, new RoleParam().setType(type[0]).setServerId("s1").setServerName("一区")
                    .setRoleId("r1").setRoleName("勇者").setRoleLevel(3).setVipLevel(2));
        }
        // exitServer and an empty type are uploaded too; even so, each of the three endpoints ends
        // up with exactly one request.
        SSWLSdkApi.getInstance().uploadUserData(game, new RoleParam().setType("exitServer").setRoleId("r1"));
        SSWLSdkApi.getInstance().uploadUserData(game, new RoleParam().setType("").setRoleId("r1"));
        for (String[] type : types) {
            waitFor(() -> !server.received(type[1]).isEmpty());
            assertEquals(1, server.received(type[1]).size());
            Map<String, String> role = server.received(type[1]).get(0);
            // The role fields arrive as server_id, role_name, role_level and role_vip_level.
            assertEquals("s1", role.get("server_id"));
            assertEquals("勇者", role.get("role_name"));
            assertEquals("3", role.get("role_level"));
            assertEquals("2", role.get("role_vip_level"));
        }
    }

    @Test
    public void exitShowsTheChannelsDialogConfirmEndsTheGameCancelKeepsIt() {
        initSdk();
        // exit reports channelExit to the game and shows the SDK's own dialog.
        SSWLSdkApi.getInstance().exit(game);
        assertEquals("channelExit", events.get(events.size() - 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel closes the dialog and leaves both the activity and the process running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        SSWLSdkApi.getInstance().exit(game);
        // Confirm finishes the game activity and kills the process, and gameExit is never
        // recorded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(game::isFinishing);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(events.contains("gameExit"));
    }
}
