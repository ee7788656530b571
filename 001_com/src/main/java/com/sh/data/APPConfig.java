/*
 * Keeps two JSON configs: the base parsed from the app's assets, and the current one read from the
 * game folder or else parsed from the base's text. Getters read the current one except
 * getIntByBase. setString changes the current one and saves it to the game folder at once, so it
 * wins on the next reload. init must run first, since it sets the storage path that every path
 * getter builds on.
 */
package com.sh.data;

import android.app.Activity;

import com.sh.utils.FileTool;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base config = assets/config.json; current config = <gameDir>/config.json when it exists (a hot
 * update may replace it), else a copy of the base.
 */
public class APPConfig {
	public static APPConfig ins = new APPConfig();
	public String internalStorage;	//files dir
	private JSONObject baseObj;
	private JSONObject curObj;

	public void init(Activity activity){
		internalStorage = activity.getFilesDir().getAbsolutePath();
		try (Scanner s = new Scanner(activity.getAssets().open("config.json"), "UTF-8")) {
			// The \\A delimiter makes the Scanner hand back the whole asset as one token.
			baseObj = parse(s.useDelimiter("\\A").next());
		} catch (IOException e) {
			e.printStackTrace();
		}
		reload();
	}

	public void reload(){
		String txt = FileTool.readFile(getAPP_gameDir() + "/config.json");
		// With no game/config.json, readFile gives null and the current config becomes a fresh
		// parse of the base text, so later edits do not touch baseObj.
		curObj = parse(txt != null ? txt : baseObj.toString());
	}

	private static JSONObject parse(String txt){
		try {
			return new JSONObject(txt);
		} catch (JSONException e) {
			e.printStackTrace();
			// Bad JSON gives an empty object, so every getter then returns its empty default, ""
			// or 0.
			return new JSONObject();
		}
	}

	public String getString(String key){
		return curObj.optString(key);
	}

	public void setString(String key, String value){
		try {
			curObj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FileTool.writeFile(curObj.toString(), getAPP_gameDir() + "/config.json");
	}

	public int getInt(String key){
		return curObj.optInt(key);
	}

	public int getIntByBase(String key){
		return baseObj.optInt(key);
	}

	//当前配置的baseVersion大于包内的,需要下载新客户端
	public boolean getIsNeedLoadNewAPP(){
		// With a current baseVersion of 3 and a base of 1, this gives true.
		return getInt("baseVersion") > getIntByBase("baseVersion");
	}

	public String getAPP_gameUrl(){
		return getString("gameUrl");
	}

	public String getAPP_gameDir(){
		return internalStorage + "/game";
	}

	public String getAPP_preloadPath(){
		return internalStorage + "/preload";
	}
}
