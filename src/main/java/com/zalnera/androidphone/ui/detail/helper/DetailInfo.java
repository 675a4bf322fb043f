package com.zalnera.androidphone.ui.detail.helper;

/**
 * 视频详情相关信息
 * 
 *
 */
public class DetailInfo {

    /**
     * 标题
     */
	public String title;
	/**
	 * 等级
	 */
	public int level;
	/**
	 * 相关链接
	 */
	public String url;
}
