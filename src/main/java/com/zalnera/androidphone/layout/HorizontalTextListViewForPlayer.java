/*
 * Tab row for a player screen. Attribute value 1 inflates the search navigation layout; any other
 * value inflates a scrolling layout with left and right arrow images. In that scrolling layout the
 * scroll view gets a touch listener built around this view. computeTotalWidth sums the widths of
 * the scroll view's direct children and keeps the result once it is positive.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.styleable.StyleableIds;

public class HorizontalTextListViewForPlayer extends LinearLayout{

	private Context context;
	private LayoutInflater inflater;
	LinearLayout listContainer;
	private View selectedView;
	public HorizontalTextListViewForPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	int totalWidth;

	final void computeTotalWidth(){
		// Runs only while the cached total is zero or less. If the children are not laid out yet
		// their widths are 0, so a later call sums again.
		if(totalWidth <= 0){
			for(int i = 0;i< scrollView.getChildCount();i++){
				View v = scrollView.getChildAt(i);
				totalWidth = totalWidth + v.getWidth();
			}
		}
	}
	HorizontalScrollView scrollView;
	/**
	 * Created during field initialisation, before init runs, so scrollView and the arrows are
	 * still null when it is constructed.
	 */
	private View.OnTouchListener touchListener = new ArrowStateTouchListener(this);

	ImageView rightArrow;
	ImageView leftArrow;

	private void init(Context context,AttributeSet attrs) {
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HORIZONTAL_LIST_ATTRS);
		int viewType = a.getInt(0, -1);
		a.recycle();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// For type 1, scrollView and both arrows stay null, so computeTotalWidth needs the other
		// layout.
		if(viewType == 1){
			inflater.inflate(R.layout.search_result_type_nav, this);
		}
		else{
			inflater.inflate(R.layout.horizontal_text_listview_player, this);
			scrollView = (HorizontalScrollView)findViewById(R.id.horizontal_scroll_view);
			scrollView.setOnTouchListener(touchListener);
			rightArrow = (ImageView) findViewById(R.id.horizontal_right_arrow);
			leftArrow = (ImageView) findViewById(R.id.horizontal_left_arrow);
		}
		listContainer = (LinearLayout) findViewById(R.id.horizontal_list);
		selectedView = null;
	}

	public interface OnItemClickListener {
	
	}
}
