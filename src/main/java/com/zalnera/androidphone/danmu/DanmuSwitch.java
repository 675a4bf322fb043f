/*
 * The three danmaku switch states are on, off and disabled.
 */
package com.zalnera.androidphone.danmu;

public enum DanmuSwitch {
	ON, OFF, DISABLE
}
