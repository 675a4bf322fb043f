package com.zalnera.androidphone.ui.usercenter;

/**
 * 性别选择回调
 *
 */
public interface GenderPickCallback {

	/**
	 * name: 性别描述
	 * gender: 性别  1:男 2:女 0 保密
	 */
	public void onPicked(String name, int gender);
}
