/*
 * Connects a search EditText to a suggestion ListView. A single TipsWatcher listens to the text
 * box, and a TipsFilter, created lazily by getFilter, produces suggestion groups. showTips shows
 * and fills the list, while hideTips clears it and hides it. setListView and bindSearchBox must be
 * called first, since the other methods dereference listView and searchBox without null checks.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import com.zalnera.android.data.search2.SuggestionGroup;
import com.zalnera.android.data.search2.VideoSummary;

/**
 * <b>联想展示模块</b>
 * 
 * 联想模块主要由两个组件构成: 主编辑框和一列表视图.<br>
 * 当主编辑框内文字输入发生变化时, 监视器触发联想过滤逻辑. 您只需更改<I>主编辑框</I> 中相应内容即可, 联想逻辑不需要关注. <br><br>
 * 使用联想逻辑, 您只需提供一个与主编辑框相适配的列表视图即可, 由联想模块管理其内容与点击逻辑.
 *
 */
public class TipsList implements Filterable {

	Context context;
	EditText searchBox;

	private TipsAdapter adapter;
	private ListView listView;
	private Filter filter;
	/**
	 * One watcher instance is used for both adding and removing, so unregisterWatcher removes the
	 * listener that was added.
	 */
	private TextWatcher watcher = new TipsWatcher(this);
	boolean tipsShown;

	public TipsList(Context context) {
		this.context = context;
		adapter = new TipsAdapter(context);
	}

	String getSuggestion(int position) {
		VideoSummary item = (VideoSummary) adapter.getItem(position);
		return (item != null ? item.name : null);
	}

	void showTips(SuggestionGroup results) {
		// Null or empty results return early and leave the list exactly as it was, not hidden.
		if (results == null || results.getItemCount() <= 0) {
			return;
		}

		listView.setVisibility(View.VISIBLE);
		adapter.setTips(results);
		// The adapter is attached again on every show, so a newly bound list view also picks it
		// up.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void applyFilter(CharSequence key) {
		getFilter().filter(key);
	}

	final void hideTips() {
		adapter.setTips(null);
		adapter.notifyDataSetChanged();
		listView.setVisibility(View.GONE);
	}

	/**
	 * 注册监视器
	 */
	public void registerWatcher() {
		searchBox.addTextChangedListener(watcher);
	}

	/**
	 * 设置列表视图被点击时的监听器
	 * 
	 * @param listener
	 */
	public void setOnTipClickListener(AdapterView.OnItemClickListener listener) {
		// The caller's listener is wrapped in TipsListItemClickListener rather than set directly.
		listView.setOnItemClickListener(
				new TipsListItemClickListener(this, listener));
	}

	/**
	 * 绑定主编辑框
	 * 
	 * @param view
	 */
	public void bindSearchBox(EditText view) {
		searchBox = view;
		searchBox.addTextChangedListener(watcher);
	}

	/**
	 * 绑定列表视图
	 */
	public void setListView(ListView view) {
		listView = view;
	}

	/**
	 * 注销监视器
	 */
	public void unregisterWatcher() {
		searchBox.removeTextChangedListener(watcher);
	}

	/**
	 * 隐藏联想列表(如显示)
	 * 
	 * @return true 如果列表已隐藏
	 */
	public boolean hideIfShowing() {
		boolean hidden = false;
		// Returns true only when the list was visible and has been hidden now.
		if (listView.getVisibility() == View.VISIBLE) {
			hideTips();
			hidden = true;
		}
		return hidden;
	}

	/**
	 * 获取过滤器
	 */
	public Filter getFilter() {
		// Created once and reused for later filtering.
		if (filter == null) {
			filter = new TipsFilter(this);
		}
		return filter;
	}
}
