/*
 * Holds the five text views of one history row so HistoryAdapter can refill a recycled row without
 * looking them up again.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.widget.TextView;

class HistoryViewHolder {
	
	final TeamHistoryFragment fragment;

	HistoryViewHolder(TeamHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
		public TextView seasonName;
	    public TextView date;
	    public TextView host;
	    public TextView vs;
	    public TextView guest;
}
