/*
 * Score screen with two pages in a ViewPager, a task list and a credit record, switched by two tab
 * labels whose colours selectTab keeps in step. The score is refreshed on every resume by
 * registering a ScoreLoginListener with UserBillingManager. Two further buttons open the score
 * store through CategoryRouter and the rules page through InfoActivity.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryRouter;
import com.zalnera.androidphone.ui.login.UserBillingManager;

/**
 * 我的积分界面
 * 
 * 
 */
public class MyScoreActivity extends FragmentActivity implements
		android.view.View.OnClickListener {
	UserBillingManager accountManager;
	TextView scoreText;
	private TextView scoreListTab, taskListTab;
	private ViewPager viewPager = null;
	private FragmentListAdapter pagerAdapter = null;

	private TaskListFragment taskFragment = null;
	private CreditRecordFragment scoreFragment = null;

	/**
	 * Index 0 is the selected tab colour and index 1 the unselected one; selectTab reads them from
	 * both ends.
	 */
	private static int[] TAB_TEXT_COLORS = new int[] {
			R.color.model_clicked_text, R.color.model_hint };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		accountManager = UserBillingManager.getInstance(this);
		scoreText = (TextView) findViewById(R.id.score_tv);
		scoreListTab = (TextView) findViewById(R.id.score_list_tv);
		taskListTab = (TextView) findViewById(R.id.task_list_tv);
		// Only the task tab is coloured here, matching page 0; the score tab keeps its layout
		// colour until selectTab runs.
		taskListTab.setTextColor(getResources().getColor(TAB_TEXT_COLORS[0]));

		scoreListTab.setOnClickListener(this);
		taskListTab.setOnClickListener(this);
		findViewById(R.id.score_gift_tv).setOnClickListener(this);
		findViewById(R.id.score_rule_tv).setOnClickListener(this);

		View headerView = findViewById(R.id.score_header_info);
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp != null) {
			// Header height follows screen width, and only when layout params exist: a 1080 pixel
			// wide display gives 1080 * 0.47 = 507.6, cut to 507.
			lp.height = (int) (DeviceInfo.getDisplayWidth(this) * 0.47);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());

		// 任务tab fragment
		taskFragment = new TaskListFragment();
		// Adding order sets page positions: task list at 0, credit record at 1, matching the
		// indexes selectTab uses.
		pagerAdapter.addFragment(taskFragment);

		// 积分记录fragment
		scoreFragment = new CreditRecordFragment();
		pagerAdapter.addFragment(scoreFragment);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// Opens on the credit record page when the extra is true; otherwise the pager stays on
		// page 0.
		if (getIntent().getBooleanExtra("extra_show_tab_score_record", false)) {
			selectTab(1);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		refreshScore();
	}

	final void selectTab(int pos) {
		// Only positions 0 and 1 exist; larger values are ignored.
		if (pos > 1)
			return;
		viewPager.setCurrentItem(pos);
		taskListTab.setTextColor(getResources().getColor(TAB_TEXT_COLORS[pos]));
		// length - 1 - pos gives the other index: pos 0 colours the task tab with index 0 and the
		// score tab with index 1, and pos 1 does the reverse.
		scoreListTab.setTextColor(getResources().getColor(
				TAB_TEXT_COLORS[TAB_TEXT_COLORS.length - 1 - pos]));
	}

	public void refreshScore() {
        // A new listener is registered on each call, and onResume calls this every time the screen
        // returns.
        accountManager.addListener(new ScoreLoginListener(this));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_list_tv:
			selectTab(0);
			break;

		case R.id.score_list_tv:
			selectTab(1);
			break;

		case R.id.score_gift_tv:
			ChannelItem channelItem = new ChannelItem();
			channelItem.id = "";
			channelItem.title = "";
			channelItem.type = "html5";
			channelItem.target = "scorestore";
			CategoryRouter.route(this, channelItem,-1);
			break;

		case R.id.score_rule_tv:
			// The extras use InfoActivity's keys; nonzero array resource ids make it read titles
			// and bodies from resources rather than from string array extras.
			Intent intent = new Intent(MyScoreActivity.this, InfoActivity.class);
			intent.putExtra("EXTRA_TITLE_RES",
					R.string.usercenter_credit_rule);
			intent.putExtra("EXTRA_TITLE_ARRAY_RES",
					R.array.point_rule_title);
			intent.putExtra("EXTRA_CONTENT_ARRAY_RES",
					R.array.point_rule_content);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
