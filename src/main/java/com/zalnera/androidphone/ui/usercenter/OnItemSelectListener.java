/*
 * Single-method callback; implementers receive province and city together in one call.
 */
package com.zalnera.androidphone.ui.usercenter;

/**
 * 地区选取回调：用户点击确定后回调所选的省份和城市
 */
public interface OnItemSelectListener {
	void onItemSelected(String province, String city);
}
