/*
 * Priced segment set; PlayInfo2 searches its streams by rate type for type "4" programs.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceInfo implements Serializable {
    public String name;           // 段集价格抬头名称
    public String code;           // 段集版本
    public int count = 0;               // 段集存量
    public ArrayList<StreamItem> streams = new ArrayList<StreamItem>();
}
