/*
 * A block carrying a type, two titles, start and end times and a commentator list; nothing is
 * parsed here.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.List;

public class SportDataBlock extends SportBlock {
    public int type;
    public String subtitle;
    public String title;
    public long endTime;
    public long startTime;
    public List<Commentator> commentators;
}
