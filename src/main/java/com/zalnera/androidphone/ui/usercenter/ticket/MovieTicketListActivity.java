/*
 * Lists tickets of one status in pages of 20, loaded in the background as the user scrolls.
 * loadNextPage starts a fetch with this activity as callback; onListLoaded hands the result to
 * ListResultUpdater on the UI thread, which updates pageIndex, hasMore and loading, which
 * ListLoadMoreListener reads. The empty view's text and buy button depend on the account's VIP
 * level.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class MovieTicketListActivity extends BaseActivity implements TicketDataCallback {

	PullToRefreshListView listView = null;
	TicketAdapter adapter = null;
	private View progressView = null;
	private EmptyView emptyView = null;
	
	/**
	 * Number of pages loaded so far; zero means nothing has been shown yet.
	 */
	int pageIndex = 0;
	private int ticketStatus = 2;
	
	/**
	 * Guards against overlapping fetches; set here before a request and cleared by
	 * ListResultUpdater.
	 */
	boolean loading = false;
	boolean hasMore = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_ticket_list);
		if (getIntent() == null || !getIntent().hasExtra("extra_ticket_staus")) {
			finish();
			return;
		}
		// The default is only used if the extra has a non-int value, since its presence was
		// checked above.
		ticketStatus = getIntent().getIntExtra("extra_ticket_staus", ticketStatus);
		setupViews();
		
		loadNextPage();
	}
	
	private void setupViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		// Status 1 and 2 have their own titles; 0 and any other value show the expired title.
		switch (ticketStatus) {
		case 1:
			titleBar.setTitleRes(R.string.ticket_used);
			break;
		case 2:
			titleBar.setTitleRes(R.string.ticket_not_use);
			break;
		default:
			titleBar.setTitleRes(R.string.ticket_over_time);
		}
		progressView = findViewById(R.id.progress);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		adapter = new TicketAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullAndRefreshListViewListener(new ListLoadMoreListener(this));
		
		emptyView = (EmptyView) findViewById(R.id.list_empty);
		emptyView.setIcon(R.drawable.no_data_movie_ticket);
		String title = "", summary = "";
		boolean vip = AccountPreferences.isVip(this);
		boolean svip = AccountPreferences.isSVip(this);
		// SVIP is checked before VIP, so an account reporting both gets the SVIP summary; only
		// accounts with neither see the buy button.
		if (svip) {
			title = getString(R.string.ticket_vip_tips);
			summary = getString(R.string.ticket_svip_sub_tips);
			emptyView.setActionButton("", View.GONE);
		} else if (vip) {
			title = getString(R.string.ticket_vip_tips);
			summary = getString(R.string.ticket_vip_sub_tips);
			emptyView.setActionButton("", View.GONE);
		} else {
			title = getString(R.string.ticket_tips);
			summary = getString(R.string.ticket_sub_tips);
			emptyView.setActionButton(getString(R.string.buy_vip), View.VISIBLE);
		}
		emptyView.setTitles(title, summary);
		emptyView.setActionListener(new VipButtonListener(this));
	}
	
	final void loadNextPage() {
		if (!loading) {
			loading = true;
			// The full-screen progress view is shown only for the first page; later pages rely on
			// the list footer.
			if (pageIndex == 0) {
				setLoadingState(true);
			}

			// Requests page pageIndex + 1, so the first call asks for page 1 with 20 items.
			new TicketDataLoader(this, this).fetchTicketList(ticketStatus, pageIndex + 1, 20);
		}
	}

	@Override
	public void onCountLoaded(boolean result, int size) {

	}

	@Override
	public void onListLoaded(final boolean result, final ArrayList<TicketItem> tickets) {
		// The loader calls back on its worker thread, so view updates are posted to the UI thread.
		runOnUiThread(new ListResultUpdater(this, result, tickets));
	}

	/**
	 * While loading with no items, the empty view is detached so it does not flash before the
	 * first page arrives; when done it is reattached and the list shows it only if still empty.
	 */
	protected void setLoadingState(boolean isLoading) {
		if (isLoading) {
			progressView.setVisibility(View.VISIBLE);
			if (adapter.isEmpty()) {
				emptyView.setVisibility(View.GONE);
				listView.setEmptyView(null);
			}
		} else {
			listView.setEmptyView(emptyView);
			progressView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
