/*
 * Reads an array of hit-field descriptions from JSON into HitField objects that expose their
 * values only through getters. The private fields are set only in parseList, so a HitField built
 * any other way keeps zero and null values.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HitField {

	private int fieldId;

	private String fieldName;

	private String displayName;

	private int fieldType;

	public static List<HitField> parseList(JSONArray ary) {
		List<HitField> ret = null;
		if (ary != null) {
			ret = new ArrayList<HitField>();
			for (int i = 0; i < ary.length(); i++) {
				HitField field = new HitField();
				JSONObject obj = ary.optJSONObject(i);
				// Missing keys give 0 for the ids and types and an empty string for the names.
				field.fieldId = obj.optInt("hitFieldId");
				field.fieldName = obj.optString("hitFieldName");
				field.displayName = obj.optString("displayName");
				field.fieldType = obj.optInt("hitFieldType");
				ret.add(field);
			}
		}
		return ret;
	}

	public int getFieldId() {
		return fieldId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public int getFieldType() {
		return fieldType;
	}

	public String getDisplayName() {
		return displayName;
	}

}
