/*
 * Groups segments under an integer id; the list starts empty.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SegmentGroup implements Serializable {
    public int groupId;
    public ArrayList<Segment> segments = new ArrayList<Segment>();
}
