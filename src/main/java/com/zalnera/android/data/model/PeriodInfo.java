/*
 * One period entry; PlayInfo2 reads type "1" and type "2" values as durations.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class PeriodInfo implements Serializable {
    public String text;
    public String type;
    public int value;
}
