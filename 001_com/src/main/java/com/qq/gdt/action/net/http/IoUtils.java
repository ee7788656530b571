package com.qq.gdt.action.net.http;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
	/** Closes c, ignoring null and errors. */
	public static void close(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
