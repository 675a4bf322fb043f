/*
 * Consumes every group header click by returning true, so the expandable list never runs its
 * default expand or collapse on a tap.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener2 implements ExpandableListView.OnGroupClickListener {

    final LiveTabListBuilder builder;

    GroupClickListener2(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }
}
