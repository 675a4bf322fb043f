/*
 * One named segment with a url and text start and end times.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Segment implements Serializable {

    public String url;
    public String startTime;
    public String endTime;
    public String name;
}
