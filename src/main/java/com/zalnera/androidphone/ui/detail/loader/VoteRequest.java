/*
 * Sends the topic and option ids over HTTP, parses the reply into the loader's voteModel, and
 * sends message 1 when a model was parsed and 2 otherwise. An exception ends the run without any
 * message, so the callback is not called.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

class VoteRequest implements Runnable {

	final VoteLoader loader;
	final String topicId;
	final String optionId;

	VoteRequest(VoteLoader loader, String topicId ,String optionId) {
		this.loader = loader;
		this.topicId =topicId;
		this.optionId=optionId;
	}

	@Override
	public void run() {
		try {
			Bundle params = new Bundle();
			params.putString("topicid", topicId);
			params.putString("optionid", optionId);
			String result = HttpUtils.httpGets("http://service.example/topic/v1/vote", params).getData();
			loader.voteModel = loader.parseVoteModel(result);
			if(loader.voteModel != null){
				loader.handler.sendEmptyMessage(1);
			}else{
				loader.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
		
		}
	}
}
