/*
 * Singleton gateway to three reward endpoints reached by HttpUtils GET requests. fetchRankList and
 * fetchRewardInfo build a query, download the body and pass it to RewardParser. fetchIcon reads a
 * JSON array directly and picks one field. Every method catches exceptions, logs them and returns
 * null, so callers see a failure and an empty result the same way.
 */
package com.zalnera.android.data.reward;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class RewardService {

    private static RewardService instance = null;

    private RewardService() {
    }

	public static RewardService getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two racing threads from each creating an
			// instance.
			synchronized (RewardService.class) {
				if (instance == null) {
					instance = new RewardService();
				}
			}
		}

		return instance;
	}

    /**
     * 获取礼物排行榜列表
     */
    public ArrayList<RewardRankItem> fetchRankList(String teamId) {

        ArrayList<RewardRankItem> list = null;

        try {
            // An empty teamId returns null before any request is made.
            if (TextUtils.isEmpty(teamId)) {
                return list;
            }

            String url = "http://vipapi.example/footballPlayer/list?" + "format=json&teamId=" + teamId;
            String data = HttpUtils.httpGets(url, null).getData();

            list = new RewardParser().parseRankList(data);

        } catch (Exception e) {
            LogUtils.error("" + e);
        }

        return list;
    }

	/**
	 * 获取用户打赏信息
	 */
	public RewardInfo fetchRewardInfo(String username, int pageid, int pagesize) {

        // Null on network failure or when the response's errorCode is not 0. username is encoded;
        // pageid and pagesize go into the query as given.
        RewardInfo info = null;

        try {
            String url = "http://vipapi.example/rewardRank/userRewardInfo?" + "format=json&username=" + Uri.encode(username) + "&pageid=" + pageid + "&pagesize=" + pagesize;
            String data = HttpUtils.httpGets(url, null).getData();
            info = new RewardParser().parseRewardInfo(data);

        } catch (Exception e) {
            LogUtils.error("" + e);
        }

        return info;
	}

    /**
     * Looks up an icon by name and returns its "pc_icon" value. It returns null for an empty name
     * or an empty body. It also returns null when the response array does not hold exactly one
     * entry: with two matches, for example, nothing is returned.
     */
    public String fetchIcon(String name) {
        String iconUrl = null;
        String url = null;
        try {

            if(TextUtils.isEmpty(name))
                return null;

            url = "http://live.example/api/icon_info?format=json&name="+name;
            String data = HttpUtils.httpGets(url, null).getData();
            if(!TextUtils.isEmpty(data)){
                JSONArray array = new JSONArray(data);

                if(array!=null && array.length()==1){
                    iconUrl = array.getJSONObject(0).optString("pc_icon");
                }
            }

        }catch (Exception e){
            LogUtils.error("" + e);
        }

        return iconUrl;
    }

}
