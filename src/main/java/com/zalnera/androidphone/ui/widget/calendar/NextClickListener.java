/*
 * Click handler for a card's next label that asks the card's navListener, if one is set, to move
 * forward, passing the card.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final CalendarCard card;

    NextClickListener(CalendarCard parent) {
        card = parent;
    }

	@Override
	public void onClick(View v) {
    	if (card.navListener != null) {
    		card.navListener.moveToNextPage(card);
    	}
	}
}
