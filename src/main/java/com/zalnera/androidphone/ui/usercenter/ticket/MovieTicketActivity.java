/*
 * Shows the movie ticket summary screen with three status entries and a subtitle count. Creation
 * starts a background fetch of the total ticket count, whose callback later writes the subtitle.
 * Tapping an entry maps it to a numeric status and opens the list screen for that status.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

public class MovieTicketActivity extends BaseActivity implements View.OnClickListener {
	
	private View notUseView = null, usedView = null, overView = null;
	
	/**
	 * Package-visible so that TicketCountUpdater can set the total count text from outside this
	 * class.
	 */
	TextView subTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_ticket);
		initViews();
		loadTicketCount();
	}
	
	private void initViews() {
		notUseView = findViewById(R.id.ticketNotUse);
		notUseView.setOnClickListener(this);
		usedView = findViewById(R.id.ticketUsed);
		usedView.setOnClickListener(this);
		overView = findViewById(R.id.ticketOver);
		overView.setOnClickListener(this);
		subTitle = (TextView) findViewById(R.id.sub_title1);
	}
	
	/**
	 * Runs off the UI thread; the result reaches subTitle through TicketCountCallback and
	 * TicketCountUpdater.
	 */
	private void loadTicketCount() {
		new TicketDataLoader(this, new TicketCountCallback(this)).startFetchCount();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// ticket status: 2 = not used, 1 = used, 0 = expired
		int status = -1;
		switch (viewId) {
		case R.id.ticketNotUse:
			status = 2;
			break;
		case R.id.ticketUsed:
			status = 1;
			break;
		case R.id.ticketOver:
			status = 0;
			break;
		}
		
		// Status stays -1 for any other view id, so only the three entries open the list.
		if (status >= 0) {
			Intent intent = new Intent(MovieTicketActivity.this, MovieTicketListActivity.class);
			// MovieTicketListActivity reads this same key and finishes at once if it is absent.
			intent.putExtra("extra_ticket_staus", status);
			startActivity(intent);
		}
	}

}
