/*
 * Shows the user's favourites in the shared edit-list screen, with an empty-state view that has a
 * login button and a login tip bar. On creation, a logged-in user on a live network whose sync
 * service is not running gets a local reload followed by a favourites sync through
 * HistorySyncTask, and the screen is put into the loading state. Otherwise the local list is
 * loaded directly. A receiver for the sync-finish broadcast is registered in onCreate and released
 * in onDestroy. onResume refreshes the login button, reloads the list on every resume after the
 * first, and decides whether the tip bar shows.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.history.HistorySyncTask;
import com.zalnera.androidphone.utils.AppUtils;

public class MyFavoriteActivity extends BaseEditActivity {

	/**
	 * Static, so it is shared by every instance. When true, the login tip never shows, whether or
	 * not the user is logged in.
	 */
	public static boolean skipLoginTips = false;

    /**
     * onCreate already loads the list, so the first onResume skips a second reload.
     */
    private boolean firstResume = true;
    private BroadcastReceiver syncFinishReceiver = new SyncFinishReceiver(this);

    private void setupListeners() {
        // pendingView is given the login listener here. The empty view's button gets the
        // favourites click listener.
        pendingView = new FavoriteLoginListener(this);
        emptyView2.setOnButtonClickListener(new FavoriteClickListener(this));
    }

    // reload the local favorite list and refresh the edit state
    final void refreshFavoriteList() {
        // This is the method here that clears the loading state that onCreate sets for logged-in
        // users.
        setLoading(false);
        adapter.reload();

        editButton.setDataEmpty(adapter.isEmpty());
    }



    private void syncFavorites() {
        String userId = AccountPreferences.getUsername(this);
        HistorySyncTask syncTask = new HistorySyncTask(this, userId, "Favorites", new HistoryChangeListener(this));
        syncTask.start();
    }

    @Override
    protected CharSequence getHeaderTitle() {
        return getString(R.string.favorite_title);
    }

    @Override
    public BaseEditActivity.BaseEditAdapter createAdapter() {
        return new FavoriteAdapter(this);
    }

    @Override
    protected void onEditModeChanged(boolean editing) {
        super.onEditModeChanged(editing);
        
        // May run before the adapter exists. In that case the tip bar is left unchanged.
        if (adapter == null) return;

        if (adapter.isEmpty()) {
            showTips(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        emptyView2.setTitles(getString(R.string.favorite_empty_tips), getString(R.string.favorite_empty_sub_tips));
        emptyView2.setIcon(R.drawable.no_data_favorite);
        emptyView2.setActionButton(getString(R.string.login), View.VISIBLE);

        setupListeners();


        if (AccountPreferences.getLogin(this) || skipLoginTips) {
                showTips(View.GONE);
        } else {
                showTips(View.VISIBLE, R.string.favorite_tips);
        }

        try {
            // A registration failure is only logged, and the screen still loads.
            registerReceiver(syncFinishReceiver, new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH"));
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }

		if (!NetworkUtils.isNetworkAvailable(this)) {
			refreshFavoriteList();
		} else {
			if (!AccountPreferences.getLogin(this)) {
				refreshFavoriteList();
			} else {
				// The sync is started only when the sync service is not already running. The
				// loading state is set in both cases.
				if (!AppUtils.isServiceRunning(this, SyncAdapterService.class)) {
					adapter.reload();
					editButton.setDataEmpty(adapter.isEmpty());
					syncFavorites();
				}
				setLoading(true);
			}
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(syncFinishReceiver);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        // Cleared after unregistering, so this activity does not keep a reference to the receiver
        // after destruction.
        syncFinishReceiver = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter instanceof FavoriteAdapter) {
            ((FavoriteAdapter)adapter).setHideTimer(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adapter instanceof FavoriteAdapter) {
            ((FavoriteAdapter)adapter).setHideTimer(false);
        }

        boolean login = AccountPreferences.getLogin(this);
        emptyView2.setActionButton(getString(R.string.login), login ? View.GONE : View.VISIBLE);

        if (!firstResume) {
            adapter.reload();
            editButton.setDataEmpty(adapter.isEmpty());
        }
        
        firstResume = false;
        
        // The tip shows only for a logged-out user, with skipLoginTips off, and only while the
        // list has items.
        if (!login && !skipLoginTips) {
            showTips(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            showTips(View.GONE);
        }
    }

}
