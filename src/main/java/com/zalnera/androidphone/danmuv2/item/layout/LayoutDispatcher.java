/*
 * Routes each danmu by type to one of two static layouts shared by all callers, creating each
 * layout on first use.
 */
package com.zalnera.androidphone.danmuv2.item.layout;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

/**
 * 弹幕布局分派器
 */
public class LayoutDispatcher {

    private static FloatLayout floatLayout;
    private static ScrollLayout scrollLayout;

    /**
     * 清除所有布局
     */
    public static void clearAll() {
        // A layout that was never created is skipped, so calling this before any dispatch does
        // nothing.
        if (floatLayout != null) {
            floatLayout.clear();
        }
        if (scrollLayout != null) {
            scrollLayout.clear();
        }
    }

    /**
     * 将一个弹幕分派给具体布局
     * @param item 待加入的弹幕
     * @return 布局是否成功
     */
    public static boolean dispatch(BaseDanmu item) {
        boolean res = false;
        if (item == null) {
            return res;
        }
        // 这里一定要记得先布局
        item.onLayout();
        // Type 0 goes to FloatLayout and type 4 to ScrollLayout; any other type leaves res false,
        // so DanmuRenderer drops the danmu.
        switch (item.type) {
            case 0:
                if (floatLayout == null) {
                    floatLayout = new FloatLayout();
                }
                res = floatLayout.place(item);
                break;
            case 4:
                if (scrollLayout == null) {
                    scrollLayout = new ScrollLayout();
                }
                res = scrollLayout.place(item);
                break;
        }
        return res;
    }
}
