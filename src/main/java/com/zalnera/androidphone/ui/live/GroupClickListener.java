/*
 * Swallows every group click by returning true, so tapping a group header never expands or
 * collapses that group.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final LiveDetailFragment owner;

    GroupClickListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
