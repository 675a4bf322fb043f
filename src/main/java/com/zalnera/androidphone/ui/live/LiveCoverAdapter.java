/*
 * Feeds an endlessly cycling cover gallery: a non-empty list reports Integer.MAX_VALUE items, and
 * every position maps back to a cover by modulo.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.Cover;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class LiveCoverAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Cover> covers;

	public LiveCoverAdapter(Context context, ArrayList<Cover> covers) {
		this.context = context;
		this.covers = covers;
	}

	public int getCount() {
		// Null or empty covers give zero items, so nothing is drawn.
		return covers != null && !covers.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	public Object getItem(int position) {
		// With three covers, position 7 maps to index 7 % 3 = 1.
		return covers != null && !covers.isEmpty() ? covers.get(position
				% covers.size()) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The context must be an Activity, because its layout inflater is used.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.recommend_cover_item, null);
		}

		Cover cover = (Cover) getItem(position);
		AsyncImageView image = (AsyncImageView) convertView.findViewById(R.id.recommend_image);
		if (cover != null) {
			image.setImageUrl(cover.getCoverImgUrl());
			// The cover's title is stored as the view's tag.
			convertView.setTag(cover.getTitle());
		}
		return convertView;
	}

}
