/*
 * Holds the parsed schedule: server time, paging markers and the list of matches.
 */
package com.zalnera.android.data.schedule.model;

import java.util.List;

public class ScheduleResult extends BaseResult {

	public String serverTime;
	public String nextPage;
	public String prevPage;
	public String previousPage;
	public List<Match> matches;
	
	public ScheduleResult() {
		
	}
	
	/**
	 * Returns the first match whose id equals matchId; it returns null when there are no matches
	 * or nothing matches.
	 */
	public Match findMatch(String matchId) {
		
		if (matches != null) {
			for (int i = 0; i < matches.size(); i++) {
				Match match = matches.get(i);
				if (match != null && match.id != null && match.id.equals(matchId)) {
					return match;
				}
			}
		}
		return null;
	}
}
