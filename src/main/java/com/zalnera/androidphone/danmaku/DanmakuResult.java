/*
 * Parsed danmaku batch: its name, start, end and server time, and the list of items.
 */
package com.zalnera.androidphone.danmaku;

import java.util.List;

public class DanmakuResult {

    public String name;

    public long start;

    public long end;

    public long serverTime;

    public List<DanmakuItem> items;
}
