/*
 * Hosts the download list: it sets up the title bar and edit bar, places a DownloadListFragment
 * for the requested tab, and keeps the edit buttons, storage size and edit label in step with the
 * fragment. The listener and receiver classes are constructed with this activity, and
 * package-level methods such as refreshAll, cancelEdit, selectAllItems and updateButtons stay
 * callable from those same-package classes. Two broadcast receivers are registered in onCreate and
 * unregistered in onDestroy. onCreate builds the views before the fragment, and refreshAll in
 * onResume needs both.
 */
package com.zalnera.androidphone.ui.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;

/**
 * 下载列表页面
 */
public class DownloadListActivity extends FragmentActivity{
    /**
     * Both receivers are created at field initialisation with this activity, before onCreate
     * registers them.
     */
    private BroadcastReceiver downloadReceiver = new ListRefreshReceiver(this);
    private BroadcastReceiver scanReceiver = new LocalScanReceiver(this);
    /** 下载列表视图 */
    DownloadListFragment contentFragment;
    /** 标题栏编辑按钮 */
    EditButton editButton;
    /** 编辑状态 */
    boolean editing = false;
    private View editLayout;
    private Button selectAllButton;
    private Button deleteButton;
    private StorageSizeView storageView;

    /** 编辑模式更新所选项显示状态 */
    final void updateButtons(int selectedCount, boolean allSelected) {
        // For example, with selectedCount 3 the button reads the delete string followed by "(3)";
        // zero or fewer disables it and drops the count.
        if(selectedCount > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + selectedCount + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }
        // The same button toggles, so its label shows unselect_all once everything is selected.
        if(allSelected) {
            selectAllButton.setText(getString(R.string.unselect_all));
        } else {
            selectAllButton.setText(getString(R.string.select_all));
        }
    }

    private void initViews() {
        if(getIntent() != null) {
            TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
            // Only tab 2 changes the title to download_local; a missing extra gives -1 and keeps
            // the layout's title.
            int tab = getIntent().getIntExtra("extra_tab_to_show", -1);
            if (tab==2) {
                titleBar.setTitleRes(R.string.download_local);
            }
        }
        findViewById(R.id.title_bar_back).setOnClickListener(new BackClickListener(this));
        editButton = (EditButton) findViewById(R.id.edit_btn);
        editButton.setOnClickListener(new EditToggleClickListener(this));
        editLayout = findViewById(R.id.edit_layout);
        selectAllButton = (Button) findViewById(R.id.select_all_button);
        selectAllButton.setOnClickListener(new ActionBarClickListener(this));
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new ManageClickListener(this));
        storageView = (StorageSizeView) findViewById(R.id.storage_size_view);
    }

    private void initFragment() {
        ListSelectionListener listener = new ListSelectionListener(this);
        // Tab 1 is the default when the intent carries no extra_tab_to_show.
        int tabToShow = 1;
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("extra_tab_to_show")) {
            tabToShow = intent.getIntExtra("extra_tab_to_show", 1);
        }
        contentFragment = new DownloadListFragment(this, tabToShow, listener);
        getSupportFragmentManager().beginTransaction().replace(R.id.download_content, contentFragment).commit();
    }
    
    /**
     * Reloads the list and storage size, then hides the edit label when the list is empty.
     */
    final void refreshAll() {
        contentFragment.refresh();
        storageView.updateStorageSize();
        editButton.setLabelHidden(contentFragment.isListEmpty());
    }

    /**
     * Deletes the selected items in the fragment first, then leaves edit mode.
     */
    final void cancelEdit() {
        contentFragment.deleteSelected();
        setEditMode(false);
    }

    final void selectAllItems() {
        contentFragment.toggleSelection();
    }
    
    public void refreshStorageSize() {
        storageView.updateStorageSize();
    }
    
    /** 切换列表编辑模式 */
    public void setEditMode(boolean mode) {
        // editing takes the value selectAll returns, not the requested mode, so edit mode can stay
        // off even when true is asked for.
        editing = contentFragment.selectAll(mode);
        if(editing) {
            editButton.setEditing(true);
            editLayout.setVisibility(View.VISIBLE);
            // Entering edit mode resets the delete and select-all labels to the no-selection
            // state.
            updateButtons(0, false);
            storageView.setVisibility(View.GONE);
        } else {
            editButton.setEditing(false);
            editLayout.setVisibility(View.GONE);
            storageView.setVisibility(View.VISIBLE);
        }
        if (contentFragment!=null) {
            editButton.setLabelHidden(contentFragment.isListEmpty());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK triggers a storage size refresh.
        if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // refresh storage size display
            storageView.updateStorageSize();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only outside edit mode does it close the activity.
        if(editing) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);
        initViews();
        initFragment();
        try {
            // The scan-complete receiver is registered before the media-mounted broadcast is sent,
            // so it is already listening when the scan is requested.
            IntentFilter filter = new IntentFilter("action.local.video.scan.complete");
            registerReceiver(scanReceiver, filter);
            Intent it = new Intent("com.zalnera.action.MEDIA_MOUNTED");
            // Passes a maximum scan depth of 1 with the broadcast.
            it.putExtra("android.ppmedia.service.MediaScannerService.INTENT_KEY_MAX_DEPTH", 1);
            this.sendBroadcast(it);
        } catch(Exception e) {
            LogUtils.error("" + e, e);
        }
        
        // register download complete listener.
        try {
            IntentFilter filter = new IntentFilter("com.zalnera.androidphone.download.complete");
            registerReceiver(downloadReceiver, filter);
        } catch(Exception e) {
            LogUtils.error("" + e, e);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as after a failed registration in onCreate, so it is wrapped here.
        try {
            if(scanReceiver != null) {
                unregisterReceiver(scanReceiver);
            }
            if(downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch(Exception e) {
            LogUtils.error("" + e);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list, storage size and edit label on every return to the screen.
        refreshAll();
    }
}
