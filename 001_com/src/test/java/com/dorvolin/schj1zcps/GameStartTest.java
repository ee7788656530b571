/*
 * One test walks through a start. It checks the login background and an SDK start-up with exactly
 * one gameInitByAndroid call, then the login page's fields. After login it checks the runtime's
 * URL, the full set of script messages and the game view as content, printing a line for each
 * screen.
 */
package com.dorvolin.schj1zcps;

import static org.junit.Assert.*;

import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.net.api.request.BaseRequest;
import java.util.Arrays;
import java.util.LinkedHashSet;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The start command: the game from launch to the running game script, printing each screen. */
public class GameStartTest extends GameTestBase {
    @Test
    public void startShowsLoginThenRunsTheGameAtItsUrl() {
        ActivityController<PageContainerActivity> page = start();
        assertEquals("正在登录…", loginBgText());
        System.out.println("login background: " + loginBgText());
        // app.init alone is not enough, because the server must also have had exactly one init
        // call.
        assertTrue("SDK initialised", app.init && server.received("gameInitByAndroid").size() == 1);
        PageContainerActivity p = page.get();
        for (String id : new String[] {"et_account", "et_password", "btn_login"}) assertNotNull(id, view(p, id));
        System.out.println("SDK login page: account/password/login");

        login(page);
        String url = na.getUrl();
        // Pattern.quote takes the fixed part literally, so only the Token value is a pattern: 32
        // lowercase hex characters.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(server.baseUrl() + "index.html?userid=10001&safeTop=0&platformId=4&qudao=506"
                + "&channel=506&Token=") + "[0-9a-f]{32}&debug=0&ingameVersion=0"));
        // The URL's Token must differ from the SDK session token held in BaseRequest.
        assertFalse("Token is the login code, not the session token", url.contains(BaseRequest.TOKEN));
        // Set equality ignores order, and the 18 names must match exactly, with none more or
        // fewer.
        assertEquals(new LinkedHashSet<>(Arrays.asList("exitGame", "sendToNative", "@onState", "@onError", "@onJSError", "1011", "1012",
                "1004", "1005", "1001", "1008", "1007", "10001", "10002", "ReqGetVersion", "1003", "1009", "1025")), na.getExternalInterfaceNames());
        // The runtime's root layout has replaced the login background as the content.
        assertSame(na.getRootFrameLayout(), content());
        System.out.println("game: Egret runtime at " + url + " with " + na.getExternalInterfaceNames().size() + " script messages");
    }
}
