package com.zalnera.androidphone.layout.template.container;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Listener whose methods do nothing by default (an event known under two names passes to its
 * other name), so subclasses override only the events they need.
 */
public abstract class TemplateListCallback {

	public void onRefreshStart() {
		onReset();
	}

	public void onItemClick(View view, String link) {
		onTemplateView(view, link);
	}

	public void onItemClick(ChannelModule data, String link) {
		onTemplateData(data, link);
	}

	public void onListBound(PullToRefreshListView list) {
		onListViewCreated(list);
	}

	public void onDataChanged(ArrayList<ChannelModule> items) {
		onDataCached(items);
	}

	public void onDataAppended(ArrayList<ChannelModule> items) {
		onDataLoaded(items);
	}

	public void onRefreshComplete() {
	}

	public void onPageSelected(int page) {
		onLoadError(page);
	}

	/*
	 * The container reports under these names too; each goes to the matching event above.
	 */
	public void onModuleReceived(ChannelModule data, String templateId) {
		onItemClick(data, templateId);
	}

	public void onListDataReady(ArrayList<ChannelModule> items) {
		onDataAppended(items);
	}

	public void onListViewReady(PullToRefreshListView list) {
		onListBound(list);
	}

	/*
	 * Other names a subclass may override for the same events: reset = refresh start, load
	 * error = page state (3 no network, 6 failed), template view/data = the view or module of a
	 * special template, list view created = list bound, data loaded/cached = appended/changed.
	 */
	public void onReset() {
	}

	public void onLoadError(int errorCode) {
	}

	public void onTemplateView(View view, String templateId) {
	}

	public void onTemplateData(ChannelModule data, String templateId) {
	}

	public void onListViewCreated(PullToRefreshListView list) {
	}

	public void onDataLoaded(ArrayList<ChannelModule> items) {
	}

	public void onDataCached(ArrayList<ChannelModule> items) {
	}

}
