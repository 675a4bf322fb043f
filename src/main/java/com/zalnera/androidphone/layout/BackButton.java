/*
 * An ImageView that shows the back_button drawable and attaches a BackClickListener bound to
 * itself.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.androidphone.nubia.R;

/**
 * 返回按钮
 *
 */
public class BackButton extends ImageView {
	
	 public BackButton(Context context, AttributeSet attr) {
		 super(context, attr);
		 init();
	 }
	 
	 private void init() {
		 setImageResource(R.drawable.back_button);
		 setOnClickListener(new BackClickListener(this));
	 }
}
