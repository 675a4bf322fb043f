/*
 * Presents a team's squad as an expandable list, with one group per key of the fragment's
 * playersByGroup map and one child per player in that key's list. Every lookup goes through
 * getGroupName, which maps a group position to a key by walking the key set, so positions stay
 * consistent only while the map is unchanged. Child rows reuse a PlayerViewHolder stored in the
 * view tag and get a fresh PlayerClickListener on each bind. Group headers are plain TextViews
 * built in code.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;

import java.util.List;

class PlayersExpandableAdapter extends BaseExpandableListAdapter {
	
	final TeamPlayersFragment fragment;

	PlayersExpandableAdapter(TeamPlayersFragment fragment) {
		this.fragment = fragment;
	}
	

	/**
	 * Resolves the group key first, then indexes that group's list. Returns null when the key has
	 * no list.
	 */
	public PlayerInfo getPlayer(int groupPosition, int childPosition) {
		String groupName = getGroupName(groupPosition);
		List<PlayerInfo> players = fragment.playersByGroup.get(groupName);
		if (players != null) {
			return players.get(childPosition);
		}
		return null;
	}

	// Groups follow the iteration order of the map's keys
	public String getGroupName(int groupPosition) {
		// Counts keys until it reaches groupPosition, so with keys in the order A, B, C, position
		// 1 returns B. A position past the last key gives null.
		int i = 0;
		for (String name : fragment.playersByGroup.keySet()) {
			if (i == groupPosition) {
				return name;
			}
			i ++;
		}
		return null;
	}



	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getPlayer(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only the child index within its group and repeat across groups. hasStableIds
		// returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PlayerViewHolder pvh = null;
        if (convertView == null) {
        	convertView = fragment.layoutInflater.inflate(R.layout.detail_team_playeritem, parent, false);
        	pvh = new PlayerViewHolder(fragment);
        	pvh.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
        	pvh.name = (TextView) convertView.findViewById(R.id.name);
        	pvh.shirtNo = (TextView) convertView.findViewById(R.id.shirtno);
            convertView.setTag(pvh);
        } else {
            pvh = (PlayerViewHolder) convertView.getTag();
        }
        PlayerInfo pi = getPlayer(groupPosition, childPosition);
        // Fields are bound only when a player was found. Otherwise the recycled row keeps its
        // previous content.
        if (pi != null) {
        	pvh.avatar.setImageUrl(pi.photo, R.drawable.avatar_player);
        	pvh.name.setText(pi.name);
        	pvh.shirtNo.setText(pi.shirtNo);
        }
        // The listener is replaced on every bind so that a recycled row opens the player it now
        // shows.
        convertView.setOnClickListener(new PlayerClickListener(this, pi));
        return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String groupName = getGroupName(groupPosition);
		List<PlayerInfo> players = fragment.playersByGroup.get(groupName);
		if (players != null) {
			return players.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupName(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (fragment.playersByGroup != null) {
			// Gives one group per map key, and no groups when the map is null.
			return fragment.playersByGroup.keySet().size();
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
            convertView = new TextView(fragment.context);
            convertView.setClickable(true);
            int padding = fragment.context.getResources().getDimensionPixelOffset(
            			R.dimen.live_padding);
            // Vertical padding is half the horizontal: a 32 px live_padding gives 32 px left and
            // right and 16 px top and bottom.
            convertView.setPadding(padding, padding / 2, padding, padding / 2);
            ((TextView) convertView).setTextColor(fragment.context.getResources().getColor(
            		R.color.live_title));
            ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
            		fragment.context.getResources().getDimension(R.dimen.container_titleSize));
		}
		((TextView) convertView).setText(getGroupName(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
