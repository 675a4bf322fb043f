/*
 * One cached row: id is the table's _id, and data is its stored text.
 */
package com.zalnera.android.data.database;

/**
 * 发送失败、待重发的 DAC 地址
 */
public class DacCacheRecord {
    public long id;
    public String data;
}
