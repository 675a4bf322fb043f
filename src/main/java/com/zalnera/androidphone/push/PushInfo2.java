/*
 * Fields of a push message's "news" object. It is serializable so it can travel as an Intent
 * extra.
 */
package com.zalnera.androidphone.push;

import java.io.Serializable;

public class PushInfo2 implements Serializable {

	public String title;
	public String content;
	public int type;
	public long channelId;
	public String videoId;
	public boolean playable;
	public String pushId;
}
