/*
 * Parses person records from JSON. parse copies title, coverPic and profession into name, imageUrl
 * and description, so both sets hold the same values afterwards. joinTitles turns a list of
 * persons into one comma-separated string.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonInfo {

	public int personId;

	public String title;

	public String coverPic;

	public String gender;

	public String profession;

	public String birthDate;

	public String birthPlace;

	public String status;
	// the search pages read these names; parse fills them
	public String name;
	public String imageUrl;
	public String description;

	public static PersonInfo parse(JSONObject obj) {
		PersonInfo ret = null;
		if (obj != null) {
			ret = new PersonInfo();
			ret.personId = obj.optInt("id");
			ret.title = obj.optString("title");
			ret.coverPic = obj.optString("coverPic");
			ret.gender = obj.optString("gender");
			ret.profession = obj.optString("prof");
			ret.birthDate = obj.optString("birthDate");
			ret.birthPlace = obj.optString("birthPlace");
			ret.status = obj.optString("status");
			ret.name = ret.title;
			ret.imageUrl = ret.coverPic;
			ret.description = ret.profession;
		}
		return ret;
	}

	/**
	 * Appends each title with a trailing comma, then drops the last character, so A and B give
	 * "A,B". An empty list gives an empty string. The list must not be null.
	 */
	public static String joinTitles(List<PersonInfo> persons) {
		StringBuilder ret = new StringBuilder();
		for (PersonInfo p : persons) {
			ret.append(p.title + ",");
		}
		if (ret.length() > 0) {
			ret.deleteCharAt(ret.length() - 1);
		}
		return ret.toString();
	}

	public static List<PersonInfo> parseList(JSONArray ary) {
		List<PersonInfo> ret = null;
		if (ary != null) {
			ret = new ArrayList<PersonInfo>();
			for (int i = 0; i < ary.length(); i++) {
				// A slot that is not a JSON object adds a null entry.
				ret.add(PersonInfo.parse(ary.optJSONObject(i)));
			}
		}
		return ret;
	}

}
