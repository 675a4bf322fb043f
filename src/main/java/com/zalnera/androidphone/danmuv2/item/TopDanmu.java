/*
 * A danmu that stays still for 3000 ms, centred horizontally with its bottom on the screen's
 * bottom edge, and never collides.
 */
package com.zalnera.androidphone.danmuv2.item;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;

public class TopDanmu extends BaseDanmu {

	public TopDanmu(DanmakuItem item) {
		super(item);
	}

	@Override
	protected void updatePosition(long elapsed) {}

	@Override
	public void setItem(DanmakuItem item) {
		super.setItem(item);
		type = 4;
		duration = 3000;
	}

	@Override
	public boolean collidesWith(BaseDanmu other) {
		return false;
	}

	@Override
	public void onLayout() {
		// Example: a screen 1080 wide and a box 200 wide give x 440.
		position.x = (DanmuScreen.getWidth() - getWidth()) / 2;
		position.y = DanmuScreen.getHeight() - getHeight();
	}
}
