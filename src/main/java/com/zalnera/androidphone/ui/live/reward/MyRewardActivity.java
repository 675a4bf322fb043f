/*
 * Shows the user's reward history, with totals at the top and a paged list of records below.
 * loadData starts a RewardLoadTask on the thread pool. The task reports back through
 * MyRewardHandler, which appends each page to rewards and calls updateViews.
 * MyRewardScrollListener raises page and starts the next task when the list nears its end.
 * loadTask holds the current task, and cancelling it marks its page as delivered.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.reward.RewardInfo;
import com.zalnera.android.data.reward.RewardRecord;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class MyRewardActivity extends BaseActivity {
	View emptyView, contentView, progressBar;
	private TextView totalMoneyView, totalTeamView, totalPlayerView;
	private ListView listView;
	private MyRewardAdapter adapter;
	/**
	 * 1-based page number, read by RewardLoadTask when it runs; the scroll listener increments it
	 * before each further load.
	 */
	int page = 1;
	RewardInfo rewardData = null;
	/**
	 * Collects the records of every loaded page; MyRewardAdapter reads this list directly.
	 */
	ArrayList<RewardRecord> rewards = new ArrayList<RewardRecord>();
	RewardLoadTask loadTask = null;

	private void loadData() {
		progressBar.setVisibility(View.VISIBLE);
		// Without network the load ends at once, and the empty view shows because no adapter
		// exists yet.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			onLoadFinished();
		} else {
			loadTask = new RewardLoadTask(this, this);
			ThreadPool.add(loadTask);
		}
	}

	/**
	 * Created while the activity is constructed, so messages and posted runnables run on the main
	 * thread, where the views live.
	 */
	Handler handler = new MyRewardHandler(this);

	final void onLoadFinished() {
		progressBar.setVisibility(View.GONE);
		if (loadTask != null) {
			loadTask.cancel();
		}
		// The empty view replaces the list only when nothing was ever loaded, so a later failed
		// page leaves earlier rows visible.
		if (adapter == null || adapter.getCount() <= 0) {
			contentView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		totalMoneyView = (TextView) findViewById(R.id.total_money);
		totalTeamView = (TextView) findViewById(R.id.total_team);
		totalPlayerView = (TextView) findViewById(R.id.total_player);
		listView = (ListView) findViewById(R.id.my_reward_listview);
		emptyView = findViewById(R.id.empty_view);
		contentView = findViewById(R.id.content);
		progressBar = findViewById(R.id.progress_bar);
		listView.setOnScrollListener(scrollListener);

	}

	protected void updateViews() {
		totalMoneyView.setText(PriceFormatter.formatPrice(rewardData.payAmount));
		totalTeamView.setText(rewardData.teamAmount + "");
		totalPlayerView.setText(rewardData.playerAmount + "");

		if (adapter == null) {
			adapter = new MyRewardAdapter(this);
			listView.setAdapter(adapter);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private final AbsListView.OnScrollListener scrollListener = new MyRewardScrollListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_reward_activity);
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
