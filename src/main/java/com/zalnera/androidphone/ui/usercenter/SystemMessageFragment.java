/*
 * Lists system messages page by page and lets the user select and delete them in an edit mode.
 * loadNextPage asks a PrivateMsgFetcher for the next "sys" page, and onResult hands the outcome to
 * a SystemMessageUpdater on the UI thread, which fills the adapter and advances pageIndex. The
 * host activity must implement three callback interfaces, which onAttach checks. Edit-mode state
 * is kept in step across the adapter, the edit button and the edit layout, while
 * reloadInBackground and deleteMessages each start a new thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.message.MessageItem;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsgCallback;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsgFetcher;
import com.zalnera.androidphone.ui.usercenter.privatemsg.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends Fragment implements
        PullToRefreshListView.PullAndRefreshListViewListener, PrivateMsgCallback {

    MessageAdapterHost adapterHost;
    MessageSelectionListener selectionListener;
    ActivityAdapterListener editListener;
    boolean firstLoad = true;
    boolean editMode = false;
    /**
     * Replaced by the latest page after each successful load rather than accumulated.
     */
    List<MessageItem> messages = new ArrayList<MessageItem>();
    protected View editLayout;
    protected TextView selectAllButton;
    protected TextView deleteButton;
    Context context = null;
    private View rootView = null;
    public PullToRefreshListView listView = null;
    SystemMessageAdapter adapter = null;
    View progressBar = null;
    boolean loading = false;
    boolean hasNextPage = true;
    protected EmptyView emptyView = null;
    private EditButton editButton;
    /**
     * pageIndex counts the pages loaded so far; the next request asks for page pageIndex + 1 with
     * pageSize items, so the first request sends "1".
     */
    int pageSize = 20;
    int pageIndex = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new SystemMessageHandler(this);

    /**
     * Always hides the loading indicator and clears the selection; the edit button label and
     * editMode change only if the fragment was in edit mode.
     */
    final void exitEditMode() {
        showLoading(false);
        adapter.resetSelection();
        if (editMode) {
            editButton.setLabelHidden(adapter.isEmpty());
            editMode = false;
        }
    }

    final void loadNextPage() {
        if (loading) {
            return;
        }
        // The progress bar appears only for the first page; later pages load without it.
        if (pageIndex <= 0) {
            showLoading(true);
        }
        Bundle params = new Bundle();
        params.putString("pagesize", pageSize + "");
        params.putString("pageno", (pageIndex + 1) + "");
        // Set before the fetch starts, so a second call returns early until SystemMessageUpdater
        // clears the flag.
        loading = true;
        new PrivateMsgFetcher(getActivity(), params, this).loadMessages("sys");
    }

    private void bindListeners() {
        selectAllButton.setOnClickListener(new EditToggleClickListener2(this));
        deleteButton.setOnClickListener(new DeleteClickListener2(this));
        adapter.setSelectionListener(new FragmentCallbackAdapter(this));
    }

    public void reloadInBackground() {
        new Thread(new MarkReadTask(this)).start();
    }

    public void updateSelectionUi(int selectionCount, boolean allSelected) {
        if (selectionCount > 0) {
            deleteButton.setEnabled(true);
            // For example, three selected items give the delete label followed by "(3)"; zero
            // disables the button and drops the count.
            deleteButton.setText(getString(R.string.delete) + "(" + selectionCount + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }
        selectAllButton.setText(allSelected ? R.string.unselect_all : R.string.select_all);
    }

    // create or bind views
    public void initViews(View view) {
        editLayout = view.findViewById(R.id.edit_layout);
        selectAllButton = (TextView) view.findViewById(R.id.select_all_button);
        deleteButton = (TextView) view.findViewById(R.id.delete_button);
        listView = (PullToRefreshListView) view.findViewById(R.id.activity_message_list);
        progressBar = view.findViewById(R.id.score_record_pb);
        emptyView = (EmptyView) view.findViewById(R.id.list_empty);
        // The empty view is attached up front; showLoading detaches it while the first page loads,
        // so it does not appear beside the progress bar.
        listView.setEmptyView(emptyView);
        emptyView.setTitles("暂未收到任何信息", "");
        emptyView.setActionButton("", View.GONE);
        emptyView.setIcon(R.drawable.no_data_private_msg);
        adapter = new SystemMessageAdapter(context);
        // adapterHost is set in onAttach, so initViews has to run after the fragment is attached.
        adapterHost.bindAdapter(adapter);
        listView.setAdapter(adapter);
        bindListeners();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setPullAndRefreshListViewListener(this);
        listView.setOnItemClickListener(new SystemMessageItemClickListener(this));

        // The first page is requested as soon as the views exist; because the root view is cached,
        // this happens once per fragment instance.
        loadNextPage();
    }

    public void setEditButton(EditButton editButton) {
        this.editButton = editButton;
    }

    public void deleteMessages(ArrayList<String> selection, Context context) {
        new Thread(new DeleteMessagesTask(this, selection, context)).start();
    }

    public void setEditMode(boolean editMode) {
        // An empty adapter forces edit mode off whatever the argument is, so an empty list never
        // shows the edit layout.
        if (adapter.isEmpty()) {
            adapter.setEditMode(false);
        } else {
            adapter.setEditMode(editMode);
        }
        if (adapter.isEditMode()) {
            this.editButton.setEditing(true);
            this.editLayout.setVisibility(View.VISIBLE);
            updateSelectionUi(0, false);
        } else {
            this.editButton.setEditing(false);
            this.editLayout.setVisibility(View.GONE);
        }
        this.editButton.setLabelHidden(adapter.isEmpty());
    }

    @Override
    public void onResult(boolean allValid, List<MessageItem> latestMessages) {
        // A result that arrives with no context, or after the activity is finishing, is dropped;
        // otherwise it is posted through runOnUiThread, so the fetcher may call back from any
        // thread.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) context).runOnUiThread(new SystemMessageUpdater(this, allValid, latestMessages));
    }

    protected void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            // With no rows yet, the empty view is hidden and detached, so only the progress bar
            // shows.
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                listView.setEmptyView(null);
            }
        } else {
            listView.setEmptyView(emptyView);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // If any of the three casts fails, it is rethrown as a ClassCastException that names
            // the activity.
            adapterHost = (MessageAdapterHost) activity;
            selectionListener = (MessageSelectionListener) activity;
            editListener = (ActivityAdapterListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement OnArticleSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_activity_list, container, false);
            initViews(rootView);
        }
        // A reused root view is removed from its old parent, because Android refuses to add a view
        // that already has one.
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Fetches only when no load is running, more pages may exist and edit mode is off; every
        // other case just stops the load-more indicator.
        if (!loading && hasNextPage) {
            if (adapter != null && adapter.isEditMode()) {
                listView.stopLoadMore();
            } else {
                loadNextPage();
            }
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }
}
