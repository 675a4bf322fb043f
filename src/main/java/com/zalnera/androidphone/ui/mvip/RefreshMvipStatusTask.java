/*
 * Background job that asks VipApiClient for MVip info and stores whether the reward was received.
 * A rewardStatus of 1 sets the got flag; any other status, or a null reply, clears it and so
 * removes one of checkAndShowMVipDialog's early-return conditions.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.vip.MVipQueryInfo;
import com.zalnera.android.data.vip.VipApiClient;

final class RefreshMvipStatusTask implements Runnable {

	final Context context;
	
	RefreshMvipStatusTask(Context context){
		this.context = context;
	}
	
	@Override
	public void run() {
		MVipQueryInfo queryInfo = new VipApiClient().fetchMVipInfo(context);
		if(queryInfo != null && queryInfo.rewardStatus == 1){
			AccountPreferences.setMVipGot(context, true);
		}
		else{
			AccountPreferences.setMVipGot(context, false);
		}
	}
}
