/*
 * Base for request objects that serialize themselves: a subclass's buildJson writes its fields
 * into one JSONObject through the put helpers. toString returns that object as text, so buildJson
 * must run first or the output is {}.
 */
package com.zalnera.android.data.search3;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {
    /**
     * Created once per instance and reused, so calling buildJson again overwrites the same keys
     * rather than starting fresh.
     */
    private JSONObject json = new JSONObject();

    protected void putInt(String name, int value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putString(String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each child before adding it, so nested models turn into nested JSON recursively; a
     * null list becomes an empty array.
     */
    protected void putList(String name, List<? extends JsonModel> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (JsonModel t : list) {
                t.buildJson();
                array.put(t.getJson());
            }
        }
        try {
            json.put(name, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putBoolean(String name, boolean value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void buildJson();

    protected JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
