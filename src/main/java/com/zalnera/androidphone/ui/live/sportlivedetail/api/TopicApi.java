/*
 * Reads and votes on topic polls. getTopics and voteTopic send their ids as string parameters and
 * share requestTopics, so both return the poll list parsed from the reply. The async variants
 * queue TopicListTask or TopicVoteTask on ThreadPool, and these tasks post their results to a
 * Handler.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalnera.android.data.database.TopicDao;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicApi {

    private static final String GET_URL = "http://sports.mobile.example/topic/v1/get";
    private static final String VOTE_URL = "http://sports.mobile.example/topic/v1/vote";
    
    public static List<Poll> getTopics(long businessId, int businessType) {
        Bundle params = new Bundle();
        params.putString("businessid", Long.toString(businessId));
        params.putString("businesstype", Integer.toString(businessType));
        return requestTopics(GET_URL, params);
    }
    
    public static List<Poll> voteTopic(long topicId, long optionId) {
        Bundle params = new Bundle();
        params.putString("topicid", Long.toString(topicId));
        params.putString("optionid", Long.toString(optionId));
        return requestTopics(VOTE_URL, params);
    }
    
    /**
     * Returns null on missing data, a non-200 code, no data array, or bad JSON (which is logged).
     * Otherwise it returns one Poll per array entry, in order, and an empty list for an empty
     * array.
     */
    private static List<Poll> requestTopics(String url, Bundle params) {
        String resource = HttpUtils.httpGets(url, params).getData();
        if (resource != null) {
            try {
                JSONObject json = new JSONObject(resource);
                if (json.getInt("code") == 200) {
                    JSONArray jsonarr = json.optJSONArray("data");
                    if (jsonarr != null) {
                        List<Poll> list = new ArrayList<Poll>();
                        for (int i = 0; i < jsonarr.length(); i ++) {
                            list.add(Poll.fromJson(jsonarr.optJSONObject(i)));
                        }
                        return list;
                    }
                }
            }
            catch (JSONException e) {
                LogUtils.error("TopicList");
            }
        }
        return null;
    }

    /**
     * The result arrives at the handler as a message with what 1.
     */
    public static void getTopicsAsync(long businessId, int businessType, Handler handler) {
        ThreadPool.add(new TopicListTask(businessId, businessType, handler));
    }
    
    /**
     * The vote is recorded in TopicDao on the calling thread right after queueing, without waiting
     * for the reply, so it is stored even if the request later fails.
     */
    public static void voteTopicAsync(long topicId, long optionId, Handler handler, Context c) {
        ThreadPool.add(new TopicVoteTask(topicId, optionId, handler));
        TopicDao.getInstance(c).insertTopic(topicId, optionId);
    }
}
