/*
 * A JDK HttpServer on a free local port answers every path with "method|X-A|has
 * X-Null|Content-Type|body", so each assertion reads back what HttpRequester actually sent. One
 * requester with a 200 ms read timeout runs a GET, a POST, a 500 reply and a slow reply, and the
 * server is stopped in finally.
 */
package com.qq.gdt.action.net.http;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpRequester.execute against a local server that echoes method, header and body; /slow answers late, /fail with 500. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    @Test
    public void getAndPostWithHeadersBodyTimeoutsAndAReadableErrorBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // /slow sleeps 600 ms, three times the requester's 200 ms read timeout.
            if (ex.getRequestURI().getPath().equals("/slow")) try { Thread.sleep(600); } catch (InterruptedException e) { }
            byte[] b = (ex.getRequestMethod() + "|" + ex.getRequestHeaders().getFirst("X-A") + "|" + ex.getRequestHeaders().containsKey("X-Null")
                    + "|" + ex.getRequestHeaders().getFirst("Content-Type") + "|" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            // /fail still sends the echo body, so the error reply's body can be checked.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            // The read timeout is 200 ms, the connect timeout 1000 ms and there is no executor;
            // execute is called directly on the test thread.
            HttpRequester r = new HttpRequester(new HttpConfig(200, 1000, null));
            Map<String, String> h = new HashMap<>();
            h.put("X-A", "1");
            // A header with a null value must not be sent, so the echo shows false for X-Null.
            h.put("X-Null", null);
            HttpBody body = new HttpBody("text/plain", "体".getBytes(StandardCharsets.UTF_8));
            HttpResponse get = r.execute(new HttpRequest(url + "/g", "GET", h, body, 0, 0));
            assertEquals(200, get.getCode());
            // A GET sends neither the body nor its Content-Type, so the last two fields are "null"
            // and empty.
            assertEquals("GET|1|false|null|", get.getData().string());
            assertEquals("POST|1|false|text/plain|体", r.execute(new HttpRequest(url + "/p", "POST", h, body, 0, 0)).getData().string());
            HttpResponse fail = r.execute(new HttpRequest(url + "/fail", "POST", null, body, 0, 0));
            assertEquals(500, fail.getCode());
            // A 500 reply's body is still readable, and a null header map sends no X-A.
            assertEquals("POST|null|false|text/plain|体", fail.getData().string());
            // Request timeouts of 0 fall back to the config's 200 ms, which the 600 ms reply
            // exceeds.
            assertThrows("the config's read timeout", SocketTimeoutException.class, () -> r.execute(new HttpRequest(url + "/slow", "GET", null, null, 0, 0)));
            // A 3000 ms read timeout on the request outlasts the sleep.
            assertEquals(200, r.execute(new HttpRequest(url + "/slow", "GET", null, null, 3000, 0)).getCode());
        } finally {
            http.stop(0);
        }
    }
}
