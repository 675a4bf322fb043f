/*
 * Turns a promotion response body into a Promotion built from the first element of its "data"
 * array, mapping numeric codes to type names on the way. It returns null when the input is empty,
 * "success" is not "true" or the array is empty. A JSON error raised before the object is built is
 * logged and also yields null.
 */
package com.zalnera.android.data.promotion;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionParser {

	/**
	 * Maps clicktype codes 3, 4 and 5 to "html5", "native" and "web". Any other code gives null,
	 * including the 0 that optInt returns for a missing key.
	 */
	private String toClickType(int target) {

		String _target = null;

		switch (target) {
			case 3:
				_target = "html5";
				break;
			case 4:
				_target = "native";
				break;
			case 5:
				_target = "web";
				break;
		}

		return _target;
	}
	
	/**
	 * Same pattern for tid: "2", "3" and "4" become the text, image and image-text type names, and
	 * anything else, empty included, gives null.
	 */
	private String toTidType(String tid){
		if(!TextUtils.isEmpty(tid)){
			if("2".equals(tid)){
				return "t_text";
			}else if("3".equals(tid)){
				return "t_image";
			}else if("4".equals(tid)){
				return "t_image_text";
			}
		}
		return null;
	}
	
	// 0 = top, 1 = bottom, -1 = unknown
	private int toDisplayPosition(String position){int __position=-1;
		if(!TextUtils.isEmpty(position)){
			if("top".equalsIgnoreCase(position)){
				__position=0;
			}else if("bottom".equalsIgnoreCase(position)){
				__position=1;
			}
		}
		return __position;
	}

	public Promotion parse(String data) {

		if (TextUtils.isEmpty(data)) {
			return null;
		}

		Promotion promotion = null;

		try {
			JSONObject json_all = new JSONObject(data);

			if (json_all == null) {
				return null;
			}

			// optString returns "" for a missing key, so a response without "success" is rejected;
			// the comparison ignores case.
			if (!"true".equalsIgnoreCase(json_all.optString("success"))) {
				return null;
			}

			// A missing or non-array "data" makes getJSONArray throw, and the catch turns that
			// into a null result.
			if (json_all.getJSONArray("data") == null) {
				return null;
			}

			JSONArray data_json_arr = json_all.getJSONArray("data");
			if (data_json_arr == null || data_json_arr.length() <= 0) {
				return null;
			}

			// Only the first entry is read; later entries are ignored.
			JSONObject json_info = data_json_arr.getJSONObject(0);


			promotion = new Promotion();
			promotion.tid=toTidType(json_info.optString("tid"));
			promotion.title = json_info.optString("title");
			promotion.subtitle = json_info.optString("subtitle");
			promotion.icon = json_info.optString("icon");
			promotion.img = json_info.optString("img");
			int type = json_info.optInt("clicktype");
			promotion.target = toClickType(type);
			promotion.link = json_info.optString("linkurl");
			promotion.displayPosition=toDisplayPosition(json_info.optString("displayposition"));
			promotion.text = json_info.optString("text");
			// optInt gives 0 for a missing id, so id becomes "0" rather than null.
			promotion.id = json_info.optInt("id") + "";
			promotion.name = json_info.optString("name");
			// When the key is absent, position takes the string "7".
			promotion.position = json_info.optString("position", "7");

		} catch (Exception e) {
			LogUtils.error("" + e);
        }

		return promotion;
	}

}
