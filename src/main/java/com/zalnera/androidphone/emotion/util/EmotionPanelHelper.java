/*
 * Static helpers for an emotion input panel. attachEmotionPanel inflates the panel and sizes its
 * pager. It then pages the emotion list through an adapter, adds the panel to the given parent and
 * sets up a dot indicator for the pages. The other helpers measure a child view's height and show
 * or hide the soft keyboard for an EditText, and each does nothing when given null arguments.
 */
package com.zalnera.androidphone.emotion.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.emotion.EmotionSpanner;
import com.zalnera.androidphone.emotion.adapter.EmotionPagerAdapter;
import com.zalnera.androidphone.emotion.input.EmotionInputHandler;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

public class EmotionPanelHelper {
	
	public static int measureChildHeight(ViewGroup parent, int layoutId) {
		int measureHeight = 0;
		// A null parent or a negative id yields a height of 0.
		if (parent != null && layoutId >= 0) {
			// (1 << 30) - 1 is the largest size a measure spec can hold, so AT_MOST with it lets
			// the child take its wrap size with no practical limit.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
					(1 << 30) - 1, View.MeasureSpec.AT_MOST);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
					(1 << 30) - 1, View.MeasureSpec.AT_MOST);
			View childView = parent.findViewById(layoutId);
			childView.measure(widthMeasureSpec, heightMeasureSpec);
			measureHeight = parent.findViewById(layoutId).getMeasuredHeight();
		}
		return measureHeight;
	}
	
	public static void attachEmotionPanel(Context context, RelativeLayout parentLayout, int height, int width, EmotionInputHandler inputHandler) {
		View emotionPanelView = LayoutInflater.from(context).inflate(R.layout.emotion_layout, null);
		ViewPager viewPager = (ViewPager) emotionPanelView.findViewById(R.id.viewpager);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		// A zero height falls back to 400 pixels, and that same value is passed to the adapter as
		// the grid height.
		if (height == 0) {
			height = 400;
		}
		layoutParams.height = height;
		
		SwitchPoint indicator = (SwitchPoint) emotionPanelView.findViewById(R.id.points);
		List<EmotionItem> emotions = EmotionSpanner.getEmotions(context);
		EmotionPagerAdapter pagerAdapter = new EmotionPagerAdapter(emotions, context, height, width, inputHandler);
		viewPager.setAdapter(pagerAdapter);
		parentLayout.addView(emotionPanelView);
		
		int count = 0;
		if (emotions != null && emotions.size() > 0) {
			// Repeats the adapter's page count of 14 per page, rounded up, so the indicator shows
			// one dot per page; a null or empty list gives no dots.
			count = emotions.size() / 14;
			count = (emotions.size() % 14 == 0) ? count : count + 1;
		}
		indicator.setImagePoints(count, 0);
		indicator.setSelectedPoint(0);
		viewPager.setCurrentItem(0);
		// Page changes go to a listener built around the indicator, which starts on the first dot
		// to match page 0.
		viewPager.setOnPageChangeListener(new EmotionPageChangeListener(indicator));
	}
	
	/**
	 * 显示软键盘
	 */
	public static void showKeyboard(InputMethodManager imm, EditText editText) {
		if (imm != null && editText != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(InputMethodManager imm, EditText editText) {
		if (imm != null && editText != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

}
