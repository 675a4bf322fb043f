/*
 * Supplies the three team pages to the activity's ViewPager: position 0 is team info, 1 is match
 * history and 2 is the squad. Each page gets the activity's current teamDetail when it is first
 * created and again in instantiateItem. This way fragments restored by the FragmentManager also
 * receive data fetched after they were saved.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class TeamPagerAdapter extends FragmentPagerAdapter {

	final TeamDetailActivity activity;
	
	private TeamInfoFragment infoFragment;
	
	private TeamHistoryFragment historyFragment;
	
	private TeamPlayersFragment playersFragment;

	public TeamPagerAdapter(TeamDetailActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Must match the three tabs in TeamDetailActivity.
		return 3;
	}

	/**
	 * Runs only when the FragmentManager holds no fragment for the position; instantiateItem also
	 * hands the data to fragments the FragmentManager restores.
	 */
	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			infoFragment = new TeamInfoFragment();
			// Passes null info when no detail is loaded, which makes the page show its
			// placeholder.
			infoFragment.setTeamInfo(activity.teamDetail != null ? activity.teamDetail.info : null);
			return infoFragment;
		} else if (position == 1) {
			historyFragment = new TeamHistoryFragment();
			historyFragment.setTeamDetail(activity.teamDetail);
			return historyFragment;
		} else if (position == 2) {
			playersFragment = new TeamPlayersFragment();
			playersFragment.setTeamDetail(activity.teamDetail);
			return playersFragment;
		} else {
			// Not reached while the count is 3. Returns an empty fragment rather than null.
			return new Fragment();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		if (item instanceof TeamInfoFragment) {
			infoFragment = (TeamInfoFragment) item;
			infoFragment.setTeamInfo(activity.teamDetail != null ? activity.teamDetail.info : null);
		} else if (item instanceof TeamHistoryFragment) {
			historyFragment = (TeamHistoryFragment) item;
			historyFragment.setTeamDetail(activity.teamDetail);
		} else if (item instanceof TeamPlayersFragment) {
			playersFragment = (TeamPlayersFragment) item;
			playersFragment.setTeamDetail(activity.teamDetail);
		}
		return item;
	}

}
