/*
 * Shows a team's squad in an ExpandableListView grouped by the keys of the squads map, or a
 * no-data placeholder when there is none. The view is built once and reused. setTeamDetail stores
 * data and redraws only once the adapter exists, and onViewCreated draws whatever is stored.
 * PlayersExpandableAdapter reads playersByGroup, context and layoutInflater directly from this
 * fragment.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

import java.util.List;
import java.util.Map;

public class TeamPlayersFragment extends Fragment {
	
	/**
	 * Maps each group key to its players. The key order sets the group order in the list.
	 */
	Map<String, List<PlayerInfo>> playersByGroup;
	
	private View rootView;
	
	private ExpandableListView listView;
	
	private PlayersExpandableAdapter adapter;
	
	private View noDetailView;
	
	Context context;
	
	public TeamPlayersFragment() {
		
	}
	
	public void setTeamDetail(TeamDetail teamDetail) {
		// A null detail leaves the stored squad unchanged.
		if(teamDetail != null) {
			this.playersByGroup = teamDetail.squads;
			if (adapter != null) {
				showPlayers();
			}
		}
	}

	LayoutInflater layoutInflater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null) {
			layoutInflater = inflater;
			context = inflater.getContext();
            rootView = inflater.inflate(R.layout.detail_team_players, container, false);
            this.listView = (ExpandableListView) rootView.findViewById(R.id.list);
            noDetailView = rootView.findViewById(R.id.no_detail);
            ((TextView)noDetailView.findViewById(R.id.text)).setText("暂无相关数据");
			((ImageView)noDetailView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.no_data);
			adapter = new PlayersExpandableAdapter(this);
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
		showPlayers();
	}

	private void showPlayers() {
		if (playersByGroup != null) {
			listView.setVisibility(View.VISIBLE);
			noDetailView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			// Every group is expanded after the refresh, so three keys expand groups 0, 1 and 2
			// and all players show without tapping headers.
			for (int i=0; i<adapter.getGroupCount(); i++) {
				listView.expandGroup(i);
			}
		} else {
			listView.setVisibility(View.GONE);
			noDetailView.setVisibility(View.VISIBLE);
		}
	}
	
}
