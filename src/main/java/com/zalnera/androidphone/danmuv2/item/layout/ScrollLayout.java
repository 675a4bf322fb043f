/*
 * Stacks scrolling danmus upward from the screen bottom, walking the placed ones from lowest up.
 */
package com.zalnera.androidphone.danmuv2.item.layout;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.render2.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;

import java.util.Iterator;
import java.util.TreeSet;

public class ScrollLayout {

    /**
     * The band is the bottom 200 units, read once at class load; height 1080 gives 880 to 1080.
     */
    public static float[] bounds = new float[] { DanmuScreen.getHeight() - 200.0F, DanmuScreen.getHeight() };

    private TreeSet<BaseDanmu> danmus;

    public ScrollLayout() {
        danmus = new TreeSet<BaseDanmu>(new ScrollComparator(this));
    }

    public void clear() {
        danmus.clear();
    }

    /**
     * 为弹幕安排最合适的位置
     */
    public boolean place(BaseDanmu danmu) {
        BaseDanmu it;
        for (Iterator<BaseDanmu> i = danmus.iterator(); i.hasNext();) {
            it = i.next();
            // Each overlap lifts the newcomer to sit just above that danmu, failing once it passes
            // bounds[0]. The first danmu it clears is removed, and the newcomer is added in its
            // place.
            if (!DanmuRenderer.isOverlapping(danmu, it)) {
                i.remove();
                break;
            }
            danmu.setPosition(danmu.getX(), it.getY() - danmu.getHeight());
            if (danmu.getY() < bounds[0]) {
                return false;
            }
        }
        danmus.add(danmu);
        return true;
    }
}
