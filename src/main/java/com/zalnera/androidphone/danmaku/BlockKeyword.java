/*
 * One blocked keyword and the time it was blocked, both stored as strings.
 */
package com.zalnera.androidphone.danmaku;

// 关键字屏蔽

public class BlockKeyword {

	public String keyword;// 关键字
	public String timestamp;// 屏蔽时间

	@Override
	public String toString() {
		return "BlockKeyWord [keyword=" + keyword + ", timestamp=" + timestamp
				+ "]";
	}

}
