/*
 * Shows a channel module as a title bar above a horizontally scrolling strip of preview cards.
 * Each card has a date, an image, an optional colored mark and a title, and opens its item on tap.
 * bindData stores the module, builds the title at child 0 and the scroller at child 1 once, then
 * fills both through updateData. One card is built per item at build time, and later updates
 * rebind at most that many.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Random;

public class PreviewTemplate extends BaseView {
	ChannelModule moduleData;

	private ArrayList<ChannelItem> itemList;

	public PreviewTemplate(Context context, String pageid) {
		super(context, pageid);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Adds the scroller with its scroll bar and fading edge switched off. Inside it, a horizontal
	 * container gets one card per item, each with a holder tag that bindItems reads back.
	 */
	private void buildScrollList() {
		HorizontalScrollView scroller = new HorizontalScrollView(context);
		scroller.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		scroller.setHorizontalScrollBarEnabled(false);
		scroller.setHorizontalFadingEdgeEnabled(false);
		addView(scroller);

		LinearLayout container = new LinearLayout(context);
		// FrameLayout params, because the container's parent is the HorizontalScrollView, a
		// FrameLayout subclass.
		container.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		scroller.addView(container);

		if (itemList == null || itemList.isEmpty())
			return;
		int dataSize = itemList.size();
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < dataSize; i++) {
			View v = inflater.inflate(R.layout.template_preview_item,
					container, false);
			PreviewViewHolder holder = new PreviewViewHolder();
			holder.titleView = (TextView) v.findViewById(R.id.tv_date);
			holder.imageView = (AsyncImageView) v.findViewById(R.id.iv_image);
			holder.timeView = (TextView) v.findViewById(R.id.tv_mark);
			holder.subtitleView = (TextView) v.findViewById(R.id.tv_title);

			v.setTag(holder);
			container.addView(v);
		}
	}

	/**
	 * Inserted at position 0, which keeps the scroller at position 1 where bindItems looks for it.
	 */
	private void addTitle() {
		TemplateTitle titleView = new TemplateTitle(context);
		addView(titleView, 0);
	}

	private void bindItems() {
		int dataSize = itemList.size();

		View v = getChildAt(1);
		if (v == null) {
			return;
		}

		HorizontalScrollView scroller = (HorizontalScrollView) v;

		ViewGroup container = (ViewGroup) scroller.getChildAt(0);
		if (container == null)
			return;

		int count = container.getChildCount();
		// Stops at whichever is shorter, the built cards or the current list, so a shorter list
		// leaves the trailing cards with their earlier content.
		for (int i = 0; i < count && i < dataSize; i++) {
			v = container.getChildAt(i);
			if (v == null)
				continue;

			ChannelItem item = itemList.get(i);
			if (item == null)
				continue;

			v.setOnClickListener(new PreviewClickListener(this, item));

			PreviewViewHolder holder = (PreviewViewHolder) v.getTag();
			// Only the last card's image loses its right margin; the cast requires the card layout
			// to hold the image in a RelativeLayout.
			if (i == count - 1) {
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView
						.getLayoutParams();
				if (params != null) {
					params.rightMargin = 0;
				}
			}

			holder.titleView.setText(item.date);
			// The second argument is drawn separately for each card from the range 600 to 999.
			holder.imageView.setFadeInImageUrl(item.imageUrl,
					600 + new Random().nextInt(400), -1);

			if (TextUtils.isEmpty(item.markText)) {
				// INVISIBLE, so the mark keeps its space when it has no text.
				holder.timeView.setVisibility(View.INVISIBLE);
			} else {
				// A malformed or missing color string makes Color.parseColor throw; the exception
				// is logged, and whatever was set before the failure stays.
				try {
					holder.timeView.setText(item.markText);
					holder.timeView.setTextColor(Color.parseColor(item.markTextColor));
					holder.timeView
							.setBackgroundColor(Color.parseColor(item.markBgColor));
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}
			holder.subtitleView.setText(item.title);
		}
	}

	/**
	 * Hands the whole module to the title and gives it a click listener that receives this
	 * template.
	 */
	private void bindTitle() {

		TemplateTitle titleView = (TemplateTitle) getChildAt(0);

		if (titleView == null) {
			return;
		}
		titleView.setData(moduleData);
		titleView.setOnClickListener(new PreviewRefreshListener(this));
	}

	public void buildView() {
		if (moduleData == null || itemList == null || itemList.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		addTitle();
		buildScrollList();
		addDivider();
	}

	@Override
	public void bindData(BaseResult moduledata) {
		if (moduledata == null) {
			LogUtils.error("module data is null");
			return;
		}
		moduleData = (ChannelModule) moduledata;
		itemList = (ArrayList<ChannelItem>) moduleData.dlist;
		if (itemList == null || itemList.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		moduleId = moduleData.id;

		buildView();
		updateData(moduleData);
	}

	@Override
	public void updateData(BaseResult moduledata) {
		moduleData = (ChannelModule) moduledata;

		if (moduleData == null) {
			LogUtils.error("module data is null");
			return;
		}

		itemList = (ArrayList<ChannelItem>) moduleData.dlist;

		if (itemList == null || itemList.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		setModuleId(moduleData.id);

		bindTitle();

		bindItems();
	}

}
