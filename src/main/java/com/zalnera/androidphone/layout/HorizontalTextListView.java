/*
 * A horizontal row of text tabs. A styled attribute picks which of three layouts is inflated into
 * this view. setItems fills the list container with one TextView per string, each bound to a click
 * listener that holds its index. A click asks the OnItemClickListener first; if it returns true,
 * or no listener is set, the previous selection is cleared, the clicked view becomes selectedView
 * and the background image is shown. selectItem changes the selection directly, without the
 * listener or the background image.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.styleable.StyleableIds;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class HorizontalTextListView extends LinearLayout {

	private TextView titleView;
	private ImageView bgImage;
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout listContainer;
	private View selectedView;
	public HorizontalTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	private void init(Context context,AttributeSet attrs) {
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HORIZONTAL_LIST_ATTRS);
		// Index 0 of the attribute set, with -1 when absent. 1 picks the search navigation layout,
		// 4 the sport layout, and any other value the default layout.
		int viewType = a.getInt(0, -1);
		a.recycle();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(viewType == 1){
			inflater.inflate(R.layout.search_result_type_nav, this);
		}else if(viewType == 4){
			inflater.inflate(R.layout.horizontal_sport_text_listview, this);
		}else{
			inflater.inflate(R.layout.horizontal_text_listview, this);
		}
		titleView = (TextView) findViewById(R.id.horizontal_title);
		listContainer = (LinearLayout) findViewById(R.id.horizontal_list);
		selectedView =  null;
		// May be null if the chosen layout has no such view; onClick checks for that.
		bgImage = (ImageView)findViewById(R.id.horizontal_bg);
	}
	
	public void showChangeIcon(int index){
		// Out-of-range indexes are ignored, and the icon is shown only if that item contains one.
		if(index >= 0 && index < listContainer.getChildCount()){
			View sub = listContainer.getChildAt(index);
			ImageView changeIcon = (ImageView) sub.findViewById(R.id.nav_chang_icon);
			if(changeIcon != null){
				changeIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 列表点击事件监听
	 */
	OnItemClickListener itemClickListener;
	public void setOnItemClickListener(OnItemClickListener listener){
		itemClickListener = listener;
	}

	/**
	 * 点击事件监听
	 */
	private class HorizontalTextClickListener implements View.OnClickListener {

		int index;
		public HorizontalTextClickListener(int index) {
			this.index = index;

		}
		@Override
		public void onClick(View v) {
			// Defaults to true, so without a listener every click selects.
			boolean result = true;
			if(itemClickListener!= null){
				result = itemClickListener.onTabItemClick(index);
			}
			if(result){
				if (selectedView != null) {
					selectedView.setSelected(false);
				}
				selectedView = v;
				if(bgImage != null){
					bgImage.setVisibility(View.VISIBLE);
				}
				v.setSelected(true);
			}
		}
	};


	public void setItems(ArrayList<String> items,int bgResId,int textResId){
		listContainer.removeAllViews();
		// The old item views are removed above, so the reference to the old selection is dropped.
		if (selectedView != null) {
			selectedView = null;
		}
		int index = 0;
		for (String item : items) {
			// Inflated against this view for layout params but not attached; the item is added to
			// listContainer below.
			TextView view = (TextView) inflater.inflate(R.layout.horizontal_text_item, this,false);
			view.setText(item);
			// Passing -1 for either resource keeps the text colour or background from the item
			// layout.
			if(textResId != -1)
			view.setTextColor(context.getResources().getColorStateList(textResId));
			if(bgResId != -1)
			view.setBackgroundResource(bgResId);
			listContainer.addView(view);
			// The container was emptied first, so this index equals the item's child position.
			view.setOnClickListener(new HorizontalTextClickListener(index));
			AppUtils.postLayoutToParent(view);
			index++;
		}


	}
	public void selectItem(int index){
		if (selectedView != null) {
			selectedView.setSelected(false);
		}
		// Precondition: index must be a valid position among the items from setItems, or
		// getChildAt returns null and the next line throws.
		selectedView = listContainer.getChildAt(index);
		selectedView.setSelected(true);
	}

	public void setSelectedIndex(int index) {
		selectItem(index);
	}

	/**
	 * 列表点击事件监听接口
	 */
	public interface OnItemClickListener {
		/**
		 * @param index 列表项位置
		 */
		public boolean onTabItemClick(int index);
	}
}
