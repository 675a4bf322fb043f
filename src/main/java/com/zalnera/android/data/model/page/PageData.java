/*
 * Page result filled by the parser: title, subtitle and icon text, plus three ChannelModule lists
 * for banners, groups and items, each null unless set.
 */
package com.zalnera.android.data.model.page;

import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;

/**
 * 页面数据返回解析的结构体
 */
public class PageData extends BaseResult {

	public String title;//标题
	public String subtitle;//副标题
	public String icon;

	public ArrayList<ChannelModule> banners;
	public ArrayList<ChannelModule> groups;
	public ArrayList<ChannelModule> items;

	@Override
	public String toString() {
		return null;
	}
}
