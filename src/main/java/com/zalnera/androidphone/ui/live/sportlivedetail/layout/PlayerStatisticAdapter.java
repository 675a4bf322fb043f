/*
 * Lists a team statistics table by column: each item is one column of the TeamStatistics rows,
 * with column 0 left out, and drawing is handed to the owning LivePlayerStatisticView.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamStatistics;

class PlayerStatisticAdapter extends BaseAdapter {
    final LivePlayerStatisticView owner;
    private TeamStatistics statistics;

    PlayerStatisticAdapter(LivePlayerStatisticView view) {
        super();
        this.owner = view;
    }

    public void setStatistics(TeamStatistics statistics) {
        this.statistics = statistics;
        notifyDataSetChanged();
    }

    public String[] getColumnValues(int position) {
        // Gathers the value at index position from every row; unlike getView, it adds no offset.
        String[] result = new String[statistics.rows.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = statistics.rows[i].values[position];
        }
        return result;
    }

    @Override
    public int getCount() {
        // The item count is the first row's value count minus one: 5 values give 4 items, and null
        // or empty data gives 0.
        return statistics != null && statistics.rows != null
                && statistics.rows.length > 0 && statistics.rows[0].values != null
                ? statistics.rows[0].values.length - 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getColumnValues(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticHolder holder = null;
        // A new column view gets a StatisticHolder in its tag, and recycled views keep theirs.
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.live_playerstatistic_columu, parent, false);
            holder = new StatisticHolder(owner);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.row = (LinearLayout) convertView.findViewById(R.id.values);
            convertView.setTag(holder);
        }
        // Shifting by one skips column 0, so items 0 to 3 draw columns 1 to 4.
        owner.bindStatRow(convertView, statistics, position + 1);
        return convertView;
    }
}
