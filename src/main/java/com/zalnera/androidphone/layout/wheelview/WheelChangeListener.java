package com.zalnera.androidphone.layout.wheelview;

/**
 * 滚轮当前项变化的回调。
 */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
