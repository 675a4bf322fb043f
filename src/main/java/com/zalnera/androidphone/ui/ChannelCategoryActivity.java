/*
 * Shows a draggable four-column grid of channel items taken from the launching intent, with edit,
 * item-click, drag and back listeners that each receive this activity. onCreate calls readIntent
 * before initViews because the grid's minimum drag position comes from lockNum, which readIntent
 * sets. Pressing back hands the working list to the caller, and saveItems persists an order
 * through ChannelOrderUtils.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.DragGridView;

import java.util.ArrayList;

public class ChannelCategoryActivity extends BaseActivity {

	ChannelModule channelCategory;

	TitleBar titleBar;

	View backButton;

	TextView editButton;

	TextView tipView;

    DragGridView gridView;

	ChannelCategoryAdapter adapter;

	/**
	 * Working list behind the grid. readIntent fills it and originalItems from the same extra, so
	 * both start with the same elements but are separate lists.
	 */
	ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();

	ArrayList<ChannelItem> originalItems = new ArrayList<ChannelItem>();

    int horizontalSpacing;

    private View loadingView;
    private View emptyView;

    private void readIntent() {
		Intent intent = getIntent();
		channelCategory = (ChannelModule) intent.getSerializableExtra("extra_channel_category");
		ArrayList<ChannelItem> dataList = (ArrayList<ChannelItem>) intent.getSerializableExtra("extra_channel_category_items");
		if (dataList != null) {
			items.clear();
			items.addAll(dataList);
			originalItems.clear();
			originalItems.addAll(dataList);
		}
		// A missing extra yields 0 and replaces the field's initial 3, because field initializers
		// run before onCreate calls this method.
		lockNum = intent.getIntExtra("extra_channel_category_lock_num", 0);
	}

    int numColumns = 4;

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		backButton = findViewById(R.id.title_bar_back);
		editButton = (TextView) findViewById(R.id.tv_edit);
        editButton.setText(getString(R.string.channel_category_edit_manage));
		tipView = (TextView) findViewById(R.id.tv_tip);
        gridView = (DragGridView) findViewById(R.id.gridview);
        loadingView = findViewById(R.id.category_loading);
        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

		editButton.setOnClickListener(new ChannelCategoryEditToggleListener(this));
		gridView.setOnItemClickListener(new ChannelCategoryItemClickListener(this));
		backButton.setOnClickListener(new ChannelCategoryDoneListener(this));

        gridView.setNumColumns(numColumns);
		gridView.setStrokeColor(getResources().getColor(R.color.channel_category_drag_color));
		gridView.setMinDragPosition(lockNum);
		gridView.setOnItemDragListener(new ChannelCategoryGridListener(this));
        horizontalSpacing = gridView.getHorizontalSpacing();

		adapter = new ChannelCategoryAdapter(this);
		gridView.setAdapter(adapter);
	}

	final void saveItems() {
		// Overwrites the working list with the copy taken from the intent before saving, so the
		// saved order is the one received in the intent.
		if (originalItems != null) {
			items.clear();
			items.addAll(originalItems);
		}
        com.zalnera.androidphone.ui.ChannelOrderUtils.saveChannelOrder(this, items);
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("extra_channel_category_items", items);
		// Result code 2 and the items extra are set before super.onBackPressed finishes the
		// activity, so the caller receives the current working list.
		setResult(2, data);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_category);

		readIntent();
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    private String categoryUrl = "app://api.example/v4/cate";

    boolean manageMode = false;
	int lockNum = 3;
}
