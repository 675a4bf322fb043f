/*
 * Provides a download management screen on BaseEditActivity: it supplies a DownloadManageAdapter
 * and a title, and adds a clickable row at the top and a storage size view at the bottom of the
 * list parent. The top row shows only while the adapter is empty. Both added views are refreshed
 * on resume and on edit-mode changes.
 */
package com.zalnera.androidphone.ui.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.BaseEditActivity.BaseEditAdapter;

public class DownloadManageActivity extends BaseEditActivity {
    private View emptyView = null;
    private StorageSizeView storageSizeView = null;

    private void updateEmptyView() {
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected CharSequence getHeaderTitle() {
        return getString(R.string.download_title);
    }

    @Override
    public BaseEditAdapter createAdapter() {
        return new DownloadManageAdapter(this);
    }

    @Override
    protected void onEditModeChanged(boolean isEditMode) {
        super.onEditModeChanged(isEditMode);
        updateEmptyView();
        // Storage size is hidden while editing and shown otherwise.
        storageSizeView.setVisibility(adapter.isEditMode() ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("InflateParams")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTips(View.GONE);
        emptyView2.setTitles(getText(R.string.download_empty_tips), getText(R.string.download_empty_sub_tips));
        emptyView2.setIcon(R.drawable.no_data_download);
        // Inflated with no parent, then added to the list parent by hand.
        emptyView = this.getLayoutInflater().inflate(R.layout.download_manage_local_item, null);

        LinearLayout parent = (LinearLayout) this.findViewById(R.id.listview_parent);
        // Index 0 puts the row above the list; the storage view is appended last.
        parent.addView(emptyView, 0);
        emptyView.setOnClickListener(new OpenDownloadListClickListener(this));

        storageSizeView = new StorageSizeView(this, null);
        parent.addView(storageSizeView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the adapter before the emptiness checks, so the label and top row reflect
        // current data.
        adapter.reload();
        storageSizeView.updateStorageSize();
        editButton.setLabelHidden(adapter.isEmpty());

        updateEmptyView();
    }

}
