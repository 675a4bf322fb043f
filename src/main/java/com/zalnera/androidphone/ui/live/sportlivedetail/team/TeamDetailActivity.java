/*
 * Shows a team's header and three swipeable pages (info, history, squad), with a tab row whose
 * selected tab carries an indicator background. onCreate wires the views before loading, because
 * loading writes to the header views and the fetch callback uses the pager and its adapter. The
 * team arrives as a serialized TeamDetail extra, its icon and name are shown at once, and a full
 * fetch runs. The pager gets its adapter only when TeamDataHandler receives the result.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

public class TeamDetailActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	
	/**
	 * Starts as the intent extra and is replaced by the fetched detail. TeamPagerAdapter reads it
	 * when it creates or restores pages.
	 */
	TeamDetail teamDetail;
	
	private View backButton;
	
	private AsyncImageView teamIcon;
	
	private TextView teamName;
	
	private View infoTab;
	
	private View dataTab;
	
	private View playersTab;
	
	/**
	 * The tab that currently carries the indicator, starting as infoTab. Each switch clears its
	 * background before marking the new tab.
	 */
	private View currentTab;
	
	ViewPager pager;
	
	TeamPagerAdapter pagerAdapter;
	
	private void initViews() {
		backButton = findViewById(R.id.back);
		teamIcon = (AsyncImageView) findViewById(R.id.teamicon);
		teamName = (TextView) findViewById(R.id.teamname);
		infoTab = findViewById(R.id.info);
		dataTab = findViewById(R.id.data);
		playersTab = findViewById(R.id.players);
		pager = (ViewPager) findViewById(R.id.pager);
		
		backButton.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		dataTab.setOnClickListener(this);
		playersTab.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
		
		pagerAdapter = new TeamPagerAdapter(this, getSupportFragmentManager());
		currentTab = infoTab;
	}
	
	private void loadTeamDetail() {
		teamDetail = (TeamDetail) getIntent().getSerializableExtra(TeamDetail.class.getSimpleName());
		// Without the extra, nothing is shown or fetched, and the pager never gets an adapter.
		if (teamDetail != null) {
			teamIcon.setImageUrl(teamDetail.icon, R.drawable.team_default);
			teamName.setText(teamDetail.name);
			TeamDetailApi.fetchTeamDetail(teamDetail.id, new TeamDataHandler(this));
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Applies to every call to finish, including the one from the back button.
		overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.info:
			currentTab.setBackgroundResource(0);
			infoTab.setBackgroundResource(R.drawable.live_team_indicator);
			// Tab indices match the TeamPagerAdapter positions: 0 is info, 1 is data (the history
			// page), 2 is players.
			pager.setCurrentItem(0, true);
			currentTab = infoTab;
			break;
		case R.id.data:
			currentTab.setBackgroundResource(0);
			dataTab.setBackgroundResource(R.drawable.live_team_indicator);
			pager.setCurrentItem(1, true);
			currentTab = dataTab;
			break;
		case R.id.players:
			currentTab.setBackgroundResource(0);
			playersTab.setBackgroundResource(R.drawable.live_team_indicator);
			pager.setCurrentItem(2, true);
			currentTab = playersTab;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_team);
		
		initViews();
		loadTeamDetail();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports a page view each time the activity starts, so returning to it counts again.
		AccountManager.sendEventNoWarning(getApplicationContext(), "teampage_vv");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator in step when the user swipes rather than taps. Any position other
		// than 0 or 1 is treated as the players tab.
		if (position == 0) {
			currentTab.setBackgroundResource(0);
			infoTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = infoTab;
		} else if (position == 1) {
			currentTab.setBackgroundResource(0);
			dataTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = dataTab;
		} else {
			currentTab.setBackgroundResource(0);
			playersTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = playersTab;
		}
	}

	
}
