/*
 * Draws five stars at a fixed size and sets the score from the touch position. rating is the
 * number of filled stars from the left, and the listener hears only real changes.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

/**
 * 自定义打分控件
 * 
 */
public class CustomRatingBar extends View {
	private ProgressValueListener ratingListener;

	private float density = getResources().getDisplayMetrics().density;
	private int rating = 0;
	private int starSpacing = (int) (18 * density);
	private int starSize = (int) (30 * density);

	private Drawable emptyStar = getResources().getDrawable(R.drawable.detail_mark_empty);
	private Drawable fullStar  = getResources().getDrawable(R.drawable.detail_mark_full);

	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		emptyStar.setBounds(0, 0, starSize, starSize);
		fullStar.setBounds(0, 0, starSize, starSize);
		setClickable(true);
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int num) {
		rating = num;
		invalidate();
	}

	public void setRatingListener(ProgressValueListener ratingListener) {
		this.ratingListener = ratingListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getPaddingTop() > 0) {
			canvas.translate(0, getPaddingTop());
		}
		for (int i = 0; i < 5; i++) {
			if (i < rating) {
				fullStar.draw(canvas);
			} else {
				emptyStar.draw(canvas);
			}
			canvas.translate(starSize + starSpacing, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's spec is ignored. Width is five stars plus four gaps, e.g. 5*60+4*36 = 444
		// px at density 2, and height is one star plus vertical padding.
		setMeasuredDimension(starSize * 5 + starSpacing * 4, starSize + getPaddingTop() + getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int old = rating;
		// 根据触摸位置计算分数
		rating = (int) (event.getX() * 5 / (getWidth() + starSpacing));
		// 限定范围
		rating = Math.min(4, rating);
		rating = Math.max(0, rating);
		// 打分+1
		rating++;
		// 不相等时调用监听[进度]
		if (old != rating && ratingListener != null) {
			ratingListener.onProgress(rating);
		}
		// 重绘
		invalidate();
		return true;
	}
}
