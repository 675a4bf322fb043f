/*
 * Lists one channel's finished downloads and lets the user pick rows for deletion in an edit mode.
 * onCreate reads the channel id, control value, title and channel type from the intent, and
 * finishes when the id or control is missing. loadDownloadList then queries the download table and
 * wires the adapter and click listeners. setEditing keeps the adapter, click listener, edit bar,
 * storage view and edit-button label in step, and refuses edit mode when the list is empty.
 * Receivers are registered in onCreate and released in onDestroy, and every onResume leaves edit
 * mode and schedules a delayed refresh.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;

import java.util.HashMap;

public class DownloadFolderActivity extends BaseActivity implements View.OnClickListener {

    private ListView downloadList;
    DownloadedListAdapter adapter;
    private StorageSizeView storageSizeView;

    /**
     * Holds -1 until read from the intent; -1 also means the extra was absent.
     */
    public int channelId;

    private View editLayout;
    private Button selectAllButton, deleteButton;

    boolean editing = false;

    private EditButton editButton;
    private TextView settingText;

    /**
     * Handed to startManagingCursor once loaded; stays null when control is not 3.
     */
    Cursor cursor;

    DownloadItemClickListener itemClickListener;
    private DownloadContextMenuListener contextMenuHandler;

    /**
     * Only 3 loads a list; any other value leaves the adapter null.
     */
    private int control;

    private View moreButton;

    /**
     * For example, 2 selected gives an enabled delete button labelled with the delete string
     * followed by "(2)"; 0 disables the button and drops the count.
     */
    final void updateButtons(int selected, boolean selectAll) {
        if (selected > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + selected + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }

        if (selectAll) {
            selectAllButton.setText(getString(R.string.unselect_all));
        } else {
            selectAllButton.setText(getString(R.string.select_all));
        }
    }

    final void setEditing(boolean editing) {
        // Edit mode is refused for an empty list, whatever the caller asked for.
        if (downloadList.getAdapter() != null && downloadList.getAdapter().isEmpty()) {
            editButton.setLabelHidden(true);
            this.editing = false;
        } else {
            editButton.setLabelHidden(false);
            this.editing = editing;

            if (adapter != null) {
                adapter.setSelectMode(editing);
                adapter.notifyDataSetChanged();
            }

            if (itemClickListener != null) {
                itemClickListener.setEditMode(editing);
            }
        }

        // Tests the argument, not the field, so a request to leave edit mode always clears the
        // selection.
        if (!editing && adapter != null) {
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
        }

        // The visible state follows the field, which can differ from the argument after the empty
        // check.
        if (this.editing) {
            editButton.setEditing(true);
            editLayout.setVisibility(View.VISIBLE);
            updateButtons(0, false);

            storageSizeView.setVisibility(View.GONE);
        } else {
            editButton.setEditing(false);
            editLayout.setVisibility(View.GONE);

            storageSizeView.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            updateSelectionCount();
        }
        // Runs last and overrides the label choices above: the label is hidden whenever there is
        // no adapter or it has no rows.
        editButton.setLabelHidden(adapter == null || adapter.isEmpty());
    }

    private void registerReceivers() {
        // A registration failure is logged and does not stop the screen.
        try {
            IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
            filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");

            registerReceiver(downloadReceiver, filter);

            IntentFilter refreshFilter = new IntentFilter();
            refreshFilter.addAction("com.zalnera.androidphone.download.complete");
            registerReceiver(completeReceiver, refreshFilter);

        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e);
        }
    }

    private void unregisterReceivers() {
        // unregisterReceiver throws for a receiver that was never registered, as when onCreate
        // finished early; the catch logs it.
        try {
            unregisterReceiver(downloadReceiver);
            if (completeReceiver != null) {
                unregisterReceiver(completeReceiver);
            }
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e);
        }
    }

    private BroadcastReceiver downloadReceiver = new DownloadFolderNotifyReceiver(this);

    ChannelDetail channelDetail = null;

    private String channelType = "";

    final void refreshEditState() {
        // Leaves edit mode at once, then runs FolderRefreshRunnable on the list's handler 1500 ms
        // later.
        setEditing(false);
        downloadList.postDelayed(new FolderRefreshRunnable(this), 1500);
    }

    private BroadcastReceiver completeReceiver = new DownloadFolderRefreshReceiver(this);

    private void loadDownloadList() {
        // control 3 means finished downloads
        if (control == 3) {
            try {
                String orderBy = "_id";
                // For channel types "2" and "3", rows sort by the numeric value of the title, so
                // titles "2" and "10" come out as 2 then 10 rather than string order's "10" first;
                // the constant-first equals also handles a null channelType.
                if ("2".equals(channelType) || "3".equals(channelType)) {
                    orderBy = " cast(video_title as int), _id";
                }
                // Bound values fill the placeholders in order: the channel id, then three accepted
                // video mime types; rows with no mime type are kept as well.
                cursor = DownloadTable.getInstance(DownloadFolderActivity.this).query(null,
                        "channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
                        new String[] {
                                "" + channelId, "video/mp4", "video/mp4-local", "video/virtual"
                        }, orderBy);
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }

            FolderSelectionListener selectionListener = new FolderSelectionListener(this);
            // A failed query leaves cursor null and closes the screen.
            if (cursor == null) {
                finish();
                return;
            } else {
                // Hands the cursor's lifecycle to the activity, which releases it along with the
                // activity.
                startManagingCursor(cursor);
                adapter = new DownloadedListAdapter(this, cursor);
                adapter.setSelectionListener(selectionListener);
                downloadList.setAdapter(adapter);

                // This listener shares the same cursor and learns the edit state through
                // setEditing.
                itemClickListener = new DownloadItemClickListener(this, cursor);
                downloadList.setOnItemClickListener(new FolderItemClickListener(this));
            }
        }

        setEditing(false);
    }

    private void deleteSelected() {
        // The selection is cloned because the setEditing(false) call below clears
        // adapter.selectedItems, while the confirm dialog still needs the ids and paths.
        HashMap<Long,HashMap<String,Object>> clone = (HashMap<Long,HashMap<String,Object>>) adapter.selectedItems.clone();
        if (clone.size() != 0) {
            Long[] ids = new Long[clone.size()];
            clone.keySet().toArray(ids);
            DownloadDialogUtils.confirmBatchDelete(this, ids,clone);
            setEditing(false);
        }
    }

    public void updateSelectionCount() {

        int selectedCount = adapter.selectedItems.size();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only leaves edit mode.
        if (editing) {
            setEditing(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.recent_empty:
            // Targets the whole channel rather than the current selection.
            DownloadDialogUtils.confirmDeleteDownload(this, channelId, null, null);
            setEditing(false);
            break;
        case R.id.recent_delete_has_selected:
            deleteSelected();
            break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return contextMenuHandler.onMenuItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_folder_activity);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        downloadList = (ListView) findViewById(R.id.download_list);
        downloadList.setEmptyView(findViewById(R.id.download_empty));
        downloadList.setOnCreateContextMenuListener(this);

        editButton = (EditButton) findViewById(R.id.edit_btn);
        editButton.setOnClickListener(new DownloadFolderEditClickListener(this));

        editLayout = findViewById(R.id.edit_layout);
        selectAllButton = (Button) findViewById(R.id.select_all_button);
        selectAllButton.setOnClickListener(new DownloadFolderPlayClickListener(this));

        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new DownloadFolderClearClickListener(this));

        // The list starts hidden.
        findViewById(R.id.download_list).setVisibility(View.GONE);

        Intent intent = getIntent();
        channelId = -1;
        control = -1;
        if (intent != null) {
            // A missing extra yields -1.
            channelId = intent.getIntExtra("channle_id", -1);
            control = intent.getIntExtra("control", -1);
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            // May be null when the extra is absent.
            channelType = intent.getStringExtra("extra_channle_type");
        }
        // Without both values there is nothing to query, so the screen closes before any receiver
        // is registered.
        if (channelId == -1 || control == -1) {
            LogUtils.error("channelId == -1 || control == -1");
            finish();
            return;
        }

        moreButton = findViewById(R.id.download_more_btn);
        moreButton.setOnClickListener(new DownloadFolderSeriesClickListener(this));

        settingText = (TextView) findViewById(R.id.download_set_text);

        storageSizeView = (StorageSizeView) findViewById(R.id.storage_size_view);
        storageSizeView.updateStorageSize();

        loadDownloadList();
        registerReceivers();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on the first resume, right after onCreate.
        refreshEditState();
    }

}
