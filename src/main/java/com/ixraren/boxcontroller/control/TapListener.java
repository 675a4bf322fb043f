/*
 * Callback with no arguments, invoked once for each tap recognized on the pad.
 */
package com.ixraren.boxcontroller.control;

/**
 * 遥控板上的一次点击（按下不到 300 毫秒且几乎没有移动）
 */
public interface TapListener {
    void onTap();
}
