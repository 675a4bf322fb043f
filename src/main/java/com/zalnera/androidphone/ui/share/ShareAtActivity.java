/*
 * Lets the user pick friends to mention. The channel comes from the "share_to" extra, and the list
 * shows an optional recent-accounts group plus a friends group whose pages load through a
 * FriendSearchTask when scrolling stops at the list end. Taps toggle entries in the adapter's
 * selection map, keyed by the channel's friend name. Confirm returns the selection in the "at"
 * extra and saves it as recent accounts. A non-null searchTask blocks any further page load.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.oauth.RenrenShare;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareAtActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	
	View loadingView;
	
	private TextView searchButton;
	
	private EditText searchEdit;
	
	ExpandableListView listView;
	
	private TextView emptyText;
	
	AtListAdapter adapter;
	
	FriendSearchTask searchTask;
	
	/**
	 * Its friends list is the same object placed as the friends group in loadFriendGroups, so
	 * additions to it appear in that group after notifyDataSetChanged.
	 */
	FriendPage friendPage = new FriendPage();
	
	Handler handler = new AtHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_at_activity);
		// -1 means no channel was given; createChannel may also yield null, and either case closes
		// the screen before any view is bound.
		int shareTo = getIntent().getIntExtra("share_to", -1);
		if (shareTo != -1) {
			target = ShareChannel.createChannel(this, shareTo);
		}
		if (target == null) {
			finish();
			return;
		}
		// A RenrenShare channel hides the friend search box, so only paging remains.
		if (target instanceof RenrenShare) {
			findViewById(R.id.search_friends_layout).setVisibility(View.GONE);
		}
		
		findViewById(R.id.share_at_confirm).setOnClickListener(this);
		listView = (ExpandableListView) findViewById(R.id.share_at_list);
		searchEdit = (EditText) findViewById(R.id.share_at_find_et);
		searchButton = (TextView) findViewById(R.id.share_at_search_iv);
		searchButton.setOnClickListener(this);
		
		// The footer holds both the loading spinner and a text line; checkNetwork and loadNextPage
		// switch which one is visible.
		View loadingLayout = getLayoutInflater().inflate(R.layout.list_gridview_footer, null);
		listView.addFooterView(loadingLayout);
		emptyText = (TextView) loadingLayout.findViewById(R.id.footer_last_text);
		loadingView = loadingLayout.findViewById(R.id.footer_loading);
		
		adapter = new AtListAdapter(ShareAtActivity.this);
		listView.setAdapter(adapter);
		loadFriendGroups();
		listView.setOnChildClickListener(this);
		listView.setOnScrollListener(scrollListener);
		
		// Set to true so the first loadNextPage call passes its own loadable check.
		friendPage.loadable = true;
		loadNextPage();
	}

	/**
	 * Rebuilds both group lists from scratch. The recent group is added only when the channel
	 * returns a non-empty list, so groupTitles and groups stay index-aligned with one or two
	 * entries, and every group is then expanded.
	 */
	final void loadFriendGroups() {
		adapter.groupTitles = new ArrayList<>();
		adapter.groups = new ArrayList<>();
		ArrayList<FriendItem> recents = target.loadRecentAccounts();
		if (recents != null && !recents.isEmpty()) {
			adapter.groupTitles.add(getString(R.string.share_at_recent));
			adapter.groups.add(target.loadRecentAccounts());
		}
		adapter.groupTitles.add(getString(R.string.share_at_friends));
		adapter.groups.add(friendPage.friends);
		adapter.notifyDataSetChanged();
		for (int i = 0; i < adapter.getGroupCount(); i ++) {
			listView.expandGroup(i);
		}
	}
	
	private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				loadMoreIfAtEnd(view);
            }
		}
		
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
		}
		
	};
	
	final void loadMoreIfAtEnd(AbsListView view) {
		if (searchTask != null) {
			return;
		}
        // The count includes the footer row, so with a count of 21 the row at position 20 must be
        // visible before another page loads.
        if (friendPage.loadable && view.getLastVisiblePosition() >= view.getCount() - 1) {
        	loadNextPage();
        }
    }
	
	/**
	 * Requests page + 1 for the stored user id, so a fresh FriendPage at page 0 asks for page 1;
	 * nothing starts while another task runs, when offline, or when no further page is loadable.
	 */
	private void loadNextPage() {
		if (searchTask != null) {
			return;
		}
		if(!checkNetwork()) {
			return;
		}
		if (friendPage.loadable) {
			emptyText.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			searchTask = new FriendSearchTask(this, friendPage.userId, friendPage.page + 1);
			searchTask.start();
		}
	}
	
	private boolean checkNetwork() {
		if (!AppUtils.getInstance().isNetworkAvailable(this)) {
			loadingView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.network_error);
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Toggles the friend in the selection map and redraws to show the new state; the click is
		// consumed even when no child is found.
		synchronized (adapter.selected) {
			FriendItem friendItem = (FriendItem) adapter.getChild(groupPosition, childPosition);
			if (friendItem != null) {
				if (adapter.selected.containsKey(target.getFriendName(friendItem))) {
					adapter.selected.remove(target.getFriendName(friendItem));
				} else {
					adapter.selected.put(target.getFriendName(friendItem), friendItem);
				}
				adapter.notifyDataSetChanged();
			}
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_at_confirm:
			Intent data = new Intent();
			// Each selected name becomes "@name ", so names "a" and "b" give "@a @b ", in the
			// map's key order.
			StringBuffer buffer = new StringBuffer();
			Iterator iterator = adapter.selected.keySet().iterator();
			while (iterator.hasNext()) {
				buffer.append("@" + (String) iterator.next() + " ");
			}
			data.putExtra("at", buffer.toString());
			setResult(RESULT_OK, data);
			target.saveRecentAccounts(adapter.selected);
			finish();
			break;
		case R.id.share_at_search_iv:
			String keyword = searchEdit.getText().toString();
			// A search starts a fresh paging state and hands the keyword to the handler as message
			// 1.
			friendPage = new FriendPage();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = keyword;
			handler.sendMessage(msg);
			break;
		}
	}
	
	ShareChannel target;

}
