/*
 * Opens a URL in a web browser, preferring a fixed, ordered list of browser apps. openInBrowser
 * asks isPackageInstalled about each package and sends an ACTION_VIEW intent aimed at the first
 * installed one. If none is installed, it sends a plain ACTION_VIEW intent and lets the system
 * choose.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalnera.android.util.LogUtils;

public class BrowserLauncher {
	/**
	 * Matched by index with browserActivities, so both arrays must keep the same length and order;
	 * earlier entries take priority.
	 */
	private String[] browserPackages = { "com.android.browser", "com.UCMobile", "com.tencent.mtt",
			"com.baidu.browser.apps", "com.oupeng.mini.android",
			"com.android.chrome", "com.dolphin.browser.cn"};
	private String[] browserActivities = { "com.android.browser.BrowserActivity",
			"com.UCMobile.main.UCMobile", "com.tencent.mtt.MainActivity",
			"com.baidu.browser.framework.BdBrowserActivity",
			"com.opera.mini.android.Browser",
			"com.google.android.apps.chrome.Main",
			"mobi.mgeek.TunnyBrowser.BrowserActivity" };
	private boolean browserFound = false;
	private Context context;

	public BrowserLauncher(Context context) {
		this.context = context;
	}

	private boolean isPackageInstalled(Context ctx, String packageName) {
		
		// Reset on every check, so after the loop in openInBrowser the flag is false whenever no
		// listed package was installed.
		browserFound = false;
		
		PackageManager pm = ctx.getPackageManager();
		try {
			// Any exception here, such as the package being absent, leaves the flag false.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			browserFound = true;
		} catch (Exception e) {
		}
		
		return browserFound;
	}

	/**
	 * 如果用浏览器播放，尝试查找知名的浏览器
	 */
	public void openInBrowser(String url) {
		try {
			for (int i = 0; i < browserPackages.length; ++i) {
				if (isPackageInstalled(context, browserPackages[i])) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					intent.setClassName(browserPackages[i],
							browserActivities[i]);

					context.startActivity(intent);

					return;
				}
			}
			
			if (!browserFound) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				
				context.startActivity(intent);
			}
			
		} catch (Exception e) {
			// A failure to start even the chosen browser is only logged here; the plain fallback
			// intent is not tried in that case.
			LogUtils.info(e + "");
		}

	}
}
