/*
 * Holds one row of the reward rank list. parseRankItems fills every field, sets top3 for the first
 * three array entries and sets pageIndex to the value its caller passes, which is -1 from
 * parseRankList.
 */
package com.zalnera.android.data.reward;

import com.zalnera.android.data.model.BaseResult;

public class RewardRankItem extends BaseResult {

    public int rank;
    public String playerId;
    public String playerName;
    public String teamId;
    public String teamName;
    public String rewardAmount;
    public String userName;

    public boolean top3 = false;
    public int pageIndex;

    @Override
	public String toString() {
        return "RewardRankItem [rank=" + rank + ", playerId=" + playerId + ", playerName=" + playerName + ", teamId=" + teamId + ", teamName=" + teamName
                + ", rewardAmount=" + rewardAmount + "]";
    }

}
