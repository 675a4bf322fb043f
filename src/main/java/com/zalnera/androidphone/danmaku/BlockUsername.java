/*
 * One blocked username and the time it was blocked, both stored as strings.
 */
package com.zalnera.androidphone.danmaku;

/**
 * 用户黑名单
 */
public class BlockUsername {

	public String username;// 用户名
	public String timestamp;// 屏蔽时间

	@Override
	public String toString() {
		return "BlockUsername [username=" + username + ", timestamp="
				+ timestamp + "]";
	}

}
