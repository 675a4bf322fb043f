/*
 * Feeds drawable resource ids to the manual gallery, one image per position. Item views are
 * inflated once and reused through a GalleryItemHolder kept in each view's tag. getItem returns
 * null and every id is 0.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnera.androidphone.nubia.R;

/**
 * application manual适配器
 * 
 * 
 */
class UserManualAdapter extends BaseAdapter {
	final UserManualAcitiviy activity;
	/** 图片 */
	int[] images = new int[0];
					
	public UserManualAdapter(UserManualAcitiviy activity, Context context) {
		this.activity = activity;
	}

	/**
	 * The count follows the images array, which starts empty, so the gallery shows nothing until
	 * the array is replaced.
	 */
	public int getCount() {
		return this.images.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemHolder holder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.user_manual_gallery_item, null);
			holder = new GalleryItemHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (GalleryItemHolder) convertView.getTag();
		}	
		// A reused view already holds its image view in the tag, so only the resource changes per
		// position. position must lie within images.
		holder.imageView.setImageResource(this.images[position]);
		return convertView;
	}
}
