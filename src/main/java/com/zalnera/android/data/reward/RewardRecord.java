/*
 * Holds one entry of a user's reward history, read from the "rewardlist" array by parseRewardInfo.
 * payAmount is NaN when absent, and each String field is empty rather than null when its key is
 * missing.
 */
package com.zalnera.android.data.reward;

import com.zalnera.android.data.model.BaseResult;

public class RewardRecord extends BaseResult {

    public String playerName;
    public String teamName;
    public double payAmount;
    public String createTime;
    public String userName;
    public String playerId;
    public String matchId;
    public String teamId;

    @Override
	public String toString() {
        return "RecordItem [playerName=" + playerName + ", teamName=" + teamName + ", payAmount=" + payAmount + ", createTime=" + createTime
                + ", userName=" + userName + ", playerId=" + playerId + ", matchId=" + matchId + ", teamId=" + teamId + "]";
    }

}
