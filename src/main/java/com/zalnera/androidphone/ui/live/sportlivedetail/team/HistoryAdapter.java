/*
 * Feeds the history ListView with past matches, taking them from the owning TeamHistoryFragment's
 * matchHistory each time the list asks for its count. Each row is inflated once. Its text views
 * are cached in a HistoryViewHolder kept as the view's tag, and the row is filled with competition
 * name, date, host, score and guest on alternating backgrounds.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.HistoricalMatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class HistoryAdapter extends BaseAdapter{
	
	final TeamHistoryFragment fragment;
	
	/**
	 * Set from fragment.matchHistory.matches inside getCount. getMatch reads it, so it reflects
	 * the data as of the last count.
	 */
	List<HistoricalMatch> matches;

	HistoryAdapter(TeamHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	public HistoricalMatch getMatch(int position) {
		return matches.get(position);
	}

	@Override
	public int getCount() {
		// Returns 0 when there is no history or no match list, so the ListView shows no rows.
		if(fragment.matchHistory != null) {
			matches = fragment.matchHistory.matches;
			if(matches!=null)
			return matches.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getMatch(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder hvh = null;
        if(convertView==null) {
            convertView = fragment.layoutInflater.inflate(R.layout.live_againsthistory_item, parent, false);
		hvh = new HistoryViewHolder(fragment);
		hvh.seasonName= (TextView)convertView.findViewById(R.id.seasonname);
		hvh.date = (TextView)convertView.findViewById(R.id.date);
		hvh.host = (TextView)convertView.findViewById(R.id.host);
		hvh.vs = (TextView)convertView.findViewById(R.id.vs);
		hvh.guest = (TextView)convertView.findViewById(R.id.guest);
            convertView.setTag(hvh);
        }else{
            hvh = (HistoryViewHolder) convertView.getTag();
        }
        // Odd positions get the gray background and even ones white, so position 0 is white and
        // position 1 is gray.
        if(position%2==1){
            convertView.setBackgroundResource(R.drawable.live_historyitem_gray);
        }else{
            convertView.setBackgroundResource(R.drawable.live_historyitem_white);
        }
        HistoricalMatch hd = getMatch(position);
        hvh.seasonName.setText(hd.competitionName);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The match date is read as epoch milliseconds and shown as year-month-day.
        hvh.date.setText(sdf.format(new Date(hd.date)));
        hvh.host.setText(hd.hostInfo.name);
        // The host score comes first, so hostScore 2 and guestScore 1 give "2:1".
        hvh.vs.setText(String.format("%d:%d", hd.hostScore, hd.guestScore));
        hvh.guest.setText(hd.guestInfo.name);
		return convertView;
	}

}
