/*
 * Converts two JSON reward responses into model objects. parseRewardInfo reads a user's summary
 * and an optional "rewardlist" into a RewardInfo, refusing any response whose errorCode is not 0.
 * parseRankList reads "playerList" into RewardRankItem objects through parseRankItems. Both public
 * methods return null for empty input and log parse exceptions instead of throwing.
 */
package com.zalnera.android.data.reward;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardParser {

    public RewardInfo parseRewardInfo(String data) {
        RewardInfo result = null;

        if (TextUtils.isEmpty(data)) {
            return result;
        }

        try {
            JSONObject obj = new JSONObject(data);

            if (obj == null) {
                return null;
            }

            // Defaulting to 1 means a response with no errorCode is treated as an error and gives
            // null.
            int errCode = obj.optInt("errorCode", 1);

            if (errCode != 0) {
                return null;
            }

            result = new RewardInfo();

            // Holds 0 here, since every non-zero code has already returned.
            result.errorCode2 = obj.getInt("errorCode");
            result.errorMsg = obj.optString("errorMsg");
            result.listSize = obj.optInt("listSize");
            // optDouble yields NaN, not 0, for a missing payAmount; the same holds for each record
            // below.
            result.payAmount = obj.optDouble("payAmount");
            result.playerAmount = obj.optInt("playerAmount");
            result.teamAmount = obj.optInt("teamAmount");

            if (obj.has("rewardlist")) {

                JSONArray rewardlistArray = obj.optJSONArray("rewardlist");

                if (rewardlistArray != null && rewardlistArray.length() > 0) {

                    RewardRecord item;
                    ArrayList<RewardRecord> array = new ArrayList<RewardRecord>();

                    // If an element is not a JSON object, getJSONObject throws. The catch then
                    // returns result with its totals set but records still null.
                    for (int i = 0; i < rewardlistArray.length(); i++) {

                        JSONObject jsonItem = rewardlistArray.getJSONObject(i);

                        item = new RewardRecord();

                        item.userName = jsonItem.optString("userName");
                        item.payAmount = jsonItem.optDouble("payAmount");
                        item.playerId = jsonItem.optString("playerId");
                        item.playerName = jsonItem.optString("playerName");
                        item.teamId = jsonItem.optString("teamId");
                        item.teamName = jsonItem.optString("teamName");
                        item.createTime = jsonItem.optString("createTime");
                        item.matchId = jsonItem.optString("matchId");

                        array.add(item);
                    }

                    result.records = array;
                }
            }

        } catch (Exception e) {
            LogUtils.error("" + e);
        }

        return result;
    }

    /**
     * Builds one RewardRankItem per element, tagging each with pageIndex and marking the first
     * three as top3. It returns null for a null or empty array. If an element is not an object,
     * the exception is logged and the list keeps only the items read before it.
     */
    private ArrayList<RewardRankItem> parseRankItems(JSONArray rewardlistArray, int pageIndex) {

        ArrayList<RewardRankItem> array = null;

        if (rewardlistArray == null || rewardlistArray.length() == 0) {
            return null;
        }

        try {
            RewardRankItem item;

            array = new ArrayList<RewardRankItem>();

            for (int i = 0; i < rewardlistArray.length(); i++) {
                JSONObject jsonItem = rewardlistArray.getJSONObject(i);

                item = new RewardRankItem();

                item.rank = jsonItem.optInt("rank");
                item.playerId = jsonItem.optString("playerId");
                item.playerName = jsonItem.optString("playerName");
                item.teamId = jsonItem.optString("teamId");
                item.teamName = jsonItem.optString("teamName");
                item.rewardAmount = jsonItem.optString("rewardAmount");
                item.userName = jsonItem.optString("userName");
                item.pageIndex = pageIndex;

                // Array position, not the rank field, decides top3: indexes 0, 1 and 2 are marked
                // whatever rank values they carry.
                if (i < 3) {
                    item.top3 = true;
                } else {
                    item.top3 = false;
                }

                array.add(item);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return array;
    }

    public ArrayList<RewardRankItem> parseRankList(String data) {

        ArrayList<RewardRankItem> result = null;

        if (TextUtils.isEmpty(data)) {
            return result;
        }

        try {
            JSONObject obj = new JSONObject(data);

            if (obj != null) {
                if (obj.has("playerList")) {
                    JSONArray array = obj.optJSONArray("playerList");
                    if (array != null) {
                        // Items from this path carry pageIndex -1. A missing or non-array
                        // "playerList" leaves the result null.
                        result = parseRankItems(array, -1);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

        return result;
    }

}
