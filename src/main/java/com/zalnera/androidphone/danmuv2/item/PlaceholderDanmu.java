/*
 * A danmu with no item that never moves and never collides, returned by createEmpty.
 */
package com.zalnera.androidphone.danmuv2.item;

public class PlaceholderDanmu extends BaseDanmu {

	@Override
	protected void updatePosition(long elapsed) {}

	@Override
	public boolean collidesWith(BaseDanmu other) {
		return false;
	}

}
