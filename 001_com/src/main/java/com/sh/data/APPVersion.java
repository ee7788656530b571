/*
 * Tracks hot-update versions through one shared instance. init loads the local resource version
 * and in-game version from files in the game directory, falling back to APPConfig values, and
 * loads a JSON record of cached versions from internal storage. Once setRemoteVersion has been
 * called, initRemoteVersion fetches the remote version list and keeps only the versions after the
 * local one. getRemoteVersionZip then takes those versions from the front, one per call, to build
 * download URLs. setVersion and setIngameVersion persist to both APPConfig and files, and dispose
 * writes the cached-version record back.
 */
package com.sh.data;

import android.app.Activity;

import com.sh.utils.FileTool;
import com.sh.utils.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class APPVersion {
	public static APPVersion ins = new APPVersion();
	private String version;
	private String ingameVersion;
	private String remoteVersion;
	
	private String curLoadVersion;
	
	/**
	 * Versions still to download, in remote-list order; initRemoteVersion fills it and
	 * getRemoteVersionZip drains it from the front.
	 */
	public List<String> needVersionList;
	/**
	 * Set once when the list is trimmed; it does not shrink as getRemoteVersionZip drains the
	 * list.
	 */
	public int totalZipLen = 0;
	/**
	 * getRemoteVersionZip removes and returns the first name, so for the remote version itself the
	 * _1 zip name is still left here afterward.
	 */
	public List<String> zipArr;
	
	/**
	 * Keys are version strings, each mapped to an object holding time (a day number) and version.
	 */
	public JSONObject versionObj;	//版本信息数据
	
	public void init(Activity activity){
		APPConfig.ins.init(activity);
		
		version = APPConfig.ins.getString("version");
		// When the ingameVersion file exists it takes precedence over the APPConfig value
		// loadIngame.
		String gamePath = APPConfig.ins.getAPP_gameDir() + "/" + "ingameVersion";
		File file = new File(gamePath);
		if (file.exists()) {
			ingameVersion = FileTool.readFile(gamePath);
		}else {
			ingameVersion = APPConfig.ins.getString("loadIngame");
		}
		String path = APPConfig.ins.getAPP_gameDir() + "/" + "version";
		File f = new File(path);
		if (f.exists()) {
			version = FileTool.readFile(path);
		} else {
			// A missing version file leaves version at the APPConfig value and sets isNeedLoadZip.
			isNeedLoadZip = true;
		}
		
		// The pattern matches every whitespace character, plus empty positions, so replaceAll
		// strips all whitespace anywhere in the string: " 1.0.2\r\n" becomes "1.0.2".
		String regEx = "\\s*|\t|\r|\n";   
		Pattern   p   =   Pattern.compile(regEx);     
		Matcher   m   =   p.matcher(version);  
		Matcher   m2  =   p.matcher(ingameVersion);  
		ingameVersion = m2.replaceAll("");
		version = m.replaceAll("");
		
		// These defaults apply after stripping, so a file holding only a newline also gives 1.0.0
		// and 0.
		if (version.equalsIgnoreCase(""))version = "1.0.0";
		if (ingameVersion.equalsIgnoreCase(""))ingameVersion = "0";
		
		//加载本地版本信息
		String objStr =  FileTool.readFile(ins.getTotalVersions());
		//如果数据不存在
		if (objStr == null || objStr.isEmpty()) {
			versionObj = new JSONObject();
		}else {
			try {
				versionObj = new JSONObject(objStr);
			} catch (JSONException e) {
				e.printStackTrace();
				versionObj = new JSONObject();
			}
		}
	}

	private boolean isNeedLoadZip = false;
	/**
	 * Re-reads only the version file and then reloads APPConfig; ingameVersion and the cached
	 * record stay as they are.
	 */
	public void reload(){
		String path = APPConfig.ins.getAPP_gameDir() + "/" + "version";
		File f = new File(path);
		if (f.exists()) {
			version = FileTool.readFile(path);
		}
		String regEx = "\\s*|\t|\r|\n";   
		Pattern   p   =   Pattern.compile(regEx);     
		Matcher   m   =   p.matcher(version);  
		version = m.replaceAll("");
		if (version.equalsIgnoreCase(""))version = "1.0.0";
		
		APPConfig.ins.reload();
	}

	//初始化远程的版本
	public void initRemoteVersion(){
		// Requires remoteVersion to be set first, since the list URL is built from it, and does
		// nothing when the versions already match. Each line is stripped of whitespace and blank
		// lines are dropped. pos ends at the last line equal to the local version. Example: local
		// 1.0.2 with the list 1.0.1, 1.0.2, 1.0.3, 1.0.4 leaves 1.0.3 and 1.0.4, and totalZipLen
		// becomes 2.
		if (!checkVersionEqual(remoteVersion)) {
			String txt = FileTool.readRemoteFile(APPConfig.ins.getString("zipServer") + remoteVersion + "/adreversion.txt" + "?v=" + remoteVersion);
			String[] words = txt.split("\n");
			needVersionList = new ArrayList<String>();
			int pos = -1;			
			String regEx = "\\s*|\t|\r|\n";   
			Pattern   p   =   Pattern.compile(regEx);   
			for (int i = 0; i < words.length; i++) {
				Matcher   m   =   p.matcher(words[i]);
				String line = m.replaceAll("");
				if (!line.equalsIgnoreCase("")) {													 
					needVersionList.add(line);
					if (checkVersionEqual(line)) {
						pos = needVersionList.size() - 1;
					}
				}
			}
			//本地版本存在与需要下载版本中
			if (pos != -1) {
				needVersionList = needVersionList.subList(pos + 1, needVersionList.size());	//删除不需要下载的版本
				totalZipLen = needVersionList.size();
			}else {
				// Here needVersionList keeps every listed version and totalZipLen is left
				// unchanged.
				isNeedLoadZip = true;
			}
		}

	}
	
	//获取远程的版本下载版本地址
	public String getRemoteVersionZip(){
		// needVersionList must be non-empty, or remove(0) throws IndexOutOfBoundsException. The
		// remote version gets two zips, ver.zip then ver_1.zip, while every other version gets
		// only ver.zip. The first name is returned as zipServer + "1.0.3/1.0.3.zip" for version
		// 1.0.3.
		String ver = ins.needVersionList.remove(0);
		if (ver.equalsIgnoreCase(ins.getRemoteVersion())) {
			String[] lists = {ver + ".zip",ver + "_1.zip"};
			zipArr = new ArrayList<String>(Arrays.asList(lists));
		}else {
			String[] lists = {ver + ".zip"};
			zipArr = new ArrayList<String>(Arrays.asList(lists));
		}
		String zipFileName = zipArr.remove(0);
		curLoadVersion = ver;
		MessageDialog.ins.Log("开始下载热更新:" + zipFileName);
		return APPConfig.ins.getString("zipServer") + ver + "/" + zipFileName;
	}
	
	//version检查本地版本是否相同
	public boolean checkVersionEqual(){
		return ins.getVersion().equalsIgnoreCase(ins.getRemoteVersion());
	}
	//检查本地版本播放远程版本相同
	public boolean checkVersionEqual(String remote){
		return version.equalsIgnoreCase(remote);
	}
	
	//获取版本号
	public String[] getVersions(String version){
		// The dot is escaped because split takes a regex: "1.0.3" gives ["1", "0", "3"].
		return version.split("\\.");
	}
	
	
	
	public String getRemoteVersion() {
		return remoteVersion;
	}

	public void setRemoteVersion(String remoteVersion) {
		this.remoteVersion = remoteVersion;
	}
	public String getIngameVersion() {
		return ingameVersion;
	}

	public void setIngameVersion(String ingameVersion) {
		this.ingameVersion = ingameVersion;
		APPConfig.ins.setString("loadIngame", ingameVersion);
		FileTool.writeFile(ingameVersion, APPConfig.ins.getAPP_gameDir() + "/" + "ingameVersion");
	}
	public String getVersion() {
		return version;
	}

	/**
	 * Writing the file matters because init prefers the file over the APPConfig value.
	 */
	public void setVersion(String version) {
		this.version = version;
		APPConfig.ins.setString("version", version);
		FileTool.writeFile(version, APPConfig.ins.getAPP_gameDir() + "/" + "version");
	}


	
	public String getCurLoadVersion() {
		return curLoadVersion;
	}

	public void dispose(){
		if (needVersionList != null) {
			needVersionList.clear();
			needVersionList = null;
		}
		
		
		if (versionObj != null) {
			FileTool.writeFile(versionObj.toString(), ins.getTotalVersions());
		}
		
	}
	
	//得到所有版本记录文件路径
	public String getTotalVersions(){
		// A fixed path under internal storage, separate from the game directory.
		return APPConfig.ins.internalStorage + "/fugu/version";
	}
	
	//添加新的版本数据
	public void addVersionInfo(String version){
		if (versionObj == null) return;
		JSONObject cur = null;
		if (versionObj.has(version)) {
			try {
				cur = versionObj.getJSONObject(version);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			cur = new JSONObject();
		}
		try {
			cur.put("time", System.currentTimeMillis() /1000 / 3600 / 24);
			cur.put("version", version);
			versionObj.put(version, cur);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns null when the version has no entry.
	 */
	public String getCacheVersion(String version){
		if (versionObj.has(version)) {
			try {
				return  ((JSONObject)versionObj.get(version)).getString("version");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	//获取缓存版本信息时间(单位天)
	public int getCacheVersionTime(String version){
		if (versionObj.has(version)) {
			try {
				return  ((JSONObject)versionObj.get(version)).getInt("time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * The entry is removed in memory only, and reaches the file on dispose. The version's path
	 * under the preload directory is deleted right away.
	 */
	public void deleteCacheVersion(String version){
		versionObj.remove(version);
		FileTool.delete(APPConfig.ins.getAPP_preloadPath() + "/" + version);
	}
}
