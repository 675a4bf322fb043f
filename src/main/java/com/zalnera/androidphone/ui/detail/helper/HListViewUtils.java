/*
 * Static checks on how HListView children sit on screen, comparing each child's global visible
 * rectangle with its full size; both return false when the list is null or a looked-up child is
 * missing.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.graphics.Rect;
import android.view.View;

import com.zalnera.androidphone.layout.horizontallistview.HListView;

/**
 * 横向列表工具类
 * 
 *
 */
public class HListViewUtils {

	/**
	 * 判断Item归属问题。
	 */
	public static boolean isItemSplit(HListView recommendList, int item1Position, int item2Position) {
		boolean isSplitItem = false;
		if (recommendList != null) {
			// The first view is always child 0, since item1Position minus itself is 0; the second
			// is offset by the position difference.
			View v2 = recommendList.getChildAt(item1Position - item1Position);
			View v3 = recommendList.getChildAt(item2Position - item1Position);
			if (v2 != null && v3 != null) {
				Rect rv2 = new Rect();
				v2.getGlobalVisibleRect(rv2);
				Rect rv3 = new Rect();
				v3.getGlobalVisibleRect(rv3);
				// True when both visible widths together fall short of one full width, e.g. width
				// 300 with 120 and 150 visible gives 270 < 300.
				if (rv3.width() + rv2.width() < v2.getWidth()) {
					isSplitItem = true;
				}
			}
		}
		return isSplitItem;
	}

	/**
	 * 指定INDEX，判断当前Item是否全屏显示
	 */
	public static boolean isItemFullyVisible(HListView recommendList, int dataIndex, int firstVisiblePosition) {
		// dataIndex minus firstVisiblePosition turns a data position into a child index among the visible
		// children.
		boolean isFullyVisible = false;
		if (recommendList != null) {
			View v = recommendList.getChildAt(dataIndex - firstVisiblePosition);
			if (v != null) {
				Rect r = new Rect();
				v.getGlobalVisibleRect(r);
				int s = v.getWidth() * v.getHeight();
				int visibleS = r.width() * r.height();
				// Visible area over full area, e.g. a 200x100 child showing 150x100 gives 0.75, so
				// not fully visible.
				float dimensionRate = ((float) visibleS / (float) s);
				if (dimensionRate >= 1) {
					isFullyVisible = true;
				}
			}
		}
		return isFullyVisible;
	}
}
