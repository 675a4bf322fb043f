package com.zalnera.androidphone.layout.template.container;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Listener whose methods are all empty by default, so subclasses override only the events they
 * need.
 */
public abstract class TemplateListCallback {

	public void onRefreshStart() {
	}

	public void onItemClick(View view, String link) {
	}

	public void onItemClick(ChannelModule data, String link) {
	}

	public void onListBound(PullToRefreshListView list) {
	}

	public void onDataChanged(ArrayList<ChannelModule> items) {
	}

	public void onDataAppended(ArrayList<ChannelModule> items) {
	}

	public void onRefreshComplete() {
	}

	public void onPageSelected(int page) {
	}

}
