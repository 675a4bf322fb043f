/*
 * Row of page-indicator dots, centred horizontally. createPoints rebuilds the row from scratch
 * with every dot disabled. setSelectedPoint then enables the dot at the given index, which lets
 * the background drawable show it as the current one.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.UnitConverter;
import com.zalnera.androidphone.nubia.R;

public class SwitchPoint extends LinearLayout {

	public SwitchPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setCoverPoints(int count){
		// Small cover dots: 4x4 dp with 3 dp gaps.
		createPoints(count, R.drawable.cover_switcher_btn_bg, 4, 4, 3);
	}

	public void setImagePoints(int count, int selected){
		// Larger image dots: 8x8 dp with 20 dp gaps.
		createPoints(count, R.drawable.image_switcher_btn_bg, 8, 8, 20);
	}

	public void createPoints(int count, int style, int width, int height, int margin){
		removeAllViews();
		if(count > 0){
			for(int i=0; i<count; i++){
				ImageView point = new ImageView(getContext());
				point.setBackgroundResource(style);
				point.setEnabled(false);
				addView(point,
					UnitConverter.dip2px(getContext(), width),
					UnitConverter.dip2px(getContext(), height));
				LayoutParams lp = (LayoutParams) point.getLayoutParams();
				// Only the gaps between dots get a right margin, so three cover dots span 3*4 +
				// 2*3 = 18 dp.
				if(i == count - 1){
					lp.setMargins(0, 0, 0, 0);
				} else {
					lp.setMargins(0, 0, UnitConverter.dip2px(getContext(), margin), 0);
				}
			}
		}
	}

	public void setSelectedPoint(int index){
		int count = getChildCount();
		for(int i=0; i<count; i++){
			// An index outside 0..count-1 leaves every dot disabled.
			getChildAt(i).setEnabled(i == index);
		}
	}
}
