/*
 * Base screen for editable lists. Subclasses supply a BaseEditAdapter, and this class wires up a
 * list with pulling disabled, an edit button, a select-all and delete bar, a tips banner, a
 * loading spinner and an empty view. The edit button toggles the adapter's edit mode through
 * onEditModeChanged, which refuses edit mode on an empty list and shows or hides the bar. The
 * adapter reports selection changes through BaseEditCallback, and onSelectionChanged updates the
 * delete count and the select-all label. Back leaves edit mode before it leaves the screen.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.commonclass.BaseFragmentActivity;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.SelectionListener;

public abstract class BaseEditActivity extends BaseFragmentActivity {

    /**
     * Adapter contract: subclasses own the selection and deletion state, while the edit mode flag
     * and the selection listener live here.
     */
    public abstract static class BaseEditAdapter extends BaseAdapter implements
            PinnedPullToRefreshListView.PinnedSectionListAdapter {

        public Context context;
        protected boolean editMode = false;
        protected SelectionListener selectionListener = null;

        public BaseEditAdapter(Context context) {
            this.context = context;
        }

        /**
         * Receives positions already shifted past the list's header views.
         */
        public abstract void onItemClick(View v, int position);

        public abstract void deleteSelected();

        public abstract void selectAll(boolean selectAll);

        public abstract boolean isAllSelected();

        public abstract void reload();

        /**
         * During setup the activity installs a BaseEditCallback here, replacing any earlier
         * listener.
         */
        public void setListener(SelectionListener listener) {
            this.selectionListener = listener;
        }

        /**
         * Only stores the flag; callers must redraw with notifyDataSetChanged, as
         * onEditModeChanged does.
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
            // Always false, so no view type is treated as a pinned header.
            return false;
        }
    }

    protected PullToRefreshListView listView = null;
    protected EditButton editButton = null;
    protected View editLayout = null;
    protected TextView deleteButton = null;
    protected TextView selectAllButton = null;
    public BaseEditAdapter adapter;
    protected View progressView = null;
    public EmptyView emptyView2 = null;

    public OnEditActionListener pendingView = null;

    /**
     * Called once from setupListeners inside super.onCreate, so a subclass's own onCreate code
     * after its super call has not run yet; only state set in its constructor or field
     * initialisers is available.
     */
    public abstract BaseEditAdapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_edit);
        setupListeners();
        // Order matters: refreshFavoriteList attaches listeners to the views and the adapter that
        // setupListeners looks up and creates.
        refreshFavoriteList();
    }

    /**
     * 更新删除按钮状态
     */
    void onSelectionChanged(int count, boolean checkAll) {
        // With count 3 the button is enabled and shows the delete string followed by (3); with 0
        // it is disabled and shows the plain label.
        if (count > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + count + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }
        // checkAll true means everything is selected, so the button offers to unselect all.
        selectAllButton.setText(checkAll ? R.string.unselect_all : R.string.select_all);
    }

    private void setupListeners() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        // Both pull gestures are turned off here, so the list does not refresh or load more on its
        // own.
        listView.setPullRefreshEnable(false);
        emptyView2 = (EmptyView) findViewById(R.id.list_empty);
        listView.setEmptyView(emptyView2);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        editButton = (EditButton) findViewById(R.id.edit_btn);
        editLayout = findViewById(R.id.edit_layout);
        selectAllButton = (TextView) findViewById(R.id.select_all_button);
        deleteButton = (TextView) findViewById(R.id.delete_button);
        progressView = findViewById(R.id.progress);

        String titleStr = getIntent().getStringExtra("EXTRA_TITLE_STR");
        // The EXTRA_TITLE_STR extra wins. A missing or empty extra falls back to getHeaderTitle.
        CharSequence title = TextUtils.isEmpty(titleStr) ? getHeaderTitle() : titleStr;
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitleText(title);
    }

    protected CharSequence getHeaderTitle() {
        return "";
    }

    private void refreshFavoriteList() {
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles against the adapter's current mode; onEditModeChanged may still refuse
                // it.
                boolean isEditMode = !adapter.isEditMode();
                onEditModeChanged(isEditMode);
            }
        });

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current state from the adapter, so selecting all when everything is
                // already selected unselects instead.
                boolean checkAll = !adapter.isAllSelected();
                adapter.selectAll(checkAll);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What gets deleted, and any reload afterwards, is left to the adapter.
                adapter.deleteSelected();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions count the list's header views; past the item count are ignored.
                position -= listView.getHeaderViewsCount();
                // With one header view, tap position 3 becomes adapter item 2, and a tap on the
                // header gives -1 and is ignored.
                if (position >= 0 && position < parent.getCount()) {
                    adapter.onItemClick(view, position);
                }
            }
        });

        adapter.setListener(new BaseEditCallback(this));

        findViewById(R.id.tips_close_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findViewById(R.id.tips).setVisibility(View.GONE);
                
            }
        });
        
        // The empty listener consumes taps on the banner so they do not reach the list underneath.
        findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * res is passed on as the visibility value; 0 as the text id leaves the banner text unchanged.
     */
    public void showTips(int res){
        showTips(res, 0);
    }
    
    /**
     * show is a View visibility constant; a tipResId above 0 also replaces the banner text, while
     * 0 keeps the current text.
     */
    public void showTips(int show, int tipResId) {
        findViewById(R.id.tips).setVisibility(show);
        if (tipResId > 0) {
            TextView tips = (TextView) findViewById(R.id.tips_tv);
            tips.setText(tipResId);
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            this.progressView.setVisibility(View.VISIBLE);
            // While loading with no rows, the empty view is detached and hidden so it does not
            // appear under the spinner.
            if (adapter.isEmpty()) {
                this.emptyView2.setVisibility(View.GONE);
                this.listView.setEmptyView(null);
            }
        } else {
            // Reattaching restores automatic empty-view handling; visibility is also set directly
            // to match the current row count.
            this.listView.setEmptyView(this.emptyView2);
            this.progressView.setVisibility(View.GONE);
            this.emptyView2.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    protected void onEditModeChanged(boolean isEditMode) {
        if (adapter.isEmpty()) {
            // 列表为空时不进入编辑模式
            adapter.setEditMode(false);
        } else {
            adapter.setEditMode(isEditMode);
        }
        // Redraws so the rows reflect the mode just set, which may differ from the one requested.
        adapter.notifyDataSetChanged();
        if (adapter.isEditMode()) {
            editButton.setEditing(true);
            editLayout.setVisibility(View.VISIBLE);
            // Entering edit mode starts the bar with nothing selected: delete disabled and select
            // all offered.
            onSelectionChanged(0, false);
            
        } else {
            editButton.setEditing(false);
            editLayout.setVisibility(View.GONE);
        }
        
        // The edit button label is hidden whenever the list is empty, in either mode.
        editButton.setLabelHidden(adapter.isEmpty());
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode; a second press outside edit mode closes the
        // screen.
        if (adapter.isEditMode()) {
            onEditModeChanged(false);
        } else {
            super.onBackPressed();
        }
    }
}
