/*
 * Caches a ticket row's views in its tag so that recycled rows skip findViewById.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.view.View;
import android.widget.TextView;

class TicketViewHolder {
	View itemLayout;
	TextView nameView;
	TextView usedTimeView;
	TextView timeView;
}
