/*
 * Describes one user-center column through plain getters and setters. SingItemClickListener reads
 * its tag, url, extra, name and type when it builds a ChannelItem.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.android.data.model.BaseResult;

import java.util.List;

public class UsercenterTemplateItem extends BaseResult {

	private String itemId = null;  // 栏目id
	private int type;  // 栏目类型  
	private String itemName = null;  // 栏目名
	private String icon = null;  // 栏目对应图标
	private String tag = null;  // 栏目标签
	private List<UsercenterItemData> children = null;  // 栏目子项
	/**
	 * Keeps 2 when setStatus is never called.
	 */
	private int status = 2;  // 用户状态
	private String url = null;  // 栏目点击跳转地址
	private String extra = null; // 附加数据

	/**
	 * Maps a column name to its type code: usercenter_history 1, usercenter_cache 2,
	 * usercenter_favourite 3, usercenter_book 4 and usercenter_sing 10. Any other name, including
	 * null, gives -1. Type 10 is the code SingItemClickListener checks before its login and
	 * sign-up flow.
	 */
	public static int typeForName(String name) {
		if ("usercenter_history".equals(name)) {
			return 1;
		} else if ("usercenter_cache".equals(name)) {
			return 2;
		} else if ("usercenter_favourite".equals(name)) {
			return 3;
		} else if ("usercenter_book".equals(name)) {
			return 4;
		} else if ("usercenter_sing".equals(name)) {
			return 10;
		}
		return -1;
	}

	
	public String getItemId() {
		return itemId;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setChildren(List<UsercenterItemData> children) {
		this.children = children;
	}
	
	public String getItemName() {
		return itemName;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public List<UsercenterItemData> getChildren() {
		return children;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public int getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getExtra() {
		return extra;
	}
	
	/**
	 * Returns an empty string, so logging this object shows none of its fields.
	 */
	public String toString() {
		return "";
	}
}
