/*
 * Image view that dims its image to alpha 100 of 255 while pressed and restores full opacity
 * otherwise. The alpha is recomputed each time the drawable state changes.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 处理Touch时透明度的变化
 */
public final class TouchEffectImageView extends AsyncImageView {
	
	/*是否禁用touch效果*/
	private boolean disableTouchEffect = false;

	public TouchEffectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * super runs first, so isPressed already reflects the new state.
	 */
	@Override
	 protected void drawableStateChanged() {
	        super.drawableStateChanged();
	        if(!disableTouchEffect){
		        if (isPressed()) {
		            setAlpha(100);
		        } else {
	                setAlpha(255);
		        }
	        }
	  }
}
