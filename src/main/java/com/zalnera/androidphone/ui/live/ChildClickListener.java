/*
 * Opens the live detail screen for a tapped match row, looking the match up in the builder's
 * adapter by group and child position.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.network.ParseUtil;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final LiveTabListBuilder builder;

    ChildClickListener(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Null when no match sits at that position, and then nothing is started.
        Match match = this.builder.adapter.getFeedItem(groupPosition, childPosition);
        if (match != null) {
            int parseInt = ParseUtil.parseInt(match.id);
            Intent intent = new Intent(this.builder.context, LiveDetailActivity.class);
            intent.putExtra("competitionid", parseInt);
            intent.putExtra("view_from", 57);
            intent.putExtra("version", 1);
            this.builder.context.startActivity(intent);
        }
        // The click is reported as handled even when no match was found.
        return true;
    }
}
