/*
 * Copies a JSON array of cells into a String array of the same length. Each call replaces values.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

/**
 * One row of a team's player statistics: the cells of one "data" array, as text, in order.
 */
public class StatisticRow {
    public String[] values;

    /**
     * A null array leaves values null.
     */
    public void parse(JSONArray cells) {
        if (cells != null) {
            values = new String[cells.length()];
            for (int i = 0; i < cells.length(); i++) {
                // optString converts numbers and other values to text.
                values[i] = cells.optString(i);
            }
        }
    }
}
