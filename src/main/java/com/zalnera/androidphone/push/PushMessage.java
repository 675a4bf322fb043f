package com.zalnera.androidphone.push;

/**
 * One polled message, split from a "tag:payload" feed entry.
 */
class PushMessage {
	public String tag;
	public String payload;
}
