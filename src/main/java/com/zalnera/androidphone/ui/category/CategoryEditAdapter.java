/*
 * Lays out a channel group's channels as a grid made of list rows. Groups of type 1 use three
 * cells per row, and every other type uses four. getCount rounds the channel count up to whole
 * rows. getView builds a row once with a holder on each cell, then on each call fills cell i from
 * channel position * cells + i. Cells past the end stay invisible. Visible cells show the
 * channel's image, name and checkbox state, and editable channels get click listeners built from
 * this adapter, the channel and the cell's holder.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.CategoryChannel;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryEditAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Cells of the most recently inflated four-cell row; getView reads cells back from the row
	 * view, not from this array.
	 */
	private final View[] itemViews = new View[4];
	private ChannelGroup channelGroup;

	/**
	 * Public so CategoryEditActivity can share the same instance.
	 */
	public HashMap<String, Integer> selectedMap;
	public ArrayList<CategoryChannel> channelList;

	/**
	 * channelGroup must not be null, since its channels are read here; channelList is that same
	 * list object.
	 */
	public CategoryEditAdapter(Activity context, ChannelGroup channelGroup) {
		super();

		this.context = context;
		this.channelGroup = channelGroup;

		this.selectedMap = new HashMap<String, Integer>();
		this.channelList = channelGroup.channels;
	}

	/**
	 * Row count is the channel count divided by cells per row, rounded up. Example: 10 channels
	 * make 3 rows in a four-cell group (the last holding 2) and 4 rows in a three-cell group.
	 */
	public int getCount() {

		if (channelGroup == null || channelGroup.channels == null) {
			return 0;
		}
		int count = channelGroup.channels.size();
		Boolean isNormal = channelGroup.getType() == 1;

		if (!isNormal) {// 每行4个
			return count % 4 == 0 ? count
					/ 4
					: count / 4 + 1;
		} else {
			return count % 3 == 0 ? count
					/ 3
					: count / 3 + 1;
		}
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}


	/**
	 * The group's type is the view type of every row, so ListView recycles a row only into the
	 * same layout. It must be 0 or 1, below getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return channelGroup != null ? channelGroup.getType() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Boolean isNormal = getItemViewType(position) == 1;

		View cv = convertView;

		// A recycled convertView already has its cells and holders, so inflation happens only for
		// new rows.
		if (convertView == null) {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (isNormal)
			{
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Zero width with weight 1 gives the three cells equal shares of the row width.
				LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(0,  // width
						LinearLayout.LayoutParams.WRAP_CONTENT,   // height
						1.0f);   // weight
				/*
				 * For normal
				 */
				for (int i = 0; i < 3; i++) {
					View childView = inflate.inflate(R.layout.channel_child_item, null);
					CategoryCheckHolder holder = new CategoryCheckHolder(); // Child Holder
					holder.thumbnail = (AsyncImageView)childView.findViewById(R.id.category_item_image);
					holder.titleView = (TextView) childView.findViewById(R.id.category_item_title);
					holder.checkBox = (CheckBox)childView.findViewById(R.id.channel_item_add_button);
					childView.setTag(holder);
					linearLayout.addView(childView, params);
				}
				cv = linearLayout;
			} else
			{

				// The four cells are found by fixed ids, but binding later reaches them as the
				// row's first four direct children, so the layout must keep them in that order at
				// that level.
				cv = inflate.inflate(R.layout.channel_row_layout, null);
				CategoryEditHolder holder0 = new CategoryEditHolder();

				itemViews[0] = cv.findViewById(R.id.channel_item1);
				holder0.thumbnail = (AsyncImageView) itemViews[0].findViewById(R.id.category_item_image);
				holder0.titleView = (TextView) itemViews[0].findViewById(R.id.category_item_title);
				holder0.rightIcon = (ImageView) itemViews[0].findViewById(R.id.category_item_divider_horizontal);
				holder0.leftIcon = (ImageView) itemViews[0].findViewById(R.id.category_item_divider_vertical);
				holder0.checkBox = (CheckBox) itemViews[0].findViewById(R.id.channel_item_add_button);
				itemViews[0].setTag(holder0);

				CategoryEditHolder holder1 = new CategoryEditHolder();

				itemViews[1] = cv.findViewById(R.id.channel_item2);
				holder1.thumbnail = (AsyncImageView) itemViews[1].findViewById(R.id.category_item_image);
				holder1.titleView = (TextView) itemViews[1].findViewById(R.id.category_item_title);
				holder1.rightIcon = (ImageView) itemViews[1].findViewById(R.id.category_item_divider_horizontal);
				holder1.leftIcon = (ImageView) itemViews[1].findViewById(R.id.category_item_divider_vertical);
				holder1.checkBox = (CheckBox) itemViews[1].findViewById(R.id.channel_item_add_button);
				itemViews[1].setTag(holder1);

				CategoryEditHolder holder2 = new CategoryEditHolder();

				itemViews[2] = cv.findViewById(R.id.channel_item3);
				holder2.thumbnail = (AsyncImageView) itemViews[2].findViewById(R.id.category_item_image);
				holder2.titleView = (TextView) itemViews[2].findViewById(R.id.category_item_title);
				holder2.rightIcon = (ImageView) itemViews[2].findViewById(R.id.category_item_divider_horizontal);
				holder2.leftIcon = (ImageView) itemViews[2].findViewById(R.id.category_item_divider_vertical);
				holder2.checkBox = (CheckBox) itemViews[2].findViewById(R.id.channel_item_add_button);
				itemViews[2].setTag(holder2);

				CategoryEditHolder holder3 = new CategoryEditHolder();

				itemViews[3] = cv.findViewById(R.id.channel_item4);
				holder3.thumbnail = (AsyncImageView) itemViews[3].findViewById(R.id.category_item_image);
				holder3.titleView = (TextView) itemViews[3].findViewById(R.id.category_item_title);
				holder3.rightIcon = (ImageView) itemViews[3].findViewById(R.id.category_item_divider_horizontal);
				holder3.leftIcon = (ImageView) itemViews[3].findViewById(R.id.category_item_divider_vertical);
				holder3.checkBox = (CheckBox) itemViews[3].findViewById(R.id.channel_item_add_button);
				itemViews[3].setTag(holder3);
			}
		}

		// The cast needs context to be an Activity, which the constructor's parameter type
		// ensures.
		int screenWidth = ScreenUtils.getScreenWidth((Activity) context);
		ArrayList<CategoryChannel> channels = channelGroup.channels;
		int size = channels.size();
		int imageWidth = 0, imageHeight = 0;

		if (isNormal) {

			// First channel of this row: row 2 of a three-cell grid starts at channel 6.
			int index = position * 3;
			for (int i = 0; i < 3; i++, index++)
			{
				View itemView = ((ViewGroup) (cv)).getChildAt(i);
				CategoryCheckHolder itemHolder = (CategoryCheckHolder) itemView.getTag();
				itemView.setPadding(10, 25, 10, 15);
				// Padding is reapplied on every bind, and the row's horizontal padding mirrors the
				// cell's: row left takes cell right, row right takes cell left.
				cv.setPadding(itemView.getPaddingRight(), 0, itemView.getPaddingLeft(), 0);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.thumbnail
						.getLayoutParams();

				// Computed once per call from the first cell and reused for the other two. The
				// width is a third of the padded row width minus the cell padding, image margins
				// and image padding. The height is 0.46875 of the width, so 320 px gives 150 px.
				if (imageHeight == 0) {
					imageWidth = (screenWidth
							- cv.getPaddingLeft() - cv.getPaddingRight())
							/ 3
							- (itemView.getPaddingLeft()
									+ itemView.getPaddingRight()
									+ layoutParams.leftMargin
									+ layoutParams.rightMargin
									+ itemHolder.thumbnail.getPaddingLeft() + itemHolder.thumbnail
										.getPaddingRight());
					imageHeight = (int) (imageWidth * 0.46875f);
				}
				layoutParams.height = imageHeight
						+ itemHolder.thumbnail.getPaddingTop()
						+ itemHolder.thumbnail.getPaddingBottom();
				layoutParams.width = imageWidth
						+ itemHolder.thumbnail.getPaddingLeft()
						+ itemHolder.thumbnail.getPaddingRight();

				// Each cell is reset to invisible with its image cleared first, so a recycled row
				// shows nothing stale when its slot is past the end or holds a null channel.
				itemView.setVisibility(View.INVISIBLE);
				itemHolder.thumbnail.setTag(null);
				itemHolder.thumbnail.setImageBitmap(null);

				if (index < size)
				{
					CategoryChannel channelItem = channels.get(index);
					if (channelItem == null)
						continue;
					itemView.setVisibility(View.VISIBLE);
					// Select state 1 checks the box and any other value unchecks it, which also
					// clears a state left on a recycled checkbox.
					Boolean isSelected = channelItem.getSelectState() == 1;

					if (isSelected)
					{
						itemHolder.checkBox.setChecked(true);
					} else
					{
						itemHolder.checkBox.setChecked(false);
					}

					itemHolder.checkBox.setVisibility(View.VISIBLE);

					itemHolder.thumbnail.setRoundCornerImageUrl(channelItem.getImageUrl());
					itemHolder.titleView.setText(channelItem.getName());

					// Editable channels get a CategoryCheckBoxListener on the cell and a
					// ClickDelegateListener on the checkbox pointing at the cell. Other channels
					// have both listeners removed, so a recycled cell keeps none from its previous
					// channel.
					Boolean editable = channelItem.getEditable() == 1;
					if (editable) {
						itemView.setOnClickListener(new CategoryCheckBoxListener(this,
								channelItem, itemHolder));
						itemHolder.checkBox.setOnClickListener(new ClickDelegateListener(this, itemView));

					} else {
						itemView.setOnClickListener(null);
						itemHolder.checkBox.setOnClickListener(null);
					}
				}

			}
		}
		else
		{
			// The four-cell branch uses the same reset-then-fill steps, with CategoryEditHolder
			// and its divider icons.
			int index = position * 4;
			for (int i = 0; i < 4; i++, index++)
			{
				View itemView = ((ViewGroup) (cv)).getChildAt(i);
				CategoryEditHolder itemHolder = (CategoryEditHolder) itemView.getTag();
				itemView.setVisibility(View.INVISIBLE);
				itemHolder.thumbnail.setTag(null);
				itemHolder.thumbnail.setImageBitmap(null);

				if (index >= size)
				{
					continue;
				}

				CategoryChannel channelItem = channels.get(index);
				if (channelItem == null) {
					continue;
				}

				itemView.setVisibility(View.VISIBLE);

				Boolean isSelected = channelItem.getSelectState() == 1;
				if (isSelected) {
					itemHolder.checkBox.setChecked(true);
				} else {
					itemHolder.checkBox.setChecked(false);
				}

				itemHolder.checkBox.setVisibility(View.VISIBLE);
				itemHolder.thumbnail.setImageUrl(channelItem.getImageUrl());
				itemHolder.titleView.setText(channelItem.getName());
				itemHolder.rightIcon.setVisibility(View.VISIBLE);
				// The vertical divider is hidden on the last cell of each row, at channel index 3,
				// 7, 11 and so on.
				if ((index + 1) % 4 == 0) {
					itemHolder.leftIcon.setVisibility(View.INVISIBLE);
				} else {
					itemHolder.leftIcon.setVisibility(View.VISIBLE);
				}

				// Non-editable channels get their listeners removed, and a toast naming the
				// channel is shown each time their cell is bound.
				Boolean isRequest = channelItem.getEditable() == 1;
				if (isRequest) {
					itemView.setOnClickListener(new CategoryCheckListener(this,
							channelItem, itemHolder));
					itemHolder.checkBox.setOnClickListener(new ClickForwardListener(this, itemView));

				} else {
					itemView.setOnClickListener(null);
					itemHolder.checkBox.setOnClickListener(null);
					String channelName = channelItem.getName();
					Toast.makeText(context, channelName + "不可编辑",
							Toast.LENGTH_SHORT).show();
				}

			}
	}

		return cv;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.BaseAdapter#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		// Two row layouts exist: three-cell rows and four-cell rows.
		return 2;
	}
}
