/*
 * Lays out three equal-width vertical cover tiles in a row and binds a list of works to them.
 * setItems inflates the tiles, each tagged with a holder for its image and title, then calls
 * bindItems, which gives each tile one work and hides tiles past the end of the list. Every call
 * of setItems inflates three more children, and bindItems walks all current children. The context
 * must be an Activity, because the screen width is read from its window manager.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.StarWork;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;

public class SeiyuuPlayItemView extends LinearLayout {

	Context context;
	private ArrayList<StarWork> items;
	private ImageUrlAdjuster imageUrlBuilder;

	public SeiyuuPlayItemView(Context context) {
		super(context);
		this.context = context;
		imageUrlBuilder = new ImageUrlAdjuster(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	private void addItemViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int distance = getResources().getDimensionPixelSize(R.dimen.category_recommend_distance);
		int bottom = getResources().getDimensionPixelSize(R.dimen.big_text);
		for (int i = 0; i < 3; i++) {
			SeiyuuPlayItemHolder holder = new SeiyuuPlayItemHolder(this);
			View view = inflater.inflate(R.layout.recommend_template_vertical_item, null);
			// Only the last tile drops the right gap, so the two gaps between tiles add up to 2 *
			// distance.
			if (i == 2) {
				view.setPadding(0, 0, 0, bottom);
			} else {
				view.setPadding(0, 0, distance, bottom);
			}
			holder.image = (AsyncImageView) view.findViewById(R.id.long_video_image);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
			// Tiles share the width left after the two gaps and have a 3:4 shape. For example, a
			// 1080 px screen with a 30 px gap gives (1080 - 60) / 3 = 340 px wide and 340 * 4 / 3
			// = 453 px high, with integer division dropping the remainder.
			int widthSize = (screenWidth - 2 * distance) / 3;
			int heightSize = widthSize * 4 / 3;
			layoutParams.width = widthSize;
			layoutParams.height = heightSize;
			holder.title = (TextView) view.findViewById(R.id.drama_name);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
			lp.width = widthSize;
			view.setTag(holder);
			addView(view);
		}
	}

	public void setItems(ArrayList<StarWork> items) {
		this.items = items;	
		addItemViews();
		this.bindItems(items);
	}

	public void bindItems(ArrayList<StarWork> items) {
		if (items == null) { 
			LogUtils.error("set data error");
		}
		this.items = items;
		int childCount = this.getChildCount();
		int size = items.size();
		for (int index = 0; index < childCount; ++index) {
			// Indexes past the end of the list give null, so with two works the third tile is set
			// to GONE.
			StarWork item =	index < size ? items.get(index) : null;
			if (item == null) {
				this.getChildAt(index).setVisibility(View.GONE);
			} else {
				this.getChildAt(index).setVisibility(View.VISIBLE);
				SeiyuuPlayItemHolder holder = (SeiyuuPlayItemHolder) this.getChildAt(index).getTag();
				holder.image.setImageUrl(imageUrlBuilder.applyScreenSpec(item.playUrl), R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
				holder.title.setText(item.coverPic);
				this.getChildAt(index).setOnClickListener(new SeiyuuPlayItemClickListener(this, item));
			}
		}
	}
}
