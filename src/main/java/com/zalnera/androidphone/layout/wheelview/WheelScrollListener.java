package com.zalnera.androidphone.layout.wheelview;

/**
 * 滚轮开始、停止滚动的回调。两种写法的方法名都可实现，滚轮调用 onScrollingStarted/Finished。
 */
public interface WheelScrollListener {

    default void onScrollingStarted(WheelView wheel) {
        onScrollStarted(wheel);
    }

    default void onScrollingFinished(WheelView wheel) {
        onScrollFinished(wheel);
    }

    default void onScrollStarted(WheelView wheel) {
    }

    default void onScrollFinished(WheelView wheel) {
    }
}
