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
	public default View createHeaderView(ExpandableListView parent) {
		return getHeaderView(parent);
	}


	/**
	 * 置入数据配置组Item
	 */
	public abstract void configureHeader(View header, int groupPosition, int childPosition, int alpha);


	/**
	 * @return true：点击时不展开也不收起
	 * false：点击时展开或收起
	 */
	public default boolean isGroupFixed(int groupPosition) {
		return isHeaderPinned(groupPosition) || isGroupPinnable(groupPosition);
	}


	/**
	 * @param view          所点击的子控件
	 * @param anchor        点击区域的序号（从1开始计数）
	 * @param groupPosition 组位置
	 * @param childPosition 组中元素的位置
	 */
	public default boolean handleHeaderClick(View view, int anchor, int groupPosition, int childPosition) {
		return false;
	}


	/*
	 * Other names an adapter may implement: getHeaderView for createHeaderView, and
	 * isHeaderPinned or isGroupPinnable for isGroupFixed.
	 */
	public default View getHeaderView(ExpandableListView parent) {
		return null;
	}

	public default boolean isHeaderPinned(int groupPosition) {
		return false;
	}

	public default boolean isGroupPinnable(int groupPosition) {
		return false;
	}

}
