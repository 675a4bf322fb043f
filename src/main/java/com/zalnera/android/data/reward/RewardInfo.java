/*
 * Carries a user's reward summary as parsed by RewardParser.parseRewardInfo: totals, a list size,
 * the error fields and, when the response has a non-empty "rewardlist", its records.
 */
package com.zalnera.android.data.reward;

import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;

public class RewardInfo extends BaseResult {

    public double payAmount;
    public int playerAmount;
    public int teamAmount;
    public int listSize;
    public int errorCode2;
    public String errorMsg;
    /**
     * Left null when "rewardlist" is missing or empty.
     */
    public ArrayList<RewardRecord> records;

    @Override
	public String toString() {
        return "MyRewardInfo [payAmount=" + payAmount + ", playerAmount=" + playerAmount + ", teamAmount=" + teamAmount + ", listSize="
                + listSize + ", errorCode=" + errorCode2 + ", errorMsg=" + errorMsg + "]";
    }

}
