package com.sh.utils;

import android.app.AlertDialog;
import android.util.Log;

import com.sh.msg.MessageManager;
import com.dorvolin.schj1zcps.MainActivity;

public class MessageDialog {
	public static MessageDialog ins = new MessageDialog();

	public void Log(String msg){
		Log.i("MessageDialog", msg);
	}

	/** An alert with an OK button on the game activity, shown from its UI thread. */
	public void ShowAlert(final String msg){
		final MainActivity activity = MessageManager.ins.mainBaseActivity;
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show());
	}
}
