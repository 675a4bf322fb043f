/*
 * Shows one channel group as a title row from a header layout, then horizontal rows of up to three
 * poster cells at a 3:4 portrait shape sized from the screen width. render builds the views once
 * from the ProgramInfo's channel list. updateData fills them by position, reading the title holder
 * from child 0 and the cell holders from the rows at children 1 onward. bindData runs both steps
 * in that order, so calling updateData alone needs a view that has already been rendered. The
 * Context must be an Activity, because the grid reads the display width through it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/**
 * A title bar followed by rows of channel posters.
 */
public class VipItemTemplate extends BaseView {
	/**
	 * Copied into columns by the constructor; row and channel index arithmetic in both
	 * addChannelGrid and updateData uses it.
	 */
	public static int DEFAULT_COLUMNS = 3;
	private int columns = 0;
	private ArrayList<ChannelInfo> channels;
	private Context mContext;
	ProgramInfo channelData;

	public VipItemTemplate(Context context, String templateType) {
		// The template type is kept as moduleId, while the superclass receives an empty type.
		super(context, "");
		mContext = context;
		columns = DEFAULT_COLUMNS;
		this.moduleId = templateType;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Increase the TITLE
	 */
	private void addTitleView() {

		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		Resources resource = mContext.getResources();
		VipChannelHolder holder = new VipChannelHolder(this);
		View title = mLayoutInflater.inflate(R.layout.grid_template_title, null);
		holder.titleView = (TextView) title.findViewById(R.id.title);
		holder.iconView = (ImageView) title.findViewById(R.id.more);
		title.setPadding(0, resource.getDimensionPixelSize(R.dimen.template_title_top_padding), 0, resource.getDimensionPixelSize(R.dimen.template_title_bottom_padding));
		// updateData reads the title and more-icon views back from this tag on child 0.
		title.setTag(holder);
		addView(title);
	}

	/**
	 * Increase the rowview for each channel
	 */
	private void addChannelGrid() {
		if (channels != null) {
			int channelItemCount = channels.size();
			Resources resources = mContext.getResources();

			LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
			// One weight-1 params object is shared by every cell outside the last row, giving
			// those cells equal widths.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);

			int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();

			// Rounds up, so 7 channels give 2 + 1 = 3 rows.
			int rows = channelItemCount / columns + (channelItemCount % columns == 0 ? 0 : 1);
			for (int row = 0; row < rows; row++) {
				LinearLayout linear = new LinearLayout(mContext);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				int left_right_padding = resources.getDimensionPixelSize(R.dimen.template_slot_image_space);
				linear.setPadding(left_right_padding, 0, left_right_padding, 0);

				for (int col = 0; col < columns; col++) {
					// Cells are created only for existing channels, so a partial last row holds
					// fewer views rather than hidden placeholders.
					if ((columns * row + col) < channelItemCount) {
						ChannelInfo channelInfo = channels.get(columns * row + col);

						VipItemHolder holder = new VipItemHolder(this);
						// Inflated against this view without attaching, so the cell gets layout
						// params generated for this view.
						View channel = mLayoutInflater.inflate(R.layout.template_item, this, false);

						// The variable is reused for cell padding after the row padding has
						// already been applied.
						left_right_padding = resources.getDimensionPixelSize(R.dimen.template_unslot_image_space);
						channel.setPadding(left_right_padding, resources.getDimensionPixelSize(R.dimen.template_unslot_top_space), left_right_padding, resources.getDimensionPixelSize(R.dimen.template_unslot_bottom_space));

						holder.posterView = (AsyncImageView) channel.findViewById(R.id.image);
						RelativeLayout.LayoutParams posterLayoutParams = (RelativeLayout.LayoutParams) holder.posterView.getLayoutParams();
						// For example, a 1080 px screen with 12 px row padding on each side and no
						// cell padding, margins or image padding gives (1080 - 24) / 3 = 352 wide
						// and 352 / 0.75 = 469 tall.
						int w = (screenWidth - linear.getPaddingLeft() - linear.getPaddingRight()) / columns - (channel.getPaddingLeft() + channel.getPaddingRight()) - (posterLayoutParams.leftMargin + posterLayoutParams.rightMargin + holder.posterView.getPaddingLeft() + holder.posterView.getPaddingRight());
						posterLayoutParams.width = w + holder.posterView.getPaddingLeft() + holder.posterView.getPaddingRight();
						posterLayoutParams.height = holder.posterView.getPaddingTop() + (int) (w / 0.75f) + holder.posterView.getPaddingBottom();

						holder.titleView = (TextView) channel.findViewById(R.id.cover);
						holder.iconView = (ImageView) channel.findViewById(R.id.mark);
						holder.subtitleView = (TextView) channel.findViewById(R.id.title);
						holder.timeView = (TextView) channel.findViewById(R.id.sub_title);
						holder.badgeView = (ImageView) channel.findViewById(R.id.image_cover);
						// The view over the poster is given exactly the poster's size so it covers
						// it.
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.badgeView.getLayoutParams();
						layoutParams.width = posterLayoutParams.width;
						layoutParams.height = posterLayoutParams.height;

						channel.setTag(holder);

						// Last-row cells are added with their inflation params at position col
						// instead of the shared weighted params.
						if (row == rows - 1) {
							linear.addView(channel, col);
						} else {
							linear.addView(channel, params);
						}
					}
				}

				addView(linear);
			}
		}
	}

	public void render() {
		if (channelData == null || channelData.channels == null) {
			LogUtils.error("data set null");
		} else {
			addTitleView();
			addChannelGrid();
		}
	}

	@Override
	public void bindData(BaseResult result) {
		if (result == null) {
			LogUtils.error("data set error");
			return;
		}
		channelData = (ProgramInfo) result;
		channels = channelData.channels;
		if (channels == null) {
			LogUtils.error("data set error");
			return;
		}
		render();
		updateData(channelData);
	}

	@Override
	public void updateData(BaseResult result) {
		if (result == null) {
			LogUtils.error("data set error");
			return;
		}

		channelData = (ProgramInfo) result;
		channels = channelData.channels;
		if (channels == null) {
			LogUtils.error("data set error");
		} else {
			int childCount = getChildCount();

			// Child 0 must be the title built by addTitleView.
			VipChannelHolder viewholder = (VipChannelHolder) getChildAt(0).getTag();
			// The title shows only for a non-empty name, otherwise the whole title row is GONE;
			// the more icon and its click listener appear only when a logo is set.
			if (viewholder != null && channelData.getName() != null && !"".equals(channelData.getName())) {
				viewholder.titleView.setText(channelData.getName());
				if (TextUtils.isEmpty(channelData.getLogo())) {
					viewholder.iconView.setVisibility(View.GONE);
				} else {
					viewholder.iconView.setVisibility(View.VISIBLE);
					getChildAt(0).setOnClickListener(new VipItemClickListener(this));
				}
			} else {
				getChildAt(0).setVisibility(View.GONE);
			}

			for (int childIndex = 1; childIndex < childCount; childIndex++) {
				ViewGroup linearLayout = (ViewGroup) getChildAt(childIndex);
				int lineCount = linearLayout.getChildCount();

				// First channel index for a row: columns times its row number, so the row at child
				// 2 starts at channel 3. This local counter shadows the field, hence this.channels
				// below.
				int channels = columns * (childIndex - 1);
				for (int column = 0; column < lineCount; column++) {
					// Cells past the end of the list keep their current content.
					if (channels < channelData.channels.size()) {
						ChannelInfo channel = this.channels.get(channels);

						VipItemHolder holder = (VipItemHolder) linearLayout.getChildAt(column).getTag();
						if (channel == null) {
							// A null channel hides its cell entirely.
							linearLayout.getChildAt(column).setVisibility(View.GONE);
							continue;
						}
						holder.posterView.setImageUrl(channel.getImgurl());
						linearLayout.getChildAt(column).setOnClickListener(new VipChannelClickListener(this, channel));

						// The subtitle goes to the cover text view, and the title to the two-line
						// text view below it.
						String coverLeftText = channel.getSubtitle();
						if (coverLeftText == null || "".equals(coverLeftText)) {
							holder.titleView.setVisibility(View.GONE);
						} else {
							holder.titleView.setVisibility(View.VISIBLE);
							holder.titleView.setText(coverLeftText);
						}

						String title = channel.getTitle();
						if (title == null || "".equals(title)) {
							holder.subtitleView.setVisibility(View.GONE);
						} else {
							holder.subtitleView.setVisibility(View.VISIBLE);
							holder.subtitleView.setText(title);
							holder.subtitleView.setMaxLines(2);
						}

						if (!TextUtils.isEmpty(channel.getTips())) {
							// cornerResId returns -1 when the tips text has no matching corner
							// image, and the corner icon is then hidden.
							int cnrId = cornerResId(channel.getTips());
							if (cnrId != -1) {
								holder.iconView.setImageResource(cnrId);
								holder.iconView.setVisibility(View.VISIBLE);
							} else {
								holder.iconView.setVisibility(View.GONE);
							}
						} else {
							holder.iconView.setVisibility(View.GONE);
						}
						
						holder.timeView.setVisibility(View.GONE);
					}
					channels++;
				}
			}

		}
	}
}
