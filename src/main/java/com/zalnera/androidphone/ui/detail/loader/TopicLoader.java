/*
 * Loads topics for a business id and type. loadTopic queues a TopicRequest on ThreadPool, the
 * request stores parseTopicModel's result in topicModel, and TopicHandler hands it to the callback
 * on the thread that built the loader. parseTopicModel turns the JSON reply into Topic objects
 * with their TopicOption lists.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.Topic;
import com.zalnera.androidphone.ui.detail.model.TopicModel;
import com.zalnera.androidphone.ui.detail.model.TopicOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicLoader {

	/**
	 * Built with the no-argument Handler constructor, so it posts to the Looper of the thread
	 * constructing the loader.
	 */
	Handler handler = new TopicHandler(this);
	TopicModel topicModel;
	TopicCallback callback;
	
	public TopicLoader() {
	
	}

	/**
	 * Returns null for empty input, a missing or empty data array, a code other than 200 (a
	 * missing code reads as 0), or any JSON error such as a non-object element; missing strings
	 * become empty and a missing flag false, as org.json's opt methods give.
	 */
	final TopicModel parseTopicModel(String data) {
		if(TextUtils.isEmpty(data))
			return null;
		TopicModel topicInfo = new TopicModel();
		try {
			JSONObject jsonResult = new JSONObject(data);
			int code = jsonResult.optInt("code");
			String msg = jsonResult.optString("msg");
			JSONArray dataArray = jsonResult.optJSONArray("data");
			if (dataArray == null || dataArray.length() == 0 )
				return null;
			if(code != 200){
				return null;
			}else{
				ArrayList<Topic> topicList = new ArrayList<Topic>();
				JSONObject jsonItem = null;
				Topic topicItem = null;
				for (int i = 0; i < dataArray.length(); i++) {
					jsonItem = dataArray.getJSONObject(i);
					topicItem = new Topic();
					topicItem.setTopicId(jsonItem.optString("id"));
					topicItem.setSubject(jsonItem.optString("subject"));
					topicItem.setIcon(jsonItem.optString("icon"));
					topicItem.setType(jsonItem.optString("type"));
					topicItem.setTitle(jsonItem.optString("title"));
					JSONArray jsonOptionArray = jsonItem.optJSONArray("options");
					// A topic without options keeps the empty list its constructor creates.
					if(jsonOptionArray != null && jsonOptionArray.length() > 0 ){
						ArrayList<TopicOption> option = new ArrayList<TopicOption>();
						JSONObject jsonOption = null;
						TopicOption optionItem = null;
						for(int j = 0;j < jsonOptionArray.length();j++){
							jsonOption = jsonOptionArray.getJSONObject(j);
							optionItem = new TopicOption();
							optionItem.setOptionId(jsonOption.optString("id"));
							optionItem.setOptionText(jsonOption.optString("option"));
							optionItem.setResult(jsonOption.optString("result"));
							optionItem.setFlag(jsonOption.optBoolean("flag"));
							option.add(optionItem);
						}
						topicItem.setOptionsList(option);
					}
					topicList.add(topicItem);
				}
				topicInfo.setTopicList(topicList);
			}
			if(topicInfo != null){
				topicInfo.setErrorCode(code);
				topicInfo.setMessage(msg);
			}
		} catch (Exception e) {
			topicInfo = null;
			LogUtils.error("get topic error "+e.getMessage());
		}
		return topicInfo;
	}
	
	public void loadTopic(String businessId, String businessType , TopicCallback cb) {
		// Replaces any earlier callback; every request writes the same topicModel.
		callback = cb;
		ThreadPool.add(new TopicRequest(this,businessId,businessType));
	}
}
