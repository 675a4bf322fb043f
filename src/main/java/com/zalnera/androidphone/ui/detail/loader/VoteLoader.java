/*
 * Submits a vote. loadVote queues a VoteRequest on ThreadPool, which stores parseVoteModel's
 * result in voteModel and signals VoteHandler to call the callback on the thread that built the
 * loader. The reply has the same shape as for topics, but each data element keeps only an id and
 * its options.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.OptionModel;
import com.zalnera.androidphone.ui.detail.model.TopicOption;
import com.zalnera.androidphone.ui.detail.model.VoteOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteLoader {

	/**
	 * Bound by the no-argument Handler constructor to the Looper of the thread constructing the
	 * loader.
	 */
	Handler handler = new VoteHandler(this);
	OptionModel voteModel;
	VoteCallback callback;
	
	public VoteLoader() {
	
	}

	/**
	 * Null for empty input, a missing or empty data array, a code other than 200 or any JSON
	 * error; options are read as for topics, reusing TopicOption.
	 */
	final OptionModel parseVoteModel(String data) {
		if(TextUtils.isEmpty(data))
			return null;
		OptionModel voteInfo = new OptionModel();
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
				ArrayList<VoteOption> voteList = new ArrayList<VoteOption>();
				JSONObject jsonItem = null;
				VoteOption voteItem = null;
				for (int i = 0; i < dataArray.length(); i++) {
					jsonItem = dataArray.getJSONObject(i);
					voteItem = new VoteOption();
					voteItem.setVoteId(jsonItem.optString("id"));
					JSONArray jsonOptionArray = jsonItem.optJSONArray("options");
					// A vote entry without options keeps the empty list from the VoteOption
					// constructor.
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
						voteItem.setOptionList(option);
					}
					voteList.add(voteItem);
				}
				voteInfo.setVoteList(voteList);
			}
			if(voteInfo != null){
				voteInfo.setErrorCode(code);
				voteInfo.setMessage(msg);
			}
		} catch (Exception e) {
			voteInfo = null;
			LogUtils.error("vote error "+e.getMessage());
		}
		return voteInfo;
	}
	
	/**
	 * Replaces any earlier callback; the first argument is sent as topicid and the second as
	 * optionid.
	 */
	public void loadVote(String businessid, String optionid , VoteCallback cb) {
		callback = cb;
		ThreadPool.add(new VoteRequest(this,businessid,optionid));
	}
}
