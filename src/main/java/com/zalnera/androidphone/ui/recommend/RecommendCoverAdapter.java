/*
 * Adapter that makes the cover gallery endless. It reports Integer.MAX_VALUE items and maps each
 * position onto the real list modulo its size. The constructor sizes the gallery to the screen
 * width and a height ratio. getView reuses one cached view per real item when there are at least
 * three items, and the Gallery's recycled view otherwise. Images load through AsyncImageView from
 * the cover or channel URL.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;

import java.util.ArrayList;

public class RecommendCoverAdapter extends BaseAdapter{

	private final Context context;
	private ArrayList<? extends BaseResult> items;
	private final int width;
	private final int height;
	private String placeholder = "";
    /**
     * One cached view per real item index, filled lazily in getView.
     */
    private ArrayList<View> recycledViews = new ArrayList<View>();
    private int itemCount = 5;
    /**
     * The default height ratio is 0.5625 of the width, which is 9:16.
     */
    private float heightRatio = 0.5625f;
    
	public RecommendCoverAdapter(Context context, final ArrayList<? extends BaseResult> items, View gallery, float ratio) {
		this.context = context;
		this.items = items;
		// Only ratios in (0, 1] are accepted. Anything else keeps 0.5625.
		if(ratio > 0 && ratio <= 1) {
		    heightRatio = ratio;
		}
       
		// The items passed in must be non-null, or size() throws.
		itemCount = this.items.size();
		
		width = ScreenUtils.getScreenWidth((Activity) context);
		// For example, a 1080 px screen with the default ratio gives 1080 × 0.5625 = 607.5,
		// truncated to 607.
		height = (int) (width * heightRatio);
		gallery.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		
		recycledViews.clear();
	}
	
	public void setItems(final ArrayList<? extends BaseResult> items) {
		this.items = items;
		itemCount = this.items.size();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// An endless count, so the gallery can always scroll further, while an empty or null list
		// shows nothing.
		return items!=null && !items.isEmpty()? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null && !items.isEmpty() ? items.get(position % items.size()) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View recycled, ViewGroup parent) {
		View view;
		
		int idx = -1;
		if(itemCount >= 3) {
			// itemCount equals items.size() after construction or setItems, so the second modulo
			// normally leaves the index unchanged. For example, position 7 with 3 items gives slot
			// 1.
			idx = position % items.size() % itemCount;
			while (recycledViews.size() <= idx) {
				recycledViews.add(null);
			}
			view = recycledViews.get(idx);
		} else {
			view = recycled;
		}
		if (view == null) {
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.recommend_cover_item, null);
			if (itemCount >= 3) {
				recycledViews.set(idx, view);
			}
		}
		AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.recommend_image);

		ImageView defaultImage = (ImageView)view.findViewById(R.id.cover_default);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) defaultImage.getLayoutParams();
		// Flat banners of ratio 0.3125 or less get a fixed-size placeholder centered in the cell.
		// Taller ones fill the whole cell.
		if(heightRatio <= 0.3125f) {
		    int defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.cover_default_width);
            int defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.cover_default_height);
		    params.width = defaultWidth;
		    params.height = defaultHeight;
		    params.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
	        params.width = width;
	        params.height = height;
		}
		
		BaseResult bm = (BaseResult) getItem(position);
		if(bm != null) {
			if(bm instanceof Cover) {
				imageView.setImageUrl(((Cover) bm).getCoverImgUrl());
			} else if(bm instanceof ChannelItem) {
				String imgUrl = imageView.getUrl();
				// A cached ChannelItem view keeps its image when the URL is unchanged, avoiding a
				// reload. Cover images are always set again.
				boolean equals = imgUrl != null && imgUrl.equals(((ChannelItem) bm).imgUrl);
				if(!equals) {
					imageView.setImageUrl(((ChannelItem) bm).imgUrl);
				}
			}
		}
		
		return view;
	}
}
