/*
 * Click handler for a card's previous label; with no navListener set the tap does nothing,
 * otherwise the card goes to moveToPreviousPage.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final CalendarCard card;

    PrevClickListener(CalendarCard parent) {
        card = parent;
    }

    @Override
	public void onClick(View v) {
    	if (card.navListener != null) {
    		card.navListener.moveToPreviousPage(card);
    	}
    }
}
