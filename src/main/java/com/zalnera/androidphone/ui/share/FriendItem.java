/*
 * Plain holder of a friend's id, name, alias and avatar URL. Nothing here sets alias, and
 * avatarUrl stays null with the two-argument constructor.
 */
package com.zalnera.androidphone.ui.share;

/**
 * 分享时可以 @ 的好友。toString 给出 "id#name"，最近联系人按这个格式保存后再拆开。
 */
public class FriendItem {

	public String id;

	public String name;

	public String alias;

	public String avatarUrl;

	public FriendItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public FriendItem(String id, String name, String avatarUrl) {
		this(id, name);
		this.avatarUrl = avatarUrl;
	}

	@Override
	public String toString() {
		return id + "#" + name;
	}
}
