/*
 * Play permission result with flag, message, level and play-mode strings plus a public source
 * field; msg can be set but is exposed only through toString.
 */
package com.zalnera.android.data.model;

public class PlayFlag {
	private String flag;
	private String msg;
	private String level;
	private String playMode;

	public String source;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLevel() {
		return level;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPlayMode() {
		return playMode;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setPlayMode(String playMode) {
		this.playMode = playMode;
	}

	@Override
	public String toString() {
		// Example: flag "1", msg "ok", no level and playMode "2" give
		// flag:1,msg:ok,level:null,playmode:2; source is not printed.
		return "flag:" + flag + ",msg:" + msg + ",level:" + level + ",playmode:" + playMode;
	}
}
