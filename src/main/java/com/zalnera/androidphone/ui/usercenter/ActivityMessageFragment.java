/*
 * Shows activity messages as a paged list, requesting one page at a time from PrivateMsgFetcher
 * with type "act". Results arrive in onResult, off the main thread, and are posted to
 * ListLoadResultRunnable on the UI thread. The loading flag allows only one page request at a
 * time, and pageNo decides which page comes next. Edit mode lets the user select rows and delete
 * them on a background thread, and the host activity receives the adapter when the views are
 * built.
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
import com.zalnera.androidphone.ui.usercenter.privatemsg.ActivityMessageAdapter;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsgCallback;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsgFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动消息：分页列表，编辑模式下可选择并删除。The host activity must implement
 * MessageAdapterAttachListener, MessageAdapterSelectListener and RefreshCallback.
 */
public class ActivityMessageFragment extends Fragment implements
        PullToRefreshListView.PullAndRefreshListViewListener, PrivateMsgCallback {

    MessageAdapterAttachListener attachListener;
    MessageAdapterSelectListener listener;
    RefreshCallback loadingListener;
    /**
     * Set until the first page has loaded; the host is then handed the adapter once.
     */
    boolean enabled = true;
    boolean deleting = false;
    /**
     * Set when a page request starts; while it is set, loadNextPage and onLoadMore start no new
     * request.
     */
    boolean loading = false;
    boolean hasMore = true;
    Context context = null;
    private View rootView = null;
    PullToRefreshListView listView = null;
    PullToRefreshListView refreshView = null;
    ActivityMessageAdapter adapter = null;
    View progressView = null;
    protected View editLayout;
    protected TextView selectAllButton;
    protected TextView deleteButton;
    protected EmptyView emptyView = null;
    private EditButton editButton;
    /**
     * Rows requested per page, sent to the server as text.
     */
    int pageSize = 20;
    /**
     * Counts pages already loaded. It rises only when a load succeeds.
     */
    int pageNo = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new MessageHandler2(this);

    /**
     * Only the first page shows the full loading state; later pages rely on the list footer.
     */
    final void loadNextPage() {
        if (loading) {
            return;
        }
        if (pageNo <= 0) {
            showLoading(true);
        }
        Bundle params = new Bundle();
        params.putString("pagesize", pageSize + "");
        // The server's pages are 1-based.
        params.putString("pageno", (pageNo + 1) + "");
        loading = true;
        new PrivateMsgFetcher(getActivity(), params, this).loadMessages("act");
    }

    /**
     * Each call starts a new plain thread for ReadMessageTask with the same "act" type.
     */
    public void reloadInBackground() {
        new Thread(new ReadMessageTask(this, context, "act")).start();
    }

    /**
     * Each call starts a new thread carrying the selected ids.
     */
    public void deleteMessages(ArrayList<String> selection, Context context) {
        new Thread(new DeleteMessageTask(this, selection, context)).start();
    }

    /**
     * With 3 selected, the button shows the delete text followed by "(3)" and is enabled.
     */
    public void updateSelectionButtons(int selectionCount, boolean allSelected) {
        if (selectionCount > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + selectionCount + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }
        // The select-all label flips to unselect-all once every row is selected.
        selectAllButton.setText(allSelected ? R.string.unselect_all : R.string.select_all);
    }

    /**
     * Hides the loading state and clears the selection after a page has loaded.
     */
    final void updateEditState() {
        showLoading(false);
        adapter.resetSelection();
        if (editButton != null) {
            // The edit label is hidden while the list is empty.
            editButton.setLabelHidden(adapter.isEmpty());
        }
    }

    public void updateEditState(boolean editMode) {
        // An empty list never enters edit mode.
        adapter.setEditMode(!adapter.isEmpty() && editMode);
        if (editButton != null) {
            editButton.setEditing(adapter.isEditMode());
            editButton.setLabelHidden(adapter.isEmpty());
        }
        // The select and delete bar shows only in edit mode, and entering edit mode resets it to
        // zero selected.
        editLayout.setVisibility(adapter.isEditMode() ? View.VISIBLE : View.GONE);
        if (adapter.isEditMode()) {
            updateSelectionButtons(0, false);
        }
    }

    public void setEditButton(EditButton editButton) {
        this.editButton = editButton;
    }

    /**
     * Builds the list and the edit bar once, hands the adapter to the host and requests the first
     * page. Pull-to-load is on and pull-to-refresh is off.
     */
    public void initViews(View view) {
        editLayout = view.findViewById(R.id.edit_layout);
        selectAllButton = (TextView) view.findViewById(R.id.select_all_button);
        deleteButton = (TextView) view.findViewById(R.id.delete_button);
        listView = (PullToRefreshListView) view.findViewById(R.id.activity_message_list);
        refreshView = listView;
        progressView = view.findViewById(R.id.score_record_pb);
        emptyView = (EmptyView) view.findViewById(R.id.list_empty);
        listView.setEmptyView(emptyView);
        emptyView.setTitles("暂未收到任何信息", "");
        emptyView.setActionButton("", View.GONE);
        emptyView.setIcon(R.drawable.no_data_private_msg);
        adapter = new ActivityMessageAdapter(context);
        // attachListener is set in onAttach, which runs before onCreateView calls this method.
        attachListener.onAdapterAttached(adapter);
        listView.setAdapter(adapter);
        selectAllButton.setOnClickListener(new EditToggleClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        adapter.setSelectionListener(new DownloadCallback(this));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setPullAndRefreshListViewListener(this);
        listView.setOnItemClickListener(new ItemClickListener(this));
        loadNextPage();
    }

    @Override
    public void onResult(boolean status, List<MessageItem> list) {
        // Results that arrive after the views were never built, or while the activity is
        // finishing, are dropped.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) context).runOnUiThread(new ListLoadResultRunnable(this, status, list));
    }

    protected void showLoading(boolean show) {
        if (show) {
            progressView.setVisibility(View.VISIBLE);
            // An empty list hides its empty view while the spinner shows, so "no messages" does
            // not appear during the first load; hiding the spinner reattaches it.
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                listView.setEmptyView(null);
            }
        } else {
            listView.setEmptyView(emptyView);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host missing any of the three interfaces fails here with a ClassCastException.
        attachListener = (MessageAdapterAttachListener) activity;
        listener = (MessageAdapterSelectListener) activity;
        loadingListener = (RefreshCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The root view is built once and reused when the fragment's view is recreated, so list
        // state and the loaded pages survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_activity_list, container, false);
            initViews(rootView);
        }
        // A view can have only one parent, so the reused root is detached from its old container
        // before it is returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Loading more is refused during a request, after the last page, or in edit mode; in those
        // cases the footer is stopped so it does not keep spinning.
        if (!loading && hasMore && !adapter.isEditMode()) {
            loadNextPage();
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is disabled in initViews, so this only ends the refresh animation.
        listView.stopRefresh();
    }
}
