package com.zalnera.androidphone.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView$PinnedSectionListAdapter;
import com.zalnera.androidphone.ui.download.SelectionListener;

/**
 * Adapter contract for BaseEditActivity. Subclasses handle selection, deletion and reload, and
 * report counts through selectionListener.
 */
public abstract class BaseEditActivity$BaseEditAdapter extends BaseAdapter implements
        PinnedPullToRefreshListView$PinnedSectionListAdapter {

    public Context context;
    protected boolean editMode = false;
    protected SelectionListener selectionListener = null;

    public BaseEditActivity$BaseEditAdapter(Context context) {
        this.context = context;
    }

    public abstract void onItemClick(View v, int position);

    public abstract void deleteSelected();

    public abstract void selectAll(boolean selectAll);

    public abstract boolean isAllSelected();

    public abstract void reload();

    public void setListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Only stores the flag. Callers must call notifyDataSetChanged to redraw the rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView
     * .PinnedSectionListAdapter#isHeaderType(int)
     */
    @Override
    public boolean isHeaderType(int viewType) {
        // No view type counts as a pinned header, so no section pins.
        return false;
    }
}
