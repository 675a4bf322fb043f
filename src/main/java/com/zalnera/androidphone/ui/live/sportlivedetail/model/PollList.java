/*
 * A SportBlock that carries a list of polls.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.List;

public class PollList extends SportBlock {
    public List<Poll> polls;
}
