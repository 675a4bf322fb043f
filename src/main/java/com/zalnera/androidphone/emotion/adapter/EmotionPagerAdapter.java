/*
 * Splits a flat list of emotion items into pages of 14 for a ViewPager and builds one grid view
 * per page. getCount rounds up, so a partly filled last page still gets a page. instantiateItem
 * slices the list by position, binds the slice into a new 3 by 5 grid, gives the grid the shared
 * input handler and adds it to the container. The page object is the view itself, which is why
 * isViewFromObject compares by identity and destroyItem simply removes it.
 */
package com.zalnera.androidphone.emotion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.emotion.input.EmotionInputHandler;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.emotion.ui.EmotionLayout;

import java.util.ArrayList;
import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {

	private List<EmotionItem> emotions;
	private Context context;
	private EmotionInputHandler inputHandler;
	private int layoutHeight;
	private int layoutWidth;

	/**
	 * Fourteen fits the 3 by 5 grid built in instantiateItem: 15 cells minus the last one, which
	 * bindEmotions turns into a delete button.
	 */
	private final int itemsPerPage = 14;

	public EmotionPagerAdapter(List<EmotionItem> emotions, Context context,
			int layoutHeight, int layoutWidth, EmotionInputHandler inputHandler) {
		this.context = context;
		this.emotions = emotions;
		this.layoutHeight = layoutHeight;
		this.layoutWidth = layoutWidth;
		this.inputHandler = inputHandler;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		if (emotions != null) {
			int toalCount = emotions.size();
			int count = toalCount / itemsPerPage;
			// Rounds up: 30 items give 30 / 14 = 2 with remainder 2, so 3 pages, while 28 items
			// give exactly 2.
			count = (toalCount % itemsPerPage) == 0 ? count : count + 1;
			return count;
		} else {
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		List<EmotionItem> mEmotions = new ArrayList<EmotionItem>();
		
		int start = position * itemsPerPage;
		int end = (position + 1) * itemsPerPage;
		// Clamps the last page: with 30 items, position 2 gives start 28 and end 42, which is cut
		// to 30.
		end = end > emotions.size() ? emotions.size() : end;
		
		// The slice is a subList view backed by the full list, not a copy.
		mEmotions = emotions.subList(start, end);
		EmotionLayout viewPagerItem = new EmotionLayout(context, 3, 5,
				layoutHeight, layoutWidth);
		viewPagerItem.bindEmotions(mEmotions);
		viewPagerItem.setInputHandler(inputHandler);
		container.addView(viewPagerItem);
		return viewPagerItem;
	}

}
