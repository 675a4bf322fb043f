/*
 * Holds the reward and membership status codes that VipJsonParser reads from the "mvipinfo"
 * object, with -1 for a missing field.
 */
package com.zalnera.android.data.vip;

import com.zalnera.android.data.model.BaseResult;

public class MVipQueryInfo extends BaseResult {
	public int rewardStatus;
	public int mvipStatus;

	@Override
	public String toString() {
		return "MVipQueryInfo [rewardStatus=" + rewardStatus
				+ ", mvipStatus=" + mvipStatus + "]";
	}

}
