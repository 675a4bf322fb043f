/*
 * Topic reply extending BaseResult; the list starts empty and TopicLoader replaces it with the
 * parsed topics.
 */
package com.zalnera.androidphone.ui.detail.model;

import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;

public class TopicModel extends BaseResult{

	private ArrayList<Topic> topicList;
	
	public TopicModel() {
		topicList = new ArrayList<Topic>();
	}

	public ArrayList<Topic> getTopicList() {
		return topicList;
	}

	public void setTopicList(ArrayList<Topic> topicList) {
		this.topicList = topicList;
	}

	@Override
	public String toString() {
		return "TopicModel [topicList=" + topicList + "]";
	}
	
}
