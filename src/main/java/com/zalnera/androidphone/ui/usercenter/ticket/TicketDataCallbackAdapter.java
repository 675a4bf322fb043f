/*
 * No-op implementation so a callback can override only the result it needs.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import java.util.ArrayList;

public class TicketDataCallbackAdapter implements TicketDataCallback {

	@Override
	public void onCountLoaded(boolean result, int size) {
	}

	@Override
	public void onListLoaded(boolean result, ArrayList<TicketItem> tickets) {
		
	}

}
