/*
 * Screen that lists play history and ties login state, server sync and a tips banner to it.
 * onCreate sets up the empty view and tips and registers a receiver for the sync-finish broadcast.
 * When online and logged in it shows loading and may start a sync; otherwise it refreshes at once.
 * refreshList ends loading, reloads the adapter and starts a single adapter-level server sync per
 * instance. onResume keeps the login button and tips in step with the account state and reloads on
 * every resume after the first.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.BaseEditActivity.BaseEditAdapter;
import com.zalnera.androidphone.utils.AppUtils;

public class HistoryActivity extends BaseEditActivity {

    /**
     * Turns true the first time refreshList runs, so the adapter's syncWithServer is started at
     * most once per activity instance.
     */
    boolean adapterSynced = false;

    /**
     * onCreate already loads or starts loading the list, so the first onResume skips its reload.
     */
    private boolean firstResume = true;
    /**
     * Static, so once the empty view's secondary action dismisses the tips, they stay hidden for
     * every later instance while the class stays loaded.
     */
    public static boolean tipsDismissed = false;
    /**
     * Registered in onCreate, then unregistered and set to null in onDestroy.
     */
    private BroadcastReceiver syncReceiver = new SyncFinishReceiver(HistoryActivity.this);

    private void initListeners() {
        // The primary action starts a login and the secondary action dismisses the tips.
        pendingView = new EmptyViewActionListener(this);
        emptyView2.setOnActionListener(new HistoryEditListener(this));
    }

    /**
     * 刷新内容
     */
    final void refreshList() {
        setLoading(false);
        adapter.reload();
        editButton.setEmptyState(adapter.isEmpty());

        if (!adapterSynced) {
            ((VideoHistoryAdapter) adapter).syncWithServer();
            adapterSynced = !adapterSynced;
        }
    }

    /**
     * The callback of the last sync started here, which a tap on the empty view runs again with
     * pendingSync.
     */
    HistoryCallback syncCallback;
    boolean pendingSync;

    private void startSync() {
        // The username is read when the sync starts, so a sync after a fresh login uses the new
        // account.
        String username = AccountPreferences.getUsername(this);
        syncCallback = new HistorySyncCallback(this);
        new HistorySyncTask(this, username, syncCallback)
                .start();
    }

    /**
     * After a login from this screen the login button and tip go, and the account's history syncs.
     */
    final void updateLoginState(boolean isLogined) {
        // The login button shows only while logged out.
        emptyView2.setActionButton(getString(R.string.login), isLogined ? View.GONE : View.VISIBLE);
        if (isLogined) {
            showTips(View.GONE);
            startSync();
        }
    }

    @Override
    protected CharSequence getHeaderTitle() {
        return getString(R.string.recent_title);
    }

    @Override
    public BaseEditAdapter createAdapter() {
        return new VideoHistoryAdapter(this);
    }

    @Override
    protected void onEditModeChanged(boolean editMode) {
        super.onEditModeChanged(editMode);
        // An empty list never shows the tips after an edit mode switch.
        if (adapter != null && adapter.isEmpty()) {
            showTips(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        emptyView2.setTitles(getString(R.string.history_empty_tips),
                getString(R.string.history_empty_sub_tips));
        emptyView2.setIcon(R.drawable.no_data_history);
        emptyView2.setActionButton(getString(R.string.login), View.VISIBLE);

        initListeners();

        // The tips show only for a logged-out user who has not dismissed them.
        if (!AccountPreferences.getLogin(this) && !tipsDismissed) {
            showTips(View.VISIBLE, R.string.history_tips);
        } else {
            showTips(View.GONE);
        }

        // A failed registration is logged and creation continues; the matching unregister in
        // onDestroy is guarded the same way.
        try {
            registerReceiver(syncReceiver, new IntentFilter(
                    "com.zalnera.android.ACTION_SYNC_FINISH"));
        } catch (Exception e) {

            LogUtils.error("" + e, e);
        }

        /**
         * 如果网络可用，且已登录,检查同步状态
         */
        if (NetworkUtils.isNetworkAvailable(this)
                && AccountPreferences.getLogin(this)) {

            // If the sync service is already running, no local reload or new sync happens here;
            // loading stays visible until the sync-finish broadcast calls refreshList.
            if (!AppUtils.isServiceRunning(this, SyncAdapterService.class)) {
                adapter.reload();
                editButton.setEmptyState(adapter.isEmpty());

                startSync();
            }
            // Loading is shown in both sub-cases and is cleared only by refreshList.
            setLoading(true);

        } else {

            // Offline or logged out, the local history loads at once; refreshList still starts the
            // one-time adapter sync.
            refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering a receiver that was never registered throws, which can happen when
            // registration failed in onCreate.
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        syncReceiver = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean isLogined = AccountPreferences.getLogin(this);
        emptyView2.setActionButton(getString(R.string.login), isLogined ? View.GONE : View.VISIBLE);
        // Every resume after the first reloads, which picks up history written while the screen
        // was hidden.
        if (!firstResume) {
            adapter.reload();
            editButton.setEmptyState(adapter.isEmpty());
        }
        firstResume = false;
        if (isLogined) {
            showTips(View.GONE);
        } else if (tipsDismissed) {
            showTips(View.GONE);
        } else {
            // Logged out with tips not dismissed, the tips appear only when there are items to
            // show.
            showTips(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        }

    }
}
