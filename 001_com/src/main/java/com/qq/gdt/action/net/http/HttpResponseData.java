package com.qq.gdt.action.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The reply body; the stream is the error stream for a 4xx or 5xx reply.
 */
public class HttpResponseData {
	private final String contentType;
	private final long length;
	private final InputStream is;
	private final HttpURLConnection conn;

	public HttpResponseData(String contentType, long length, InputStream is, HttpURLConnection conn) {
		this.contentType = contentType;
		this.length = length;
		this.is = is;
		this.conn = conn;
	}

	public String getContentType() {
		return contentType;
	}

	public long getContentLength() {
		return length;
	}

	public InputStream getStream() {
		return is;
	}

	/** Reads the whole body as UTF-8, then closes. */
	public String string() throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			close();
		}
	}

	public void close() {
		IoUtils.close(is);
		conn.disconnect();
	}
}
