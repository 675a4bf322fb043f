/*
 * Vote result extending BaseResult with a list of VoteOption that starts empty until setVoteList
 * replaces it.
 */
package com.zalnera.androidphone.ui.detail.model;

import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;

public class OptionModel extends BaseResult{

	private ArrayList<VoteOption> voteList;
	
	public OptionModel() {
		voteList = new ArrayList<VoteOption>();
	}

	public void setVoteList(ArrayList<VoteOption> option) {
		this.voteList = option;
	}
	
	@Override
	public String toString() {
		return "OptionModel [voteList=" + voteList + "]";
	}

}
