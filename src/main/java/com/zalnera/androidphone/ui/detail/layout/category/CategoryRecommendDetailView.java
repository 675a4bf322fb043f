/*
 * Shows the channels of one category as a paged list loaded in the background. setCategory resets
 * the state and starts a fetch. loadChannels queues a CategoryRecommendLoader on the thread pool,
 * tagged with a freshly incremented requestId. Fetched pages reach onChannelsLoaded, through
 * deliverChannels for the handler. onChannelsLoaded appends each page, advances the page counter,
 * turns on load-more after a full first page and rebinds either the long or the short adapter.
 * Tapping the title bar clears the handler's queued messages and closes the view through
 * closeListener.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.listener.VoidCallback;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class CategoryRecommendDetailView extends LinearLayout implements View.OnClickListener {

    /**
     * Size of a full page; a shorter later page means no more data remains.
     */
    private static final int PAGE_SIZE = 15;

    private RelativeLayout titleLayout;
    private TextView titleView;
    private ImageView closeButton;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;
    private ImageView noNetImage;
    private TextView messageText;
    private PullToRefreshListView listView;
    private BaseAdapter adapter;

    private VoidCallback closeListener;

    /**
     * Channels from every page loaded so far; replaced with a new list whenever the category
     * changes.
     */
    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
    boolean isSpecialCategory = false;
    /**
     * Incremented before each load, so each loader started gets a distinct id.
     */
    int requestId = 0;
    /**
     * Next page to request: starts at 1, is reset by setCategory and goes up once per delivered
     * non-null page.
     */
    int page = 1;
    /**
     * Category name plus ":catalog|"; setCategory compares it to skip reloading the same category.
     */
    String catalogKey = "";
    int categoryId;
    boolean isPending = false;
    /**
     * True once the first page has arrived; decides whether a page replaces the loading state or
     * extends the list.
     */
    private boolean isLoaded = false;
    /**
     * Chooses the long adapter, which shows three channels per row, over the short adapter.
     */
    private boolean isLongLayout = false;
    private CategoryRecommendLoader loadTask;

    Context context;

    /**
     * Handler created with this view; all its queued messages are dropped when the view closes.
     */
    CategoryRecommendHandler handler = new CategoryRecommendHandler(this);

    public CategoryRecommendDetailView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    // Lets the loader handler hand a fetched page to the view.
    static void deliverChannels(CategoryRecommendDetailView view, ArrayList list) {
        view.onChannelsLoaded(list);
    }

    private void initViews() {
        inflate(context, R.layout.category_recommend_detail_view, this);

        titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleView = (TextView) findViewById(R.id.title_text);
        closeButton = (ImageView) findViewById(R.id.close);
        AppUtils.postLayoutToParent(closeButton);

        loadingLayout = (LinearLayout) findViewById(R.id.detail_loading);
        emptyLayout = (LinearLayout) findViewById(R.id.no_detail);
        noNetImage = (ImageView) findViewById(R.id.no_net_image);
        messageText = (TextView) findViewById(R.id.text);
        emptyLayout.setOnClickListener(new CategoryDetailClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Load-more requests from the list go to CategoryLoadMoreListener.
        listView.setPullAndRefreshListViewListener(new CategoryLoadMoreListener(this));
        // Image loading keeps going during normal scrolling and pauses only during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        // Pull-refresh and load-more both start off; load-more is switched on only after a full
        // first page.
        disablePullRefresh();
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));

        // Registering the view itself makes it consume touches on its area; onClick acts only for
        // the title bar.
        setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    private void disablePullRefresh() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    /**
     * Creates and attaches the adapter on first use; otherwise it copies the current channels into
     * the existing adapter and refreshes it. The cast holds because setCategory builds the adapter
     * type that matches isLongLayout.
     */
    private void showLongAdapter() {
        if (adapter == null) {
            adapter = new LongCategoryAdapter(context);
            ((LongCategoryAdapter) adapter).setChannels(channels);
            listView.setAdapter(adapter);
        } else {
            ((LongCategoryAdapter) adapter).setChannels(channels);
            ((LongCategoryAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Same as showLongAdapter, but for the short layout; the adapter must already be a
     * ShortCategoryAdapter if it exists.
     */
    private void showShortAdapter() {
        if (adapter == null) {
            adapter = new ShortCategoryAdapter(context);
            ((ShortCategoryAdapter) adapter).setChannels(channels);
            listView.setAdapter(adapter);
        } else {
            ((ShortCategoryAdapter) adapter).setChannels(channels);
            ((ShortCategoryAdapter) adapter).notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        messageText.setText(R.string.detail_load_recommend_null);
    }

    private void showNoNetView() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        messageText.setText(R.string.detail_no_net_error);
    }

    /**
     * Without a network, only a toast is shown and no request is queued, so the loading or empty
     * state stays as it is. Otherwise the empty view is hidden and a loader is queued with the
     * next request id.
     */
    final void loadChannels() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            emptyLayout.setVisibility(View.GONE);
            loadTask = new CategoryRecommendLoader(this, ++requestId);
            ThreadPool.add(loadTask);
        }
    }

    /**
     * Does nothing when both the id and the name match the current category, so repeated calls
     * don't refetch. Otherwise it resets the page, the list, the loaded flag and the adapter
     * before loading.
     */
    public void setCategory(int categoryId, String categoryName) {
        if (this.categoryId != categoryId || !catalogKey.equals(categoryName + ":catalog|")) {
            this.categoryId = categoryId;
            this.catalogKey = categoryName + ":catalog|";
            titleView.setText(categoryName);
            isLongLayout = ScreenUtils.isSpecialChannelId(this.categoryId);
            disablePullRefresh();

            if (categoryId == 75099) {
                isSpecialCategory = true;
            }

            this.page = 1;
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            isLoaded = false;
            // A fresh list and adapter replace the old ones, so channels from the previous
            // category are never shown under the new title.
            channels = new ArrayList<ChannelInfo>();
            if (isLongLayout) {
                adapter = new LongCategoryAdapter(context);
                ((LongCategoryAdapter) adapter).setChannels(channels);
                listView.setAdapter(adapter);
            } else {
                adapter = new ShortCategoryAdapter(context);
                ((ShortCategoryAdapter) adapter).setChannels(channels);
                listView.setAdapter(adapter);
            }

            // With no network, the no-network message replaces the loading indicator instead of a
            // toast.
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadChannels();
            } else {
                showNoNetView();
            }
        }
    }

    public void setCloseListener(VoidCallback closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View view) {
        // Closing happens only when a close listener is set. The handler's queued messages are
        // removed first, so none is processed after the view closes.
        if (view == titleLayout) {
            if (closeListener != null) {
                handler.removeCallbacksAndMessages(null);
                closeListener.onTriggered();
            }
        }
    }

    /**
     * Shows the empty message only before the first page arrives; once data is shown, the list is
     * left as it is.
     */
    final void checkEmptyState() {
        if (!isLoaded) {
            showEmptyView();
        }
    }

    /**
     * Same rule as checkEmptyState: a failure after the first page leaves the loaded list in
     * place.
     */
    final void checkFailedState() {
        if (!isLoaded) {
            showEmptyView();
        }
    }

    /**
     * A null list is ignored and the page counter stays put. A later page is appended and ends the
     * load-more spinner; if it is shorter than PAGE_SIZE, load-more is disabled, so 15 then 9
     * items stops further loading. The first page clears the loading and empty views and enables
     * load-more only when exactly 15 items arrived. An empty first page still counts as loaded, so
     * the list stays empty without the empty message.
     */
    void onChannelsLoaded(ArrayList<ChannelInfo> channels) {
        if (channels != null) {
            page++;
            if (isLoaded) {
                this.channels.addAll(channels);

                if (channels.size() < PAGE_SIZE) {
                    listView.setPullLoadEnable(false);
                }
                listView.stopLoadMore();
            } else {
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                isLoaded = true;

                if (this.channels == null) {
                    this.channels = new ArrayList<ChannelInfo>();
                }
                this.channels.addAll(channels);

                if (channels.size() == PAGE_SIZE) {
                    listView.setPullLoadEnable(true);
                }
            }

            // The adapter is rebound on every page so the list shows the full accumulated
            // channels.
            if (isLongLayout) {
                showLongAdapter();
            } else {
                showShortAdapter();
            }
        }
    }
}
