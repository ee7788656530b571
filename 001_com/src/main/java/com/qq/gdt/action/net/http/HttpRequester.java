/*
 * Runs one blocking HTTP exchange over HttpURLConnection for each execute call. It opens the
 * connection, applies timeouts and headers, and streams a body only for POST. It then gathers the
 * status code, message, headers and a buffered body stream into an HttpResponse. Per-request
 * timeouts above zero override the HttpConfig defaults. The response holds the live connection and
 * its open stream, so reading and closing them is left to whoever receives it.
 */
package com.qq.gdt.action.net.http;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpRequester {

	private final HttpConfig config;

	HttpRequester(HttpConfig config) {
		this.config = config;
	}

	/**
	 * Content type and length are read before the body is wrapped. getContentLength gives -1 when
	 * the server sends no length, and that value is passed on unchanged.
	 */
	private static HttpResponseData createResponse(HttpURLConnection conn) {
		final String contentType = conn.getContentType();
		final long length = conn.getContentLength();
		final InputStream is = new BufferedInputStream(getResponseStream(conn));
		return new HttpResponseData(contentType, length, is, conn);
	}

	/**
	 * The long overload of setFixedLengthStreamingMode only exists from KitKat (API 19), so older
	 * devices get the int overload through a cast.
	 */
	private static void setFixedLengthMode(HttpURLConnection conn, long length) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			conn.setFixedLengthStreamingMode(length);
		} else {
			conn.setFixedLengthStreamingMode((int) length);
		}
	}

	/**
	 * All setup here has to happen before the output stream is opened, because getOutputStream
	 * connects implicitly. A positive length selects fixed-length mode with an explicit
	 * Content-Length. A zero or negative (unknown) length selects chunked mode, where 0 lets the
	 * platform choose the chunk size.
	 */
	private static void writeRequestBody(HttpURLConnection conn, HttpBody requestBody) throws IOException {
		conn.setDoOutput(true);
		String mime = null;
		if (requestBody.getContentType() != null) {
			mime = requestBody.getContentType().toString();
		}
		// add Content Type
		if (mime != null) {
			conn.addRequestProperty("Content-Type", requestBody.getContentType().toString());
		}
		final long length = requestBody.getContentLength();
		if (length > 0) {
			setFixedLengthMode(conn, length);
			conn.addRequestProperty("Content-Length", Long.toString(length));
		} else {
			conn.setChunkedStreamingMode(0);
		}
		BufferedOutputStream output = null;
		try {
			output = new BufferedOutputStream(conn.getOutputStream());
			requestBody.writeTo(output);
		} finally {
			// The stream is closed even when writeTo throws, and the IOException still reaches the
			// caller of execute.
			IoUtils.close(output);
		}

	}

	/**
	 * Null values are skipped. addRequestProperty appends rather than replaces, so a header that
	 * is also set elsewhere, such as Content-Type from the body, is sent twice.
	 */
	private static void addHeaders(HttpURLConnection conn, Map<String, String> headers) {
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			String value = entry.getValue();
			if (value != null) {
				conn.addRequestProperty(entry.getKey(), value);
			}
		}
	}

	/**
	 * getInputStream throws for error statuses such as 404 or 500, so the error stream is used
	 * instead and the caller can still read the server's error body.
	 */
	private static InputStream getResponseStream(HttpURLConnection conn) {

		InputStream stream;
		try {
			stream = conn.getInputStream();
		} catch (IOException e) {
			stream = conn.getErrorStream();
		}
		return stream;
	}

	/**
	 * A body attached to GET or any other method is not sent.
	 */
	private static boolean hasRequestBody(HttpRequest request) {
		if (request.getBody() == null) {
			return false;
		}
		return "POST".equals(request.getMethod()); // only POST have body
	}

	public HttpResponse execute(HttpRequest request) throws IOException {
		URL url = new URL(request.getUrl());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod(request.getMethod());
		conn.setReadTimeout(config.readTimeout);
		conn.setConnectTimeout(config.connectTimeout);
		// A value of zero or less means the config default stays in place.
		if (request.getReadTimeout() > 0) {
			conn.setReadTimeout(request.getReadTimeout());
		}
		if (request.getConnectTimeout() > 0) {
			conn.setConnectTimeout(request.getConnectTimeout());
		}
		// support input always
		conn.setDoInput(true);

		final Map<String, String> headers = request.getHeaders();
		if (headers != null && !headers.isEmpty()) {
			addHeaders(conn, headers);
		}

		final boolean hasBody = hasRequestBody(request);
		if (hasBody) {
			writeRequestBody(conn, request.getBody());
		}

		// If writing the body already connected, connect() does nothing; getResponseCode then
		// blocks until the status line arrives.
		conn.connect();

		int responseCode = conn.getResponseCode();
		String message = conn.getResponseMessage();
		Map<String, List<String>> responseHeaders = conn.getHeaderFields();

		HttpResponseData data = createResponse(conn);
		return new HttpResponse.ResponseBuilder().setRequest(request).setCode(responseCode).setMessage(message)
				.setHeaders(responseHeaders).setData(data).build();

	}

	public Executor getExecutor() {
		return config.executor;
	}
	

}
