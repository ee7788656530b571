/*
 * Calls AccountService directly against StubServer and turns each call's outcome into a string.
 * Without a login, the session-bound calls fail with the server's code and message. After a login,
 * the same calls reach their endpoints and succeed. The order id is parsed as a number before any
 * request goes out.
 */
package com.dorvolin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.module.account.AccountService;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.StartDownloadResponse;

import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

/**
 * AccountService's calls, each on its endpoint of the servers' stand-in.
 */
public class AccountServiceTest extends SdkTestBase {
    private final AccountService service = AccountService.getInstance();

    /** Records each outcome as "ok" (or the reply itself) and "code:msg". */
    private class Outcome implements QueryCallback {
        /**
         * The reply from the last success, kept so a test can cast it to its own response type, as
         * it does with StartDownloadResponse.
         */
        BaseResponse reply;
        /**
         * Stays null until a callback runs; await polls for it.
         */
        String result;

        public void onSuccess(BaseResponse r) {
            reply = r;
            result = "ok";
        }

        public void onFailure(int code, String msg) {
            result = code + ":" + msg;
        }

        /**
         * Idles the main looper until a callback has set result, and fails after SdkTestBase's
         * ten-second limit.
         */
        String await() {
            waitFor(() -> result != null);
            return result;
        }
    }

    /**
     * Submits an order with only role_id in params and with p6 and 6.0 among null arguments; p6
     * comes back to the server as goods_id.
     */
    private String submitOrder(String orderId) {
        Map<String, String> params = new TreeMap<>();
        params.put("role_id", "r1");
        Outcome outcome = new Outcome();
        service.submitOrder(game, params, orderId, null, null, null, "p6", null, "6.0", null, null, null, outcome);
        return outcome.await();
    }

    @Test
    public void callsWithoutASessionFailWithTheServersCodeAndMessage() {
        initSdk();
        Outcome status = new Outcome();
        service.queryStatus(game, status);
        // Status and record fail with the server's session error. Download and pay for the unknown
        // order SN9 fail with its -404 reply instead.
        assertEquals("-1010:登录已失效", status.await());
        Outcome record = new Outcome();
        service.queryRecord(game, record);
        assertEquals("-1010:登录已失效", record.await());
        Outcome download = new Outcome();
        service.startDownload(game, "SN9", download);
        assertEquals("-404:订单不存在", download.await());
        Outcome pay = new Outcome();
        service.pay(game, "SN9", pay);
        assertEquals("-404:订单不存在", pay.await());
        assertEquals("-1010:登录已失效", submitOrder("1"));
    }

    @Test
    public void callsInASessionReachTheirEndpointsAndSucceed() {
        server.addAccount("alice", "secret", 30);
        initSdk();
        TreeMap<String, String> account = new TreeMap<>();
        account.put("username", "alice");
        account.put("password", "secret");
        Outcome login = new Outcome();
        service.login(game, account, login);
        assertEquals("ok", login.await());

        Outcome config = new Outcome();
        service.loadConfig(game, "10001", "alice", config);
        assertEquals("ok", config.await());
        // Index 1 because an earlier gameInitByAndroid request comes before this one; this one
        // carries the username passed to loadConfig.
        assertEquals("alice", server.received("gameInitByAndroid").get(1).get("username"));
        Outcome status = new Outcome();
        service.queryStatus(game, status);
        assertEquals("ok", status.await());
        assertEquals("ok", submitOrder("30001"));
        assertEquals("p6", server.received("payOrder").get(0).get("goods_id"));

        Outcome unpaid = new Outcome();
        // SN1 is not yet marked paid, so pay fails with the server's message. Once markPaid runs,
        // startDownload succeeds and reports amount 6.0.
        service.pay(game, "SN1", unpaid);
        assertEquals("-1:订单未支付", unpaid.await());
        server.markPaid("SN1");
        Outcome paid = new Outcome();
        service.startDownload(game, "SN1", paid);
        assertEquals("ok", paid.await());
        assertEquals(6.0f, ((StartDownloadResponse) paid.reply).getAmount(), 0.001);
        Outcome record = new Outcome();
        service.queryRecord(game, record);
        assertEquals("ok", record.await());
        // queryRecord reaches the query endpoint exactly once.
        assertEquals(1, server.received("query").size());
    }

    @Test
    public void anOrderIdThatIsNotANumberFailsBeforeAnyRequest() {
        initSdk();
        try {
            // A letter in the id throws NumberFormatException on the caller's thread, so payOrder
            // never receives a request.
            submitOrder("A-1");
            fail("NumberFormatException expected");
        } catch (NumberFormatException expected) {
            assertTrue(server.received("payOrder").isEmpty());
        }
        // A decimal id goes through Float, an empty one is not checked.
        submitOrder("12.5");
        // 12.5 parses and an empty id is not checked, so both orders reach payOrder and the count
        // is 2.
        submitOrder("");
        assertEquals(2, server.received("payOrder").size());
    }
}
