/*
 * One poll answer; Poll.fromJson fills every field except selected.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

public class PollOption {
    public long id;
    public String option;
    public int result;
    public String icon;

    public boolean selected;
}
