/*
 * Module views that implement this receive the detail, the block and the status, in that order, on
 * every adapter getView.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

public interface SportsItemBinder {

    void bindDetail(MatchSchedule details);

    void bindItem(SportBlock item);

    void bindStatus(MatchStatus status);
}
