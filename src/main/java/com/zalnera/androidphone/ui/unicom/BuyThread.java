/*
 * Runs the purchase check off the UI thread by fetching pipe info for the stored UUID. A price of
 * "1" or "2" saves order state 1 in UnicomCache and posts message 7; a null result or any other
 * price posts 8. The activity is held through a WeakReference, so this thread does not keep it
 * alive.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;

import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.dac2.ExtraReport;
import com.zalnera.android.data.unicom.PipeInfo;
import com.zalnera.android.data.unicom.PipeInfoFetcher;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;

class BuyThread extends Thread {

	private WeakReference<UnicomActivity> activityRef;

	public BuyThread(UnicomActivity activity) {
		activityRef = new WeakReference<UnicomActivity>(activity);
	}

	@Override
	public void run() {
		try {
			PipeInfo pipeInfo = PipeInfoFetcher.fetchPipeInfo(activityRef.get(),
					UUIDDatabaseHelper.getInstance(activityRef.get()).getUUID());
			// A null result or an empty price skips to the failure path and message 8.
			if (pipeInfo != null && !"".equals(pipeInfo.price)) {
				LogUtils.error("buy:pay:" + pipeInfo.price);
				if ("1".equals(pipeInfo.price) || "2".equals(pipeInfo.price)) {
					if("1".equals(pipeInfo)){
						// 联通代扣购买成功
						ExtraReport extralReport = new ExtraReport(AppUtils.createClientInfo((Context) activityRef.get()));
						extralReport.urlTag = "0";
						extralReport.extraName = UnicomCache.getMob(activityRef.get());
						extralReport.ratio = 10.0;
						
						DacReporter.create(activityRef.get()).send(extralReport);
					}
					
					// Saving order 1 before posting 7 lets updateBuyState, which the handler calls
					// for 7, show the bought state.
					UnicomCache.saveOrder(activityRef.get(),1);
					activityRef.get().handler.sendEmptyMessage(7);
					LogUtils.error("已经购买了套餐");
					return;
				}
			}
			LogUtils.error("购买失败");
			activityRef.get().handler.sendEmptyMessage(8);
		} catch (Exception e) {
			// Any exception, including one caused by a collected activity whose get() returned
			// null, is only logged, and no message is posted.
			LogUtils.error(e.toString(), e);
		}
	}
}
