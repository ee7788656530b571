package com.sh.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File, HTTP and zip helpers for the config and the hot update.
 */
public class FileTool {

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	/** The whole file as UTF-8 text, null when it is missing. */
	public static String readFile(String path){
		try (InputStream in = new FileInputStream(path)) {
			return read(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** GET the text at url, null on failure. */
	public static String readRemoteFile(String url){
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = conn.getInputStream()) {
				return read(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	public static void writeFile(String content, String path){
		File f = new File(path);
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Deletes a file, or a folder with all it holds. */
	public static void delete(String path){
		delete(new File(path));
	}

	private static void delete(File f){
		File[] list = f.listFiles();
		if (list != null) {
			for (File c : list) delete(c);
		}
		f.delete();
	}

	/** GET url into the file at path; false on failure or a status other than 200. */
	public static boolean download(String url, String path){
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != 200) return false;
			File f = new File(path);
			f.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(f)) {
				copy(in, out);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** Unpacks the zip into destDir; an entry that would land outside destDir fails the whole call. */
	public static boolean unzip(String zipPath, String destDir){
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
			String root = new File(destDir).getCanonicalPath() + File.separator;
			for (ZipEntry e; (e = zis.getNextEntry()) != null;) {
				File f = new File(destDir, e.getName());
				if (!f.getCanonicalPath().startsWith(root)) return false;
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					copy(zis, out);
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
