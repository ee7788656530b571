/*
 * Builds an Intent that opens another installed app's launcher activity by package name, trying
 * the package manager's launch intent first and a hand-built one second.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class AppLauncher
{
	/**
	 * 通过activity的intent filter来打开activity
	 */
	private static Intent resolveLaunchIntent(Context context, String pkg)
	{
		// 通过将包名设置到 intent filter 来打开对应包名的app
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(pkg);
		List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(intent, 0);
		ResolveInfo info = null;
		String className = null;
		// Only the first matching launcher activity is used; with no match the intent keeps just
		// package, action and category, with no class set.
		if (resolveList != null && resolveList.size() > 0) {
			info = resolveList.iterator().next();
			if (info != null) {
				className = info.activityInfo.name;
			}
		}
		Intent launchIntent = new Intent();
		launchIntent.setPackage(pkg);

		if (!TextUtils.isEmpty(className)) {
			launchIntent.setClassName(pkg, className);
		}

		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return launchIntent;
	}

	public static Intent getLaunchIntent(Context context, String pkg)
	{
		Intent launchIntent = null;
		try {
			launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
			if (launchIntent == null) {	// 返回null时改用第二种方案
				launchIntent = resolveLaunchIntent(context, pkg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception also falls back, so a non-null intent is returned unless the fallback
			// itself throws; only the fallback adds FLAG_ACTIVITY_NEW_TASK.
			launchIntent = resolveLaunchIntent(context, pkg);
		}				
		return launchIntent;
	}
}
