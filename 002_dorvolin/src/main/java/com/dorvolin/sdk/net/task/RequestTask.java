/*
 * Sends a request from a new thread and delivers the reply body on the main thread. execute may
 * first show a modal loading dialog, runs resolveUrl and getParams on the worker thread, and posts
 * the body with HttpURLConnection. The result, or null on any failure, goes to the listener
 * through a Handler on the main looper, which also dismisses the dialog. Each task sends once;
 * showLoading must be set before execute. The server override is read from a JVM system property
 * each time a URL is resolved.
 */
package com.dorvolin.sdk.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvolin.sdk.net.api.request.BaseRequest;
import com.dorvolin.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a request's form params off the main thread and hands the reply body to the listener on
 * the main thread. When the system property dorvolin.server is set (e.g. http://127.0.0.1:8080/),
 * it takes the place of the scheme and host of every URL.
 */
public class RequestTask {
    /**
     * Read through System.getProperty on each call, so setting it at run time affects later
     * requests.
     */
    public static final String SERVER_PROPERTY = "dorvolin.server";
    /**
     * Bound to the main looper, so listener callbacks always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final BaseRequest request;
    private final ResponseListener listener;
    /**
     * On by default; callers that must not block the screen, such as reports, turn it off.
     */
    private boolean showLoading = true;

    public RequestTask(Context context, BaseRequest request, ResponseListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    /**
     * Returns this so it can chain straight into execute.
     */
    public RequestTask setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public void execute() {
        // The dialog is made on the calling thread before the worker starts, so execute is meant
        // to be called from the main thread when loading is on.
        final ProgressDialog loading = showLoading ? showLoadingDialog() : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Params are read here on the worker, so the token in effect at send time is used,
                // not the one at construction.
                final String result = post(resolveUrl(request.getUrl()), request.getParams());
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may be null (no Activity context, or loading off) or already
                        // closed.
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        // Called even on failure, with null, so the listener must handle a null
                        // body.
                        listener.onResponse(result);
                    }
                });
            }
        }).start();
    }

    private ProgressDialog showLoadingDialog() {
        // Null when the context is not an Activity or the activity is finishing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中…");
        // Not cancelable, so the user can't dismiss it before the reply arrives.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Puts the dorvolin.server setting in place of the URL's scheme and host; the path and query
     * stay.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        // After the "://" this finds the first slash, which starts the path; a URL without "://"
        // gives indexOf -1, so the search starts at index 2.
        int start = url.indexOf("://") + 3;
        int slash = url.indexOf('/', start);
        // A URL with no path after the host keeps just "/".
        String rest = slash == -1 ? "/" : url.substring(slash);
        // Trailing slashes of the server are stripped, so a server ending in "/" and a path
        // "/pay/order" join as one slash, not two.
        return server.replaceAll("/+$", "") + rest;
    }

    private static String post(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are dropped; an empty string is still sent, as "key=".
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are form-encoded in UTF-8, so a space becomes "+" and "&"
                // becomes "%26".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // At most 10 s to connect and 15 s between reads; a timeout throws and ends in null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // For an HTTP error status getInputStream throws, so a 4xx or 5xx reply also comes
            // back as null, not as its body.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server names.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Logger.warn("请求失败 " + url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on both paths, freeing the connection once the body has been read or the
                // request has failed.
                conn.disconnect();
            }
        }
    }
}
