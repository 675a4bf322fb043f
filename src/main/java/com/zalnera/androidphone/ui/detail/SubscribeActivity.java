/*
 * Lists the user's subscriptions from a SubscriptionManager cursor in a pull-to-refresh list, with
 * an edit mode for deleting several at once. onCreate clears the manager, wraps its cursor in the
 * adapter and asks for the first page, and onResume runs SubscribeInitLoader on the ThreadPool.
 * Loaders, the handler and the listeners are separate classes that share this activity's fields
 * (watched and subscribed lists, channelMap, pageIndex, refreshing). In edit mode, chosen ids
 * collect in selectedIds; deleteSelected passes them to removeSubscriptions and requeries the
 * cursor.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.push.subscribe.SubscriptionManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    SubscriptionManager pushManager;
    Cursor cursor;
    List<SyncItem> subscribedVideos;
    List<PlayRequest> watchedVideos;
    List<SyncItem> subscribedChannels;
    HashMap<Long, ChannelInfo> channelMap;
    List<PlayRequest> watchedChannels;
    /**
     * Emptied each time edit mode is toggled on, so a selection never carries over.
     */
    Set<Long> selectedIds = new HashSet<Long>();
    SubscribeCursorAdapter adapter;
    Handler handler = new SubscribeLoadHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new SubscribeItemClickListener(this);
    View progressView;
    PullToRefreshListView listView;
    int pageIndex;
    boolean loading;
    /**
     * While true, loadNextPage starts no new load; loadAll and loadNextPage both set it.
     */
    boolean refreshing;
    boolean editMode;
    private TextView editButton;

    /**
     * Watched history is checked first, matching the channel's vid, and then the subscribed list,
     * matching programId as a string (videoId 42 matches "42"). Returns null when neither list has
     * a match.
     */
    String getWatchedHint(long videoId) {
        String watched = null;
        if (watchedVideos != null && !watchedVideos.isEmpty()) {
            for (PlayRequest request : watchedVideos) {
                if (request.getChannel() != null && request.getChannel().getVid() == videoId) {
                    watched = String.format(getString(R.string.detail_subscribe_watched), getVideoTitle(request));
                    break;
                }
            }
        }
        if (watched == null && subscribedVideos != null && !subscribedVideos.isEmpty()) {
            for (SyncItem item : subscribedVideos) {
                if (String.valueOf(videoId).equals(item.programId)) {
                    watched = String.format(getString(R.string.detail_subscribe_watched), getSubscribeTitle(item));
                    break;
                }
            }
        }
        return watched;
    }


    /**
     * Returns null for a null channel and "" when no label applies. A type that fails to parse
     * becomes 0 and so gets no label, and only contype 0 is labelled. An 8-digit type-4 title like
     * "12345678" becomes "1234-56-78期". A label then gets padding and one of two suffixes, picked
     * by whether vsValue is "3".
     */
    String getChannelStatus(ChannelInfo channel) {
        if (channel == null) {
            return null;
        }

        int typeId = 0;
        try {
            typeId = Integer.parseInt(channel.getType());
        } catch (Exception e) {
        }

        String typeTitle = null;
        boolean isOver = "3".equals(channel.vsValue);
        if (channel.contype == 0) {
            if (typeId == 1 || typeId == 75099 || typeId == 2 || typeId == 3) {
                if ("3".equals(channel.vsValue)) {
                    typeTitle = getString(R.string.category_cover_quan, channel.vsTitle);
                } else if ("4".equals(channel.vsValue)) {
                    typeTitle = getString(R.string.category_cover_jishu, channel.vsTitle);
                }
            } else if (typeId == 4) {
                typeTitle = channel.vsTitle;
                if (typeTitle != null && typeTitle.matches("[0-9]{8}")) {
                    typeTitle = typeTitle.substring(0, 4) + "-" + typeTitle.substring(4, 6) + "-" + typeTitle.substring(6, 8) + "期";
                }
            }
        }



        if (typeTitle == null) {
            return "";
        } else {
            return typeTitle + (isOver ? "      已完结" : "      已更新");
        }
    }

    /**
     * For channel types "2" and "3", the video title is parsed as an episode number for the
     * subvideo string; if it is not numeric, the raw title is used.
     */
    private String getVideoTitle(PlayRequest item) {
        String programName = "";
        if (item == null || item.getChannel() == null || item.getVideo() == null) {
            return programName;
        }
        ChannelInfo channel = item.getChannel();
        Video video = item.getVideo();
        if ("2".equals(channel.getType()) || "3".equals(channel.getType())) {
            try {
                return getString(R.string.recent_lastview_subvideo, Integer.parseInt(video.getTitle()));
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }

        }
        programName = video == null ? "" : video.title;
        return programName;
    }

    /**
     * Returns subName only when it is set and differs from name, ignoring case; otherwise returns
     * "".
     */
    private String getSubscribeTitle(SyncItem item) {
        String programName = item.name;
        return item.subName != null && !programName.equalsIgnoreCase(item.subName) ? item.subName : "";
    }

    /**
     * Resets the manager's subscriptions before requerying, so the cursor reflects that reset.
     */
    final void refreshCursor() {
        pushManager.resetSubscriptions();
        if (cursor != null) {
            cursor.requery();
        }
    }

    /**
     * An empty selection does nothing, so the cursor is not requeried.
     */
    private void deleteSelected() {
        if (!selectedIds.isEmpty()) {
            pushManager.removeSubscriptions(selectedIds);
            if (cursor != null) {
                cursor.requery();
            }
        }
    }

    private void loadAll() {
        refreshing = true;
        ThreadPool.add(new SubscribeInitLoader(this));
    }

    /**
     * The current pageIndex is passed to the loader. With no network, only a toast is shown and
     * the refreshing flag is left as it was.
     */
    final void loadNextPage() {
        if (!refreshing) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                findViewById(R.id.empty_view).setVisibility(View.GONE);
                refreshing = true;
                ThreadPool.add(new SubscribeListLoader(this, pageIndex));
            } else {
                Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With rows present, confirmation goes through a dialog whose Yes button is handled by
     * SubscribeDialogClickListener. With no rows, it only toggles edit mode.
     */
    private void confirmClear() {
        if (adapter != null && adapter.getCount() > 0) {


            new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(getString(R.string.subscribe_clear))
                    .setPositiveButton(R.string.yes, new SubscribeDialogClickListener(this)).setNegativeButton(R.string.no, null).create().show();
        } else {
            toggleEditMode();
        }
    }

    /**
     * Entering edit mode turns off pull-refresh, resets the selected-count label to 0, clears
     * selectedIds and shows the bottom bar. Leaving undoes the bar and the pull-refresh change.
     * The adapter is notified so rows redraw for the mode.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            listView.setPullRefreshEnable(false);
            ((TextView) findViewById(R.id.recent_delete_has_selected)).setText(getString(R.string.recent_delete_has_selected, 0));
            selectedIds.clear();
            findViewById(R.id.recent_bottom_bar).setVisibility(View.VISIBLE);
            editButton.setBackgroundResource(R.drawable.live_buy_status);
            editButton.setBackgroundResource(R.drawable.aphone_recently_cancel_button);
            editButton.setText(R.string.recent_cancel);
        } else {
            listView.setPullRefreshEnable(true);
            findViewById(R.id.recent_bottom_bar).setVisibility(View.GONE);
            editButton.setBackgroundResource(R.drawable.live_buy_status);
            editButton.setText(R.string.recent_edit);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Edit mode can be entered only once channelMap holds entries.
        if (R.id.edit_btn == v.getId()) {
            if (channelMap != null && !channelMap.isEmpty()) {
                toggleEditMode();
            }
        } else if (R.id.recent_delete_has_selected == v.getId()) {
            // Deletes and then leaves edit mode.
            deleteSelected();
            toggleEditMode();
        } else if (R.id.recent_empty == v.getId()) {
            confirmClear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe);
        pushManager = SubscriptionManager.getInstance(getApplicationContext());

        pushManager.clear();
        progressView = findViewById(R.id.progress);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(itemClickListener);

        editButton = (TextView) findViewById(R.id.edit_btn);
        cursor = pushManager.getCursor();
        // Ties the cursor's lifecycle to the activity's.
        startManagingCursor(cursor);
        adapter = new SubscribeCursorAdapter(this, this, cursor);
        listView.setAdapter(adapter);
        editButton.setOnClickListener(this);

        findViewById(R.id.recent_delete_has_selected).setOnClickListener(this);
        findViewById(R.id.recent_empty).setOnClickListener(this);

        listView.setPullAndRefreshListViewListener(new SubscribePullListener(this));
        progressView.setVisibility(View.VISIBLE);
        // The first page is requested here, and onResume then also runs loadAll, which sets
        // refreshing again.
        loadNextPage();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (pushManager != null) {
            pushManager.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAll();
    }
}
