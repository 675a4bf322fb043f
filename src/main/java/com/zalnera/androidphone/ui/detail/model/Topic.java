/*
 * Serializable topic that TopicLoader fills from one element of the reply's data array. Text
 * fields start as empty strings and the option list as an empty list, so a topic parsed without
 * options still returns a non-null list from getOptionsList.
 */
package com.zalnera.androidphone.ui.detail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Topic implements Serializable{

	private String topicId = "";
	private String subject  = "";
	private String title = "";
	private String icon = "";
	private String type = "";
	private ArrayList<TopicOption> optionsList;
	
	public Topic() {
		optionsList = new ArrayList<TopicOption>();
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Stores the given list as is; the parser passes a freshly built one.
	 */
	public void setOptionsList(ArrayList<TopicOption> optionsList) {
		this.optionsList = optionsList;
	}
	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<TopicOption> getOptionsList() {
		return optionsList;
	}

	@Override
	public String toString() {
		return "Topic [id=" + topicId + ", subject=" + subject + ", title="
				+ title + ", icon=" + icon + ", type=" + type + ", optionsList="
				+ optionsList + "]";
	}
	
}
