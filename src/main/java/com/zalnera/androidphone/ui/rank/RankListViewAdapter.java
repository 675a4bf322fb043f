/*
 * Binds ChannelInfo rows in one of two styles. The horizontal style shows a 16:9 slot image sized
 * for three per screen width plus the subtitle. The vertical style shows a 3:4 poster sized for
 * four per width plus a prefixed actor line. The adapter reads the list instance it was given
 * directly, so the caller mutates that list and then calls notifyDataSetChanged. Each row also
 * gets its title, its mark, an episode label chosen from type and state, and, when showRankNumbers
 * is set, badges for the first three positions.
 */
package com.zalnera.androidphone.ui.rank;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;

import java.util.ArrayList;

public class RankListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ChannelInfo> channels;
	/**
	 * Screen width in pixels, read once at construction.
	 */
	private int contentWidth;
	private LayoutInflater inflater;
	private boolean showRankNumbers;
	private boolean compact;
	/**
	 * RankResultHandler sets this before notifyDataSetChanged, choosing horizontal for channel
	 * types 5 and 6.
	 */
	private boolean horizontalLayout = true; // 默认横排样式

	public RankListViewAdapter(Activity context,
			ArrayList<ChannelInfo> channels, boolean showRankNumbers,
			boolean compact) {
		this.context = context;
		this.channels = channels;
		this.showRankNumbers = showRankNumbers;
		this.compact = compact;
		inflater = ((Activity) this.context).getLayoutInflater();
		contentWidth = ScreenUtils.getScreenWidth((Activity) this.context);
	}

	public void setHorizontalLayout(boolean horizontalLayout) {
		this.horizontalLayout = horizontalLayout;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position returns null. getView then skips binding and leaves a recycled
		// row's old contents.
		return channels == null ? null
				: (position < channels.size() ? channels.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItemViewHolder itemViewHolder = null;
		// New rows are inflated and their views cached in a holder stored as the row tag. Recycled
		// rows reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.search_category_listview_item, null);
			itemViewHolder = new RankItemViewHolder();
			itemViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.channelinfo_item_title);
			itemViewHolder.rankBadge = (ImageView) convertView
					.findViewById(R.id.rank_top_123pic);
			itemViewHolder.actressView = (TextView) convertView
					.findViewById(R.id.channel_acts);
			itemViewHolder.pvView = (TextView) convertView
					.findViewById(R.id.pv_num);

			itemViewHolder.markView = (TextView) convertView
					.findViewById(R.id.pv_mark);
			itemViewHolder.pvStateIcon = (ImageView) convertView
					.findViewById(R.id.pv_state_image);
			itemViewHolder.subHView = (TextView) convertView
					.findViewById(R.id.rank_sub_h);
			itemViewHolder.subVView = (TextView) convertView
					.findViewById(R.id.rank_sub_v);
			itemViewHolder.horizontalImage = (AsyncImageView) convertView
					.findViewById(R.id.image1);
			itemViewHolder.verticalImage = (AsyncImageView) convertView
					.findViewById(R.id.image2);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (RankItemViewHolder) convertView.getTag();
		}
		ChannelInfo info = (ChannelInfo) getItem(position);

		int space = context.getResources().getDimensionPixelSize(
				R.dimen.template_slot_image_space);
		if (info != null) {
			itemViewHolder.titleView.setText(info.getTitle());
			// The state icon is cleared and hidden on every bind.
			itemViewHolder.pvStateIcon.setImageBitmap(null);
			itemViewHolder.pvStateIcon.setVisibility(View.GONE);
			itemViewHolder.markView.setText(info.getMark() + "");
			itemViewHolder.markView.setVisibility(View.VISIBLE);
			if (horizontalLayout) {
				// Both containers are set on every bind because a recycled row may have been bound
				// in the other style.
				convertView.findViewById(R.id.view_h).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.view_v).setVisibility(View.GONE);
				AsyncImageView imageView = itemViewHolder.horizontalImage;
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				// For example, with contentWidth 1080 and space 10, the width is 1060/3 - 20 = 353
				// - 20 = 333, and the height is (int)(333 * 0.5625) = 187.
				imageParams.width = (contentWidth - 2 * space) / 3 - 2 * space;
				imageParams.height = (int) (imageParams.width * 0.5625);
				imageView.setImageUrl(info.getSloturl());
				itemViewHolder.actressView
						.setText(TextUtils.isEmpty(info.getSubtitle()) ? ""
								: info.getSubtitle());
				// The cast layer is hidden when the subtitle is empty.
				convertView.findViewById(R.id.act_layer).setVisibility(
						itemViewHolder.actressView.getText().length() == 0 ? View.GONE
								: View.VISIBLE);
				itemViewHolder.titleView.setSingleLine(false);
				itemViewHolder.titleView.setLines(2);
			} else {
				convertView.findViewById(R.id.view_h).setVisibility(View.GONE);
				convertView.findViewById(R.id.view_v).setVisibility(
						View.VISIBLE);
				AsyncImageView imageView = itemViewHolder.verticalImage;
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				// For example, with contentWidth 1080 and space 10, the width is 1060/4 - 20 =
				// 245, and the height is (int)(245 / 0.75) = 326.
				imageParams.width = (contentWidth - 2 * space) / 4 - 2 * space;
				imageParams.height = (int) (imageParams.width / 0.75);
				imageView.setImageUrl(info.getImgurl());
				// The actor line is prefixed with the actress label only when an act value exists;
				// otherwise it is empty and its layer is hidden.
				itemViewHolder.actressView
						.setText(TextUtils.isEmpty(info.getAct()) ? "" : context.getResources().getString(R.string.channel_detail_actress)+info.getAct());
				convertView.findViewById(R.id.act_layer).setVisibility(
						itemViewHolder.actressView.getText().length() == 0 ? View.GONE
								: View.VISIBLE);
				itemViewHolder.titleView.setSingleLine(true);
			}
			// Type "4" shows the category_cover_qi label with vsTitle. Only types "2" and "3" can
			// reach the later branches. For type "2" with total 40 and state 40, the label is
			// category_cover_quan with 40. With state 32, it is category_cover_jishu with 32. With
			// total 1 and state 1, the label is hidden.
			if (("4").equals(info.getType())) {
				if (horizontalLayout) {
					itemViewHolder.subHView.setText(context.getString(
							R.string.category_cover_qi, info.vsTitle));
					itemViewHolder.subHView.setVisibility(View.VISIBLE);
					itemViewHolder.subVView.setVisibility(View.GONE);
				} else {
					itemViewHolder.subVView.setText(context.getString(
							R.string.category_cover_qi, info.vsTitle));
					itemViewHolder.subVView.setVisibility(View.VISIBLE);
					itemViewHolder.subHView.setVisibility(View.GONE);
				}
			} else if ((info.getTotalstate() == 1 && info.getState() == 1)
					|| (!("2".equals(info.getType())) && !("3".equals(info
							.getType())))) {
				itemViewHolder.subHView.setVisibility(View.GONE);
				itemViewHolder.subVView.setVisibility(View.GONE);
			} else if (info.getTotalstate() == info.getState()) {
				if (horizontalLayout) {
					itemViewHolder.subHView.setText(context.getString(
							R.string.category_cover_quan, info.getTotalstate()));
					itemViewHolder.subHView.setVisibility(View.VISIBLE);
					itemViewHolder.subVView.setVisibility(View.GONE);
				} else {
					itemViewHolder.subVView.setText(context.getString(
							R.string.category_cover_quan, info.getTotalstate()));
					itemViewHolder.subVView.setVisibility(View.VISIBLE);
					itemViewHolder.subHView.setVisibility(View.GONE);
				}
			} else if (info.getTotalstate() != info.getState()) {
				if (horizontalLayout) {
					itemViewHolder.subHView.setText(context.getString(
							R.string.category_cover_jishu, info.getState()));
					itemViewHolder.subHView.setVisibility(View.VISIBLE);
					itemViewHolder.subVView.setVisibility(View.GONE);
				} else {
					itemViewHolder.subVView.setText(context.getString(
							R.string.category_cover_jishu, info.getState()));
					itemViewHolder.subVView.setVisibility(View.VISIBLE);
					itemViewHolder.subHView.setVisibility(View.GONE);
				}
			}
			// Only positions 0 to 2 get badges. Other rows are cleared so a recycled row does not
			// keep a badge.
			if (showRankNumbers) {
				if (position == 0) {
					itemViewHolder.rankBadge
							.setImageResource(R.drawable.channel_rank_number_1);
				} else if (position == 1) {
					itemViewHolder.rankBadge
							.setImageResource(R.drawable.channel_rank_number_2);
				} else if (position == 2) {
					itemViewHolder.rankBadge
							.setImageResource(R.drawable.channel_rank_number_3);
				} else {
					itemViewHolder.rankBadge.setImageDrawable(null);
				}
			}
		}
		return convertView;
	}

}
