package com.zalnera.androidphone.ui.detail;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group click listener that consumes every group click.
 */
class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    /**
     * Owner fragment used to manage expandable list interactions.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the listener bound to the given fragment.
     *
     * @param owner hosting fragment
     */
    GroupClickBlocker(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so tapping a group header never expands or
        // collapses it.
        return true;
    }
}
