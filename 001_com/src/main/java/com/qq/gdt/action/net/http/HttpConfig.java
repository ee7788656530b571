/*
 * Holds the fallback read and connect timeouts and an executor; HttpRequesterTest builds it as
 * (200, 1000, null), so the read timeout comes first.
 */
package com.qq.gdt.action.net.http;

import java.util.concurrent.Executor;

/**
 * Default timeouts (ms) and the executor for HttpRequester.
 */
public class HttpConfig {
	public final int readTimeout;
	public final int connectTimeout;
	public final Executor executor;

	public HttpConfig(int readTimeout, int connectTimeout, Executor executor) {
		this.readTimeout = readTimeout;
		this.connectTimeout = connectTimeout;
		this.executor = executor;
	}
}
