/*
 * Holds the parsed competition list; competitions is null when the reply has none.
 */
package com.zalnera.android.data.schedule.model;

import java.util.List;

public class CompetitionList extends BaseResult {

	public List<Competition> competitions;
	
	public CompetitionList() {}
}
