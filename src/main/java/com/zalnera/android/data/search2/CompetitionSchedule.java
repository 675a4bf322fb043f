/*
 * Builds CompetitionSchedule records from JSON. parseList passes each array slot through parse,
 * and a null array or object gives null rather than an empty result. VideoInfo uses these records
 * for its current, today and full program lists.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionSchedule {

	public String name;
	public String date;
	public String time;
	public String startTime;
	public String endTime;
	public int competitionId;

	public static CompetitionSchedule parse(JSONObject obj) {
		CompetitionSchedule ret = null;
		if (obj != null) {
			ret = new CompetitionSchedule();
			ret.name = obj.optString("name");
			ret.date = obj.optString("date");
			ret.time = obj.optString("time");
			ret.startTime = obj.optString("startTime");
			ret.endTime = obj.optString("endTime");
			// A missing or non-numeric competitionId gives -1, unlike the int fields in the
			// sibling parsers, which default to 0.
			ret.competitionId = obj.optInt("competitionId", -1);
		}
		return ret;
	}

	public static List<CompetitionSchedule> parseList(JSONArray ary) {
		List<CompetitionSchedule> ret = null;
		if (ary != null) {
			ret = new ArrayList<CompetitionSchedule>();
			for (int i = 0; i < ary.length(); i++) {
				ret.add(CompetitionSchedule.parse(ary.optJSONObject(i)));
			}
		}
		return ret;
	}

}
