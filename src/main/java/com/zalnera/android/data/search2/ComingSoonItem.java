/*
 * Turns JSON objects into ComingSoonItem records using org.json opt getters, so a missing key
 * gives 0, an empty string or false instead of throwing. A null object gives a null item, and a
 * null array gives a null list.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComingSoonItem {

	public int itemId;
	public String title;
	public String comingTime;
	public String pay;
	public boolean available;
	public int prevue;

	public static ComingSoonItem parse(JSONObject obj) {
		ComingSoonItem ret = null;
		if (obj != null) {
			ret = new ComingSoonItem();
			ret.itemId = obj.optInt("id");
			ret.title = obj.optString("title");
			ret.comingTime = obj.optString("comingTime");
			ret.available = obj.optBoolean("available");
			ret.pay = obj.optString("pay");
			ret.prevue = obj.optInt("isPrevue");
		}
		return ret;
	}

	public static List<ComingSoonItem> parseList(JSONArray ary) {
		List<ComingSoonItem> ret = null;
		if (ary != null) {
			ret = new ArrayList<ComingSoonItem>();
			for (int i = 0; i < ary.length(); i++) {
				// Each pass adds exactly one entry, so the list length matches the array length. A
				// slot that is not a JSON object adds a null entry.
				ret.add(ComingSoonItem.parse(ary.optJSONObject(i)));
			}
		}
		return ret;
	}

}
