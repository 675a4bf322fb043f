package com.zalnera.androidphone.layout;

/**
 * 列表点击事件监听接口
 */
public interface HorizontalTextListView$OnItemClickListener {
	/**
	 * @param index 列表项位置
	 */
	public boolean onTabItemClick(int index);
}
