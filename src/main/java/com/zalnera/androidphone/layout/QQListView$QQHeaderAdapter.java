package com.zalnera.androidphone.layout;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Implemented by the list adapter itself. getHeaderState returns 0 for hidden, 1 for pinned at
 * top, 2 for being pushed up. configureHeader gets alpha 255 when fully shown, less while pushed
 * out.
 */
public interface QQListView$QQHeaderAdapter {

	/**
	 * 获取组item的状态
	 */
	public abstract int getHeaderState(int groupPosition, int childPosition);


	/**
	 * 创建ListView所显示的组Item
	 */
	public abstract View createHeaderView(ExpandableListView parent);


	/**
	 * 置入数据配置组Item
	 */
	public abstract void configureHeader(View header, int groupPosition, int childPosition, int alpha);


	/**
	 * @return true：点击时不展开也不收起
	 * false：点击时展开或收起
	 */
	public abstract boolean isGroupFixed(int groupPosition);


	/**
	 * @param view          所点击的子控件
	 * @param anchor        点击区域的序号（从1开始计数）
	 * @param groupPosition 组位置
	 * @param childPosition 组中元素的位置
	 */
	public abstract boolean handleHeaderClick(View view, int anchor, int groupPosition, int childPosition);

}
