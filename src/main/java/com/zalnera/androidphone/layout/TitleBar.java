/*
 * Fixed-height title bar built from title_bar_layout, with a title and an optional right-side
 * icon. The constructor inflates the layout, then applies the XML android:text attribute as the
 * first title. In the layout editor nothing is inflated, so titleText and rightIcon2 stay null;
 * every setter checks for that first.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.nubia.R;

public class TitleBar extends RelativeLayout{
	
	/**
	 * 标题文本
	 */
	private TextView titleText = null;
	
	private ImageView rightIcon2 = null;
	
	/**
	 * Attribute set read in the constructor. Index 0 of the resulting TypedArray is android:text.
	 */
	public static int[] textAttrs = {
		android.R.attr.text
		};

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		try {
			TypedArray a = context.obtainStyledAttributes(attrs, textAttrs);
			setTitle(a.getText(0));
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView() {
		if(!isInEditMode()){
			View currentView = LayoutInflater.from(getContext()).inflate(R.layout.title_bar_layout, this, false);
			titleText = (TextView) currentView.findViewById(R.id.title_bar_title);
			rightIcon2 = (ImageView) currentView.findViewById(R.id.title_bar_right_iv);
			rightIcon2.setVisibility(View.GONE);
			// The selected state lets a marquee-ellipsized TextView scroll without having focus.
			titleText.setSelected(true);
			// Height is 44 dp converted to pixels for the current screen density.
			addView(currentView, LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 44.0));
		}
	}
	
	
	public void setTitleRes(int titleRes) {
		if(null != titleText){
			// Resource id 0 clears the title instead of being passed to setText.
			if(titleRes == 0){
				titleText.setText("");
			}else{
				titleText.setText(titleRes);
			}
		}
	}
	
	public void setRightIcon(int res, OnClickListener listener){
		if(null != rightIcon2){
			rightIcon2.setVisibility(VISIBLE);
			rightIcon2.setImageResource(res);
			rightIcon2.setOnClickListener(listener);
		}
	}
	

	public void setTitle(CharSequence title) {
		if(null != titleText){
			titleText.setText(title);
		}
	}
	
	public void setBackVisibility(int visibility){
		// Looked up on each call, so this does nothing when the layout has no back view or was
		// never inflated.
		View back = findViewById(R.id.title_bar_back);
		if(back!=null){
			back.setVisibility(visibility);
		}
	}

	public void setTitleText(CharSequence title) {
		setTitle(title);
	}
}
