/*
 * Loads the profile screen's data in the background and reports each step to the activity's
 * handler. With no cached mobile number it posts 3, which starts the binding flow. Otherwise it
 * posts 1, queries card details once for type 1, posts 6 when details exist, may refresh the
 * cached order flag for type 1, and ends with 4 to redraw the buy controls. Exceptions are logged
 * and end the run without a final message.
 */
package com.zalnera.androidphone.ui.unicom;

import android.text.TextUtils;

import com.zalnera.android.data.unicom.CardQueryResult;
import com.zalnera.android.data.unicom.UnicomFlagChecker;
import com.zalnera.android.data.unicom.CardQueryClient;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;

class PackageInfoThread extends Thread {

	private WeakReference<UnicomActivity> activityRef;

	public PackageInfoThread(UnicomActivity activity) {
		activityRef = new WeakReference<UnicomActivity>(activity);
	}

	@Override
	public void run() {
		try {
			String username = UnicomCache.getMob(activityRef.get());
			if (TextUtils.isEmpty(username)) {
				username = UnicomCache.getMob(activityRef.get());
				if (TextUtils.isEmpty(username)) {
					activityRef.get().handler.sendEmptyMessage(3);
					return;
				}
			}
			activityRef.get().handler.sendEmptyMessage(1);
			int type = UnicomCache.getWapEnum(activityRef.get());
			// 上海联通流量查询
			if (type == 1) {
				// packageInfo lives on the activity, so reloads after sub-activities reuse it and
				// skip the query.
				if (activityRef.get().packageInfo == null) {
					CardQueryResult queryResult = CardQueryClient.queryCard(username);
					// Only a result code of "0" counts as success; otherwise packageInfo stays
					// null and message 6 is not sent.
					if (queryResult != null && "0".equals(queryResult.result)) {
						activityRef.get().packageInfo = queryResult;
						LogUtils.error("获取套餐信息成功");
					} else {
						LogUtils.error("获取套餐信息失败");
					}
				}
			}
			if (activityRef.get().packageInfo != null) {
				activityRef.get().handler.sendEmptyMessage(6);
			}
			int order = UnicomCache.getOrder(activityRef.get());
			// A known order (0, 1 or 2) or type 99 skips the remote check. Only type 1 with any
			// other order value asks UnicomFlagChecker, where "1" saves 1 and "2" saves 0.
			if (order == 1 || order == 0 ||
			        order == 2 || type == 99) {
			} else if (type == 1) {
				String result = UnicomFlagChecker.queryFlag(username);
				if ("1".equals(result)) {
					UnicomCache.saveOrder(activityRef.get(),1);
					LogUtils.error("已经购买了套餐");
				} else if ("2".equals(result)) {
					UnicomCache.saveOrder(activityRef.get(),0);
					LogUtils.error("未购买套餐");
				} else {
					LogUtils.error("获取上海联通订购关系失败");
				}
			}
			// Sent even when the flag query failed, so the loading dialog is dismissed whenever
			// this point is reached.
			activityRef.get().handler.sendEmptyMessage(4);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
