/*
 * Results of ticket fetches, delivered on the loader's worker thread.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import java.util.ArrayList;

public interface TicketDataCallback {
	void onCountLoaded(boolean result, int size);
	void onListLoaded(boolean result, ArrayList<TicketItem> tickets);
}
