/*
 * Holds the items and selected episode produced by PlayHistoryManager.buildHistoryResult together
 * with the manager that built them; only the item list is exposed.
 */
package com.zalnera.android.data.history;

import com.zalnera.android.data.model.ExtendedVideo;

import java.util.ArrayList;

public class PlayHistoryResult {

    final PlayHistoryManager owner;
    private ArrayList<ExtendedVideo> items;
    private ExtendedVideo selected;

    public PlayHistoryResult(PlayHistoryManager owner, ArrayList<ExtendedVideo> items, ExtendedVideo selected) {
        this.owner = owner;
        this.items = items;
        this.selected = selected;
    }

    public ArrayList<ExtendedVideo> getItems() {
        return items;
    }

}
