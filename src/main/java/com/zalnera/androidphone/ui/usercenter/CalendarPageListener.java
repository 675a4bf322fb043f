/*
 * Moves ReSignActivity's calendar pager one page back or forward when a calendar card asks for it.
 * The card's position comes from its tag, which is turned into text and parsed, with -1 for a
 * missing or unparsable tag. Each move is checked against the adapter's page count before the
 * pager is changed.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardAdapter;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardListener2;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardPager;

class CalendarPageListener implements CalendarCardListener2 {

    final ReSignActivity activity;
    final CalendarCardAdapter adapter;

    CalendarPageListener(ReSignActivity activity, CalendarCardAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void moveToPreviousPage(CalendarCard calendarCard) {
        // With 5 pages, a tag of 0 or -1 does nothing, and a tag of 3 moves to page 2.
        int index = ParseUtil.parseInt(calendarCard.getTag() + "", -1);
        if (index > 0 && index < adapter.getCount()) {
            CalendarCardPager pager = activity.calendarPager;
            pager.setCurrentItem(index - 1);
        }
    }

    @Override
    public void moveToNextPage(CalendarCard calendarCard) {
        int index = ParseUtil.parseInt(calendarCard.getTag() + "", -1);
        // With 5 pages the highest tag allowed is 3, which moves to page 4; a tag of 4 has no next
        // page, so nothing happens.
        if (index >= 0 && index < adapter.getCount() - 1) {
            CalendarCardPager pager = activity.calendarPager;
            pager.setCurrentItem(index + 1);
        }
    }
}
