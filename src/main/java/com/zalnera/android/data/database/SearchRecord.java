/*
 * Holds one keyword and its search time from the SearchRecord table; no setters change them after
 * construction.
 */
package com.zalnera.android.data.database;

public class SearchRecord {
	private String keyword;
	private long searchTime;
	
	public SearchRecord(String keyword, long searchTime) {
		this.keyword = keyword;
		this.searchTime = searchTime;
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public long getSearchTime() {
		return searchTime;
	}
}
