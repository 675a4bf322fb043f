/*
 * Adapts EpisodeListDialog.items to the episode list and reads the dialog's fields on each call.
 * Each row reuses a VirtualViewHolder stored in its view tag, shows the subtitle, marks the
 * preselected group and picks a thumbnail. Data changes also resize the list.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

class VirtualItemAdapter extends BaseAdapter {
	final EpisodeListDialog dialog;

	VirtualItemAdapter(EpisodeListDialog episodeListDialog) {
		dialog = episodeListDialog;
	}

	public int getCount() {
		return dialog.items == null ? 0 : dialog.items.size();
	}

	public Object getItem(int position) {
		return dialog.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row already carries its holder in its tag, so only new rows are inflated and have
	 * their views looked up.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		VirtualViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (VirtualViewHolder) convertView.getTag();
		} else {
			convertView = dialog.inflater.inflate(R.layout.select_virtual_item, null);
			viewHolder = new VirtualViewHolder(dialog);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image1);
			viewHolder.thumbView = (AsyncImageView) convertView.findViewById(R.id.image2);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.text);
			
			convertView.setTag(viewHolder);
		}
		String subtitle =  dialog.items.get(position).subtitle;
		int groupId =  dialog.items.get(position).groupId;
		viewHolder.nameView.setText(subtitle);
		// INVISIBLE, unlike GONE, keeps the icon's space, so marked and unmarked rows line up.
		if (dialog.selectedId == groupId) {
			viewHolder.iconView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iconView.setVisibility(View.INVISIBLE);
		}
		// A site logo for the groupId takes priority. Otherwise the item's title string is passed
		// to setImageUrl, and if the title is empty the thumbnail is left unchanged.
		if (DetailHelper.getSiteLogo(dialog.context, groupId) != null) {
			viewHolder.thumbView.setImageDrawable(DetailHelper.getSiteLogo(dialog.context, groupId));
		} else if (!TextUtils.isEmpty(dialog.items.get(position).title)) {
			viewHolder.thumbView.setImageUrl((dialog.items.get(position).title));
		}

		return convertView;
	}

	/**
	 * 通知数据已改变
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		// 修改列表的高度
		dialog.adjustListHeight();
	}
}
