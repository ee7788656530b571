/*
 * Holds a request body as a content type plus the caller's byte array, not a copy; the length is
 * the array's length, and writeTo writes all of it in one call.
 */
package com.qq.gdt.action.net.http;

import java.io.IOException;
import java.io.OutputStream;

public class HttpBody {
	private final String contentType;
	private final byte[] bytes;

	public HttpBody(String contentType, byte[] bytes) {
		this.contentType = contentType;
		this.bytes = bytes;
	}

	public String getContentType() {
		return contentType;
	}

	public long getContentLength() {
		return bytes.length;
	}

	public void writeTo(OutputStream out) throws IOException {
		out.write(bytes);
	}
}
