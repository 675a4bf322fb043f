/*
 * Holds navigation entries (id, name, count) parsed from JSON and offers helpers over a list of
 * them. findCountById looks up the count for an id, and sortById sorts the list with
 * NavigationItemComparator. For null input, the parsers give null, the lookup gives 0 and the sort
 * does nothing.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationItem {

    public int navigationId;
    public String name;
    public int count;

    /**
     * The loop does not stop at the first match, so when ids repeat the last count wins. For
     * example, ids 5, 7, 5 with counts 1, 2, 3 give 3 for id 5. No match gives 0.
     */
    public static int findCountById(List<NavigationItem> items, int id) {
        int ret = 0;
        if (items != null) {
            for (NavigationItem it : items) {
                if (it.navigationId == id) {
                    ret = it.count;
                }
            }
        }
        return ret;
    }

    public static NavigationItem parse(JSONObject obj) {
        NavigationItem ret = null;
        if (obj != null) {
            ret = new NavigationItem();
            ret.navigationId = obj.optInt("id");
            ret.name = obj.optString("name");
            ret.count = obj.optInt("count");
        }
        return ret;
    }

    public static List<NavigationItem> parseList(JSONArray ary) {
        List<NavigationItem> ret = null;
        if (ary != null) {
            ret = new ArrayList<NavigationItem>();
            for (int i = 0; i < ary.length(); i++) {
                ret.add(NavigationItem.parse(ary.optJSONObject(i)));
            }
        }
        return ret;
    }

    /**
     * Sorts the given list itself, so every holder of that list sees the new order.
     */
    public static void sortById(List<NavigationItem> items) {
        if (items != null) {
            Collections.sort(items, new NavigationItemComparator());
        }
    }

}
