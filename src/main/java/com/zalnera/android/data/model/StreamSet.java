/*
 * Program streams; streamCount is a separate field, not computed from the list.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StreamSet implements Serializable {
    public int streamCount = 0;
    public ArrayList<StreamItem> streams = new ArrayList<StreamItem>();
}
