package com.zalnera.androidphone.ui.detail.sensor;

import com.zalnera.androidphone.ui.detail.helper.OrientationListener;

/**
 * 播放页收到重力感应切换半屏/全屏的回调，OrientationSensor.setCallback 接受的就是它。
 */
public interface OnModeChangeListener extends OrientationListener {
}
