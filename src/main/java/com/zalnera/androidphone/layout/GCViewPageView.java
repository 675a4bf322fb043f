/*
 * Builds a tab strip with a sliding underline cursor for a paged view. The constructor inflates
 * the tab layout and keeps the tab container's children in tabViews. It then sizes and places the
 * cursor from the screen width, which is why the context must be an Activity.
 * MyOnPageChangeListener, once its pager field points at this view, handles page selection: it
 * notifies pageChangeListener, records selectedPage, marks the matching tab selected and slides
 * the cursor with a 300 ms animation.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class GCViewPageView extends RelativeLayout{
	protected Context context;
	private View rootView;
	private ViewGroup tabsContainer;
	ImageView cursor;
	private int cursorWidth ;
	int cursorOffset = 0;
	int tabStep;
	LayoutInflater inflater;
	private int tabCount = 3;
	private ArrayList<View> tabViews = new ArrayList<View>();
	public GCViewPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		rootView =  inflater.inflate(R.layout.gc_viewpage_view, null);
		tabsContainer = (ViewGroup) rootView.findViewById(R.id.tabs);
		// Children are kept in layout order so a page index maps straight to the tab at the same
		// position.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabViews.add(tabsContainer.getChildAt(i));
		}
		initCursor();
		addView(rootView);
	}
	/**
	 * 初始化游标
	 */
	public void initCursor() {
		cursor = (ImageView) rootView.findViewById(R.id.tab_cursor);
		cursor.setSelected(true);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取分辨率宽度
		int screenW = dm.widthPixels;
		// Each tab slot is the screen width divided by tabCount, and the cursor takes half a slot,
		// centred in it. With a 1080 px screen: slot 360, cursorWidth 180, cursorOffset 90,
		// tabStep 360.
		cursorWidth = (screenW / tabCount) / 2;
		cursorOffset = (screenW / tabCount - cursorWidth) / 2;
		tabStep = 2 * cursorOffset + cursorWidth;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cursorWidth, 3);
		// The left margin puts the three-pixel-tall cursor under tab scrollIndex. With the numbers
		// above and scrollIndex 0, it sits at 90 px.
		params.setMargins(cursorOffset + tabStep * scrollIndex, 0, 0, 0);
		cursor.setLayoutParams(params);
	}

	int scrollIndex = 0;
	int selectedPage = 0;

	/**
	 * Only tabs that tabViews holds are updated; the tabs container may hold none.
	 */
	public void selectTab(int index){
		for(int i=0 ;i < tabCount && i < tabViews.size();i++){
			tabViews.get(i).setSelected(false);
		}
		// An out-of-range index leaves the tabs cleared above with none selected.
		if(index >= 0 && index < tabViews.size()){
			tabViews.get(index).setSelected(true);
		}
	}
	
	OnPageChangeFun pageChangeListener;

	public interface OnPageChangeFun {
		public void onPageChanged(int index);
	}

	/**
	 * 页卡切换监听
	 */
	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Must be assigned before the ViewPager reports a selection, because onPageSelected reads
		 * it without a null check.
		 */
		GCViewPageView pager;
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			Animation animation = null;

			if(pager.selectedPage != index){
				// Reselecting the current page creates no animation. Going from page 0 to page 2
				// with tabStep 360 and scrollIndex 0 translates from 90 to 720.
				animation = new TranslateAnimation(
						((pager.selectedPage == 0) ? (pager.cursorOffset):pager.selectedPage*pager.tabStep) - pager.scrollIndex*pager.tabStep, index*pager.tabStep - pager.scrollIndex*pager.tabStep, 0, 0);
			}

			// The callback runs before selectedPage is updated, so it can still read the previous
			// page.
			if(pager.pageChangeListener != null){
				pager.pageChangeListener.onPageChanged(index);
			}
			pager.selectedPage = index;
			pager.selectTab(index);
			if(animation != null){
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				pager.cursor.startAnimation(animation);
			}

		}
	};
}
