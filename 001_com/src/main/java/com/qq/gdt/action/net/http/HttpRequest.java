/*
 * Carries one HTTP call as URL, method, header map, optional body and per-request timeouts, with
 * every field final and kept as passed, without checks or copies.
 */
package com.qq.gdt.action.net.http;

import java.util.Map;

/**
 * One request; a timeout of 0 or less leaves the HttpConfig one in force.
 */
public class HttpRequest {
	private final String url;
	private final String method;
	/**
	 * HttpRequesterTest puts a null value in this map and expects that header not to reach the
	 * server.
	 */
	private final Map<String, String> headers;
	private final HttpBody body;
	/**
	 * HttpRequesterTest passes 3000 here to outlast a reply that the config's 200 ms would cut
	 * off.
	 */
	private final int readTimeout;
	private final int connectTimeout;

	public HttpRequest(String url, String method, Map<String, String> headers, HttpBody body, int readTimeout, int connectTimeout) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
		this.readTimeout = readTimeout;
		this.connectTimeout = connectTimeout;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public HttpBody getBody() {
		return body;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}
}
