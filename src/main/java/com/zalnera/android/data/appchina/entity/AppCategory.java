/*
 * Holds one app category, or a group of nested categories, read from server JSON by fromJson.
 * fromJson recurses into the optional children array. Only getters are public, so instances do not
 * change after construction.
 */
package com.zalnera.android.data.appchina.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCategory implements Serializable {

    private int id;
    private String name;
    private String description;
    private ArrayList<AppCategory> children;

    /**
     * @param jsonObject 必要字段为 id, name, description（图标地址）；分类组另有 children
     */
    public static AppCategory fromJson(JSONObject jsonObject) throws JSONException {
        // children stays null when the key is absent and becomes an empty list when the array is
        // present but empty. Callers must handle both cases.
        AppCategory category = new AppCategory();

        category.id = jsonObject.getInt("id");
        category.name = jsonObject.getString("name");
        category.description = jsonObject.getString("description");
        JSONArray childArray = jsonObject.optJSONArray("children");
        if (childArray != null) {
            category.children = new ArrayList<>();
            for (int i = 0; i < childArray.length(); i++) {
                // Recursion allows any depth of nesting. A child missing id, name or description
                // throws and fails the whole parent.
                category.children.add(fromJson(childArray.getJSONObject(i)));
            }
        }

        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<AppCategory> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        // description and children are left out of this string.
        return "id:" + getId() + ",name:" + getName();
    }
}
