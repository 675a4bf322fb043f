/*
 * Holder pairing a DanmakuResult with a finished flag.
 */
package com.zalnera.androidphone.danmaku;

public class DanmakuState {

    public boolean finished;

    public DanmakuResult result;
}
