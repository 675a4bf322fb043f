/*
 * Moves a danmu leftward at a steady speed from the right screen edge so that it leaves the screen
 * as its duration ends.
 */
package com.zalnera.androidphone.danmuv2.item;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;

public class ScrollDanmu extends BaseDanmu {
	
	private float speed;

	public ScrollDanmu(DanmakuItem item) {
		super(item);
	}
	
	@Override
	protected void updatePosition(long elapsed) {
		position.x = DanmuScreen.getWidth() - speed * elapsed;
	}

	@Override
	public void setItem(DanmakuItem item) {
		super.setItem(item);
		this.type = 0;
		this.position.x = DanmuScreen.getWidth();
		this.position.y = 10f;
	}

	@Override
	public boolean collidesWith(BaseDanmu other) {
		return DanmuRenderer.isOverlapping(this, other);
	}

	@Override
	public void onLayout() {
		// Must run after measure, since speed uses the box width. Example: screen width 1000, box
		// width 200 and duration 8000 give 0.15 px/ms, so x is 400 at 4000 ms and -200, fully off
		// the screen, at 8000 ms.
		speed = (DanmuScreen.getWidth() + getWidth()) / duration;
	}

}
