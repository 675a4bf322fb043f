/*
 * Shows a ranked list of channels, filtered by a category radio group and by a row of three span
 * tabs. Checking a category or tapping a tab sets channelType or rankingSpan and calls loadRank.
 * loadRank cancels the previous loader and queues a new RankDataLoader on the thread pool. The
 * loader's result comes back through handler, which refills the shared channels list that the
 * adapter reads. The loading flag is set only by pull-to-refresh. While it is set, loadRank keeps
 * the current list and views instead of clearing them and showing the spinner.
 */
package com.zalnera.androidphone.ui.rank;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ViewUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.filter.FilterButtonStyler;

import java.util.ArrayList;
import java.util.LinkedList;

public class RankActivity extends BaseActivity {

	PullToRefreshListView listView;
	View loadingView, emptyView;
	RankListViewAdapter adapter;
	private TextView titleView;
	/**
	 * The same instance is handed to the adapter, and RankResultHandler clears and refills it in
	 * place. Reassigning this field would leave the adapter showing the old list.
	 */
	ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	/**
	 * The loader started most recently. The handler ignores results from any other loader.
	 */
	RankDataLoader loader;
	private RadioGroup categoryGroup;

	private TextView leftTab, middleTab, rightTab;
	private ColorStateList selectedColor, normalColor;
	private TextView currentTab;
	/**
	 * Set to a value from 1 to 6 by RankCategoryCheckListener, and sent as the "type" request
	 * parameter.
	 */
	int channelType;
	/**
	 * One of "day", "week" or "mark", set by RankTabClickListener.
	 */
	String rankingSpan = "day";
	/**
	 * True only while a pull-to-refresh load is in flight. RankResultHandler and showErrorState
	 * reset it.
	 */
	boolean loading = false;
	private LinkedList<String> rankSpanLabels;
	private View.OnClickListener tabClickListener = new RankTabClickListener(this);

	Handler handler = new RankResultHandler(this);

	/**
	 * Listeners are attached before the first radio is checked. When that radio was not already
	 * checked, the check fires onCheckedChanged, which sets channelType and starts the first load.
	 */
	private void initCategoryRadios() {
		int childCount = categoryGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			RadioButton categoryRadio = (RadioButton)categoryGroup.getChildAt(i);
			categoryRadio.setOnCheckedChangeListener(new RankCategoryCheckListener(this));
		}
		((RadioButton) categoryGroup.getChildAt(0)).setChecked(true);
	}

	// 6: network unavailable, 7: data error
	void showErrorState(int emptyCode) {
		// A refresh left the old list attached; detaching it and closing the pull header lets the
		// empty view replace it.
		if (loading) {
			listView.setAdapter(null);
			listView.stopRefresh();
			loading = false;
		}
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);

		// Any code other than 6 or 7 shows the empty view with no toast.
		if (6 == emptyCode) {
			Toast.makeText(this, R.string.network_err, Toast.LENGTH_SHORT)
					.show();
		} else if (7 == emptyCode) {
			Toast.makeText(this, R.string.data_err, Toast.LENGTH_SHORT).show();
		}
	}

	void selectTab(TextView tabView) {
		// Tabs are compared by id, so tapping the current tab changes no colours.
		if (tabView.getId() != currentTab.getId()) {
			currentTab.setTextColor(normalColor);
			tabView.setTextColor(selectedColor);
			currentTab = tabView;
		}
	}

	final void loadRank() {
		// cancel only sets a flag on the old thread. Its request still runs, and any message it
		// posts is dropped by the handler because it is no longer the current loader.
		if (loader != null) {
			loader.cancel();
		}

		// A normal load clears the list and detaches the adapter. A refresh keeps the old rows
		// visible under the pull header until results arrive.
		if (!loading) {
			channels.clear();
			listView.setAdapter(null);
		}

		// The spinner is shown only for non-refresh loads, and only when it is not already
		// visible.
		if (!ViewUtils.isVisible(loadingView) && !loading) {
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}

		// When offline, no thread starts, and loader keeps pointing at the cancelled one.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showErrorState(6);
		} else {
			loader = new RankDataLoader(this, channelType, rankingSpan);
			ThreadPool.add(loader);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_activity);

		titleView = (TextView) findViewById(R.id.title);
		Intent intent = getIntent();
		Bundle bd = intent.getExtras();
		// Without extras, the title keeps whatever text the layout gives it.
		if (bd != null) {
			String title = bd.getString("intent_key");
			titleView.setText(title);
		}

		categoryGroup = (RadioGroup) this.findViewById(R.id.rank_radio_group);
		loadingView = findViewById(R.id.category_loading);
		new FilterButtonStyler(this).styleGroup(categoryGroup);
		
		listView = (PullToRefreshListView) this.findViewById(R.id.rank_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		// Pull-to-refresh is enabled and load-more is disabled.
		listView.setPullAndRefreshListViewListener(new RankRefreshListener(this));

		//rank tab
		leftTab = (TextView)findViewById(R.id.rank_type_left);
		middleTab = (TextView)findViewById(R.id.rank_type_middle);
		rightTab = (TextView)findViewById(R.id.rank_type_right);
		selectedColor = getResources().getColorStateList(R.color.v4_light_blue);
		normalColor = getResources().getColorStateList(R.color.template_sub_title);
		currentTab = leftTab;
		currentTab.setTextColor(selectedColor);
		leftTab.setOnClickListener(tabClickListener);
		middleTab.setOnClickListener(tabClickListener);
		rightTab.setOnClickListener(tabClickListener);
		
		// emptyView, listView and adapter must exist before initCategoryRadios, because that call
		// can run loadRank, which touches all three.
		emptyView = this.findViewById(R.id.empty);
		adapter = new RankListViewAdapter(this, channels, true, true);
		listView.setAdapter(adapter);

		initCategoryRadios();

		listView.setOnItemClickListener(new RankItemClickListener(this));
		rankSpanLabels = new LinkedList<String>();
		rankSpanLabels.add(getString(R.string.rank_day));
		rankSpanLabels.add(getString(R.string.rank_week));
		rankSpanLabels.add(getString(R.string.rank_mark));
		// Tapping the title scrolls the list back to the top.
		titleView.setOnClickListener(new RankTitleClickListener(this));

	}

}
