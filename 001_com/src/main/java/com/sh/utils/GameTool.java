/*
 * Logging helper: Log writes "[level] msg" under tag GameTool, so level 0 gives "[0] gameDir:
 * ..."; printNativePath logs the three storage paths from APPConfig.
 */
package com.sh.utils;

import android.util.Log;

import com.sh.data.APPConfig;

public class GameTool {
	public static GameTool ins = new GameTool();

	public void Log(String msg, int level){
		Log.i("GameTool", "[" + level + "] " + msg);
	}

	//打印游戏目录
	public void printNativePath(){
		Log("internalStorage: " + APPConfig.ins.internalStorage, 0);
		Log("gameDir: " + APPConfig.ins.getAPP_gameDir(), 0);
		Log("preloadPath: " + APPConfig.ins.getAPP_preloadPath(), 0);
	}
}
