/*
 * Serializable vote entry holding an id and its TopicOption list; both are only set and are read
 * only by toString.
 */
package com.zalnera.androidphone.ui.detail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteOption implements Serializable{

	private String voteId = "";
	private ArrayList<TopicOption> optionList;

	public VoteOption() {
		optionList = new ArrayList<TopicOption>();
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public void setOptionList(ArrayList<TopicOption> optionList) {
		this.optionList = optionList;
	}

	@Override
	public String toString() {
		return "VoteOption [id=" + voteId + ", optionList=" + optionList + "]";
	}
	
	
}
