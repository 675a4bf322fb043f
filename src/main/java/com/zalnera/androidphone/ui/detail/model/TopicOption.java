/*
 * Serializable option used by both topics and votes, filled from one element of an options array.
 * Fields start as empty strings and false; flag has a setter but is read only by toString.
 */
package com.zalnera.androidphone.ui.detail.model;

import java.io.Serializable;

public class TopicOption implements Serializable{

	private String optionId = "";
	private String optionText  = "";
	private String result = "";
	private boolean flag = false;
	
	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getOptionText() {
		return optionText;
	}

	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "Option [id=" + optionId + ", option=" + optionText + ", result="
				+ result + ", flag=" + flag + "]";
	}
	
}
