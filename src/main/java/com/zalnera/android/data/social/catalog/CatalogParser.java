/*
 * Collects names from a JSON array: the name field of object items and the text form of any other
 * item.
 */
package com.zalnera.android.data.social.catalog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取分类数组里每项的名称
 */
public class CatalogParser {

    public static List<String> parse(JSONArray array) {
        List<String> names = new ArrayList<String>();
        if (array == null) {
            // A null array yields an empty list, not null.
            return names;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                String name = ((JSONObject) item).optString("name");
                // Objects with an empty or missing name are skipped, and so are null slots.
                if (name.length() > 0) {
                    names.add(name);
                }
            } else if (item != null) {
                names.add(item.toString());
            }
        }
        return names;
    }
}
