/*
 * Lists the suggestions of the SuggestionGroup last given to setTips. getView reuses one inflated
 * view per slot through its TipViewHolder. The view picks a category icon from bkType and shows
 * the name. For items that are not virtual and have a positive channelId, it also shows a play
 * area whose clicks go to TipClickListener.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.search2.SuggestionGroup;
import com.zalnera.android.data.search2.VideoSummary;
import com.zalnera.androidphone.nubia.R;

public class TipsAdapter extends BaseAdapter {

	Context context;
	private SuggestionGroup tips;
	private LayoutInflater inflater;

	public TipsAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged.
	 */
	public void setTips(SuggestionGroup tips) {
		this.tips = tips;
	}

	public int getCount() {
		// No group means an empty list.
		return tips == null ? 0 : tips.getItemCount();
	}

	public Object getItem(int position) {
		return tips == null ? null : tips.getItem(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.search_tips_item, null);
			TipViewHolder holder = new TipViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.type_icon);
			holder.title = (TextView) convertView.findViewById(R.id.text_view);
			holder.container = convertView.findViewById(R.id.play_layout);
			convertView.setTag(holder);
		}

		TipViewHolder holder= (TipViewHolder)convertView.getTag();

		VideoSummary item = (VideoSummary) getItem(position);
		if (item != null) {
			int res;
			switch (item.bkType) {
			case 0:
				res = R.drawable.search_movie_icon;
				break;
			case 1:
				res = R.drawable.search_tv_icon;
				break;
			case 2:
				res = R.drawable.search_variety_icon;
				break;
			case 3:
				res = R.drawable.search_comic_icon;
				break;
			// -1 marks an unknown type so the icon is hidden.
			default:
				res = -1;
			}

			// The icon needs both a known bkType and a channelId above 0.
			if (res != -1 && item.channelId > 0) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(res);
			} else {
				holder.icon.setVisibility(View.GONE);
			}

			holder.title.setText(item.name);
			// Only items with isVirtual 0 and channelId > 0 get a visible, clickable play area.
			if (item.isVirtual == 0 && item.channelId > 0) {
				holder.container.setVisibility(View.VISIBLE);
				holder.container.setOnClickListener(new TipClickListener(this, item, position));
			} else {
				holder.container.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
