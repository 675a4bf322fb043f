/*
 * Serializable wrapper around a list of periods that starts empty.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PeriodInfoList implements Serializable {
    public ArrayList<PeriodInfo> periods = new ArrayList<PeriodInfo>();
}
