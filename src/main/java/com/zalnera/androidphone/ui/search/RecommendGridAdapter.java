/*
 * Shows searchView.recommendData's video list as rows of three cells. getCount turns the video
 * count into a row count, rounding up. getView builds or reuses one horizontal LinearLayout per
 * row and sizes every thumbnail from the screen width. It binds cell i of row p to video p*3+i and
 * hides cells that are past the end of the list or whose video is null. Context, inflater and data
 * all come from the shared SearchRecommendView. Each visible cell gets a RecommendClickListener.
 */
package com.zalnera.androidphone.ui.search;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

class RecommendGridAdapter extends BaseAdapter {

	final SearchRecommendView searchView;

	RecommendGridAdapter(SearchRecommendView searchRecommendView) {
		this.searchView = searchRecommendView;
	}

	@Override
	public int getCount() {
		int count = searchView.recommendData.getVideoList().size();
		// Rounds up: 7 videos give 7/3 = 2 rows plus 1 for the leftover, so 3 rows, the last
		// holding one video and two hidden cells.
		return count % 3 == 0 ? count / 3 : count / 3 + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		View grid = convertView;
		final LinearLayout line;
		// A new row is built when there is no recycled view, and on SDKs older than FROYO it is
		// always built fresh; otherwise the recycled row and the holders in its tags are reused.
		if(grid == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			line = new LinearLayout(searchView.context);
			line.setOrientation(LinearLayout.HORIZONTAL);
			grid = line;
			// Three cells per row must match the divisor in getCount and the idx = position * 3
			// stride below.
			for(int i = 0; i < 3; i++) {				
				View v = searchView.inflater.inflate(R.layout.category_list_item, null);
				final ResultItemHolder holder = new ResultItemHolder(this);
				holder.thumbnail = (AsyncImageView) v.findViewById(R.id.category_item_image);
				holder.titleView = (TextView) v.findViewById(R.id.category_item_cover);
				holder.badgeView = (ImageView) v.findViewById(R.id.category_item_mark);
				holder.subtitleView = (TextView) v.findViewById(R.id.category_item_title);
				holder.countView = (TextView) v.findViewById(R.id.category_item_pv);
				// The holder stored as the cell's tag is how the binding loop finds the cell's
				// child views on every later call.
				v.setTag(holder);
				line.addView(v, itemLayoutParams);
			}
		} else {
			grid = convertView;
			line = (LinearLayout) convertView;
		}

		Resources r = searchView.context.getResources();
		int screenWidth = r.getDisplayMetrics().widthPixels;

		// Index of the row's first video; row 2 starts at video 6.
		int idx = position * 3;
		float widthHeightScale = 0.75f;
		int itemHeight = 0;

		int itemColumn = searchView.recommendData.getVideoList().size();
		for(int i = 0; i < 3; i++) {
			View item = line.getChildAt(i);
			ResultItemHolder holder = (ResultItemHolder) item.getTag();

			item.setPadding(10, 10, 10, 15);
			// The row's left and right padding copy the cell's right and left padding (10 px
			// each), so the width formula below subtracts them.
			line.setPadding(item.getPaddingRight(), 0, item.getPaddingLeft(), 0);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();

			// Height is computed from the first cell only and reused for the other two, since all
			// three share the same padding and layout. Example: 1080 px screen minus 10+10 row
			// padding gives (1060)/3 = 353 per cell. With cell padding 10+10 and zero margins and
			// thumbnail padding, spaceWidth is 20 and the height is (333)/0.75 = 444 px, a 3:4
			// cover.
			if(itemHeight == 0) {
				int itemWidth = (screenWidth - line.getPaddingLeft() - line.getPaddingRight()) / 3;
				int spaceWidth = item.getPaddingLeft()
						+ item.getPaddingRight()
						+ params.leftMargin
						+ params.rightMargin
						+ holder.thumbnail.getPaddingLeft()
						+ holder.thumbnail.getPaddingRight();
				itemHeight = (int)((itemWidth - spaceWidth) /widthHeightScale);				
			}

			// The thumbnail's vertical padding is added on top so the image area itself keeps the
			// computed height.
			params.height = itemHeight + holder.thumbnail.getPaddingTop()+holder.thumbnail.getPaddingBottom();
			// Each cell starts hidden with no image, so a recycled row never shows a stale cover
			// in a slot that has no video now.
			item.setVisibility(View.INVISIBLE);
			holder.thumbnail.setTag(null);
			holder.thumbnail.setImageBitmap(null);

			// Past the end of the list the cell stays hidden, but idx still advances so the loop
			// keeps the same count.
			if (idx >= itemColumn) {
				idx++;
				continue;
			}

			final VideoItem videoItem = (VideoItem) searchView.recommendData.getVideoList().get(idx);
			if(videoItem == null) {
				idx++;
				continue;
			}
			item.setVisibility(View.VISIBLE);
			String coverUrl = videoItem.getCoverUrl();
			if(!TextUtils.isEmpty(coverUrl)) {
				// A non-empty cover path has ".jpg" replaced by "_230X306.jpg" and is prefixed
				// with a fixed image host: "a/b.jpg" becomes host + "a/b_230X306.jpg". An empty
				// path is passed on unchanged.
				coverUrl = "http://img26.cdn.example/" + coverUrl.replace(".jpg", "_230X306.jpg");
			}
			holder.thumbnail.setImageUrl(coverUrl, R.drawable.cover_bg_loading_default);
			holder.badgeView.setVisibility(View.INVISIBLE);
			holder.titleView.setVisibility(View.INVISIBLE);
			holder.subtitleView.setMaxLines(2);
			holder.subtitleView.setText(videoItem.getPicUrl());
			holder.countView.setText("");

			final ChannelInfo channelInfo = new ChannelInfo(videoItem.getPublishTime());

			// The listener gets idx, the video's absolute index in the list, before it is
			// incremented.
			item.setOnClickListener(new RecommendClickListener(RecommendGridAdapter.this, channelInfo, videoItem, idx));
			idx++;
		}

		return grid;
	}
}
