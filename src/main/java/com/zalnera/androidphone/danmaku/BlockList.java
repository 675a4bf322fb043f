/*
 * Result holding the blocked usernames and keywords. Both lists start empty, and the getters
 * return the stored lists themselves, so changes made by callers alter this object.
 */
package com.zalnera.androidphone.danmaku;

import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;

// 用户屏蔽列表


public class BlockList extends BaseResult {

	private ArrayList<BlockUsername> usernames = new ArrayList<BlockUsername>();
	private ArrayList<BlockKeyword> keywords = new ArrayList<BlockKeyword>();

	public ArrayList<BlockUsername> getUsernames() {
		return usernames;
	}

	public ArrayList<BlockKeyword> getKeywords() {
		return keywords;
	}

	@Override
	public String toString() {
		return null;
	}

}
