/*
 * Shows a team's past matches in a ListView with a gray header row, or a no-data placeholder when
 * there is no history. Data can arrive before or after the view exists. setTeamDetail stores the
 * history and redraws only once the adapter is there, and onViewCreated draws whatever is stored.
 * The view tree is built once and reused when the view is recreated.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.HistorySummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

public class TeamHistoryFragment extends Fragment {
	
	HistorySummary matchHistory;
	
	private View rootView;
	
	private ListView listView;
	
	private HistoryAdapter adapter;
	
	private View noDetailView;
	
	public TeamHistoryFragment() {
	}
	
	public void setTeamDetail(TeamDetail teamDetail) {
		// A null detail leaves any previously stored history in place.
		if(teamDetail != null) {
			this.matchHistory = teamDetail.history;
			// The adapter is created together with the view, so its presence means listView and
			// noDetailView are ready.
			if (adapter != null) {
				showHistory();
			}
		}
	}
	
	LayoutInflater layoutInflater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null) {
			layoutInflater = inflater;
             rootView = inflater.inflate(R.layout.detail_team_history, container, false);
             listView= (ListView)rootView.findViewById(R.id.list);
             View headerView = inflater.inflate(R.layout.live_againsthistory_subtitle, listView, false);
             headerView.setBackgroundResource(R.drawable.live_historyitem_gray);
             listView.addHeaderView(headerView);
             noDetailView = rootView.findViewById(R.id.no_detail);
             ((TextView)noDetailView.findViewById(R.id.text)).setText("暂无相关数据");
			 ((ImageView)noDetailView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.no_data);
			 adapter = new HistoryAdapter(this);
			 listView.setAdapter(adapter);
		}
		// The root view is cached; detach it from its previous parent before reuse
		if (rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showHistory();
	}

	private void showHistory() {
		if (matchHistory != null) {
			listView.setVisibility(View.VISIBLE);
			noDetailView.setVisibility(View.GONE);
			// Makes HistoryAdapter re-read matchHistory.matches on its next getCount.
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			noDetailView.setVisibility(View.VISIBLE);
		}
	}

}
