/*
 * handleRemoteVersion answers ResVersionFinish at once when the remote version equals the current
 * one. Otherwise it starts a thread that fetches the version list and, for each needed version,
 * loads its zip and extra zips into the game dir, reloads the config and records the version
 * before answering. handleInGameVersion loads one in-game version into the preload folder unless
 * it is cached, then records it and saves. A failed load shows an alert and ends the thread
 * without an answer.
 */
package com.sh.utils;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;

import org.json.JSONArray;

/**
 * The hot update: remote versions are unpacked into the game dir, in-game versions into
 * <preload>/<version>. Downloads run on a background thread; the script is told from the UI thread.
 */
public class VersionTool {
	public static VersionTool ins = new VersionTool();

	/**
	 * Callers run on worker threads, so the message to the script is posted to the UI thread.
	 */
	private void sendMsg(final String msgId, final String content){
		MessageManager.ins.mainBaseActivity.runOnUiThread(() -> MessageManager.ins.sendMsg(msgId, content));
	}

	//下载zip并解压到dir, 失败时提示
	private boolean load(String url, String dir){
		String tmp = dir + ".zip";	//临时文件, 放在dir旁边
		// unzip runs only after a good download, and the temp zip below is deleted either way.
		boolean ok = FileTool.download(url, tmp) && FileTool.unzip(tmp, dir);
		FileTool.delete(tmp);
		if (!ok) MessageDialog.ins.ShowAlert("下载更新失败: " + url);
		return ok;
	}

	public void handleRemoteVersion(final String v){
		final APPVersion ver = APPVersion.ins;
		ver.setRemoteVersion(v);
		if (ver.checkVersionEqual(v)) {
			sendMsg("ResVersionFinish", ver.getVersion());
			return;
		}
		new Thread(() -> {
			String dir = APPConfig.ins.getAPP_gameDir();
			try {
				ver.initRemoteVersion();
			} catch (RuntimeException e) {	//版本列表读取失败 (readRemoteFile 返回 null)
				MessageDialog.ins.ShowAlert("下载更新失败: " + v);
				return;
			}
			while (!ver.needVersionList.isEmpty()) {
				// A version is recorded only after all its zips land, so a failure here leaves the
				// last fully loaded version in place.
				if (!load(ver.getRemoteVersionZip(), dir)) return;
				while (!ver.zipArr.isEmpty()) {
					// Example: zipServer Z, version "1.0.2" and entry "a.zip" give Z +
					// "1.0.2/a.zip"; entries are taken and removed from the front.
					if (!load(APPConfig.ins.getString("zipServer") + ver.getCurLoadVersion() + "/" + ver.zipArr.remove(0), dir)) return;
				}
				APPConfig.ins.reload();	//zip 里可能有新的 config.json
				ver.setVersion(ver.getCurLoadVersion());
			}
			ver.reload();
			sendMsg("ResVersionFinish", ver.getVersion());
		}).start();
	}

	public void handleInGameVersion(final String v){
		new Thread(() -> {
			APPVersion ver = APPVersion.ins;
			if (ver.getCacheVersion(v) == null) {
				// Example: v "5" loads zipServer + "5/5.zip" into preload/5, and a cached version
				// skips the download.
				if (!load(APPConfig.ins.getString("zipServer") + v + "/" + v + ".zip", APPConfig.ins.getAPP_preloadPath() + "/" + v)) return;
				ver.addVersionInfo(v);
			}
			ver.setIngameVersion(v);
			ver.dispose();
		}).start();
	}

	//清除所有缓存版本
	public void clearAllVersion(){
		JSONArray names = APPVersion.ins.versionObj.names();
		// names() is null for an empty object, which the guard covers, and it is a separate array,
		// so deleting entries inside the loop does not disturb it.
		for (int i = 0; names != null && i < names.length(); i++) {
			APPVersion.ins.deleteCacheVersion(names.optString(i));
		}
		APPVersion.ins.dispose();
	}
}
