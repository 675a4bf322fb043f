/*
 * Lays out floating danmus between bounds[0] and bounds[1], keeping placed ones in a TreeSet
 * sorted top to bottom. place pushes the newcomer below each danmu it collides with and swaps it
 * in for the first one it clears. If it then overflows the bottom, it is rejected or, when
 * allowed, laid over a random existing row.
 */
package com.zalnera.androidphone.danmuv2.item.layout;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * 浮动弹幕布局，管理浮动弹幕的排列和碰撞检测
 */
public class FloatLayout {

    private TreeSet<BaseDanmu> danmus;

    // 弹幕出现的有效区域
    public static float[] bounds;

    public static boolean allowRandom = false;

    public FloatLayout() {
        danmus = new TreeSet<BaseDanmu>(new FloatComparator(this));
    }

    /**
     * 随机安排一个位置作为弹幕位置，用于弹幕数量过多时
     */
    private boolean placeRandom(BaseDanmu danmu) {
        // Picks an index from 0 to size-1 and walks the iterator to it, copying that entry's Y.
        int range = (int) (Math.random() * FloatLayout.this.danmus.size());
        Iterator<BaseDanmu> itr = FloatLayout.this.danmus.iterator();
        BaseDanmu comp = itr.next();

        for (int i = 0; i < range; i++) {
            comp = itr.next();
        }
        danmu.setPosition(danmu.getX(), comp.getY());
        return true;
    }

    public void clear() {
        danmus.clear();
    }

    /**
     * 为弹幕安排最合适的位置，会根据容器内已存储的弹幕进行重新布局
     * @param danmu 弹幕实体
     * @return 安排位置是否成功
     */
    public boolean place(BaseDanmu danmu) {
        boolean found = false;
        // Vertical spacing between rows; stroke width 2 gives 30.
        final float offset = DanmuScreen.getStrokeWidth() * 15;
        BaseDanmu target = null;

        float offsetTop = bounds[0];
        BaseDanmu comp = null;
        // 最后一个与新弹幕发生碰撞的弹幕
        BaseDanmu last = null;
        for (Iterator<BaseDanmu> i = danmus.iterator(); i.hasNext();) {
            comp = i.next();
            if (!danmu.collidesWith(comp)) {
                target = comp;
                found = true;
                break;
            }
            // Moving the danmu below the collider means the next collision test uses the new Y;
            // e.g. a bottom of 100 with offset 30 gives 130.
            danmu.setPosition(danmu.getX(), comp.getBottom() + offset);
            last = comp;
        }

        float realY = 0;
        if (found) {
            // 找到空位
            if (last != null) {
                realY = last.getBottom() + offset;
            } else {
                // No collision at all: the newcomer takes the first entry's row, and that entry is
                // dropped from the set.
                realY = target.getY();
            }
            danmus.remove(target);
        } else if (last != null) {
            realY = last.getBottom() + offset;
        } else {
            realY = offsetTop;
        }

        // 坐标安排超出弹幕屏
        if (realY + danmu.getHeight() > FloatLayout.bounds[1]) {
            if (allowRandom || danmu.mode == 2) {
                // 需要选择一个弹幕覆盖
                danmu.setPosition(danmu.getX(), offsetTop);
                return placeRandom(danmu);
            }
            return false;
        } else {
            danmu.setPosition(danmu.getX(), realY);
            danmus.add(danmu);
        }
        return true;
    }

}
