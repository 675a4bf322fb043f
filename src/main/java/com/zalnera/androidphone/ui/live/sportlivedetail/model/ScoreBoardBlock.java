/*
 * A block pairing a PollBlock score board with a ready flag and a timestamp.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

public class ScoreBoardBlock extends SportBlock {
    public PollBlock scoreBoard;
    public boolean ready;
    public long timestamp;
}
