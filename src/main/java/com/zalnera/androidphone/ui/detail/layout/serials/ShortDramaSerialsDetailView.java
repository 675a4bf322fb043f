/*
 * Shows the short-drama episode list on the detail page, with pager tabs above a ListView fed by
 * SerialsDetailAdapter. The constructor subscribes and inflates immediately, so the list exists
 * before any data arrives. On each call, bindSerials stores the album, videos, current video and
 * saved indexes in base-class fields, refreshes the adapter, and rebuilds the tabs and scroll
 * position.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

public class ShortDramaSerialsDetailView extends BaseSerialsDetailView {
    private SerialsDetailAdapter adapter;

    public ShortDramaSerialsDetailView(Context context, VideoActionListener callback, DetailViewCallback dataManager) {
        super(context);
        this.context = context;
        this.detailCallback = callback;
        this.dataManager = dataManager;
        subscribeData();
        inflateLayout();
    }

    @Override
    public void bindSerials(ChannelDetail album,
                            ArrayList<ExtendedVideo> videos, ExtendedVideo current,
                            int lastSelected, int lastStart, int lastEnd) {
        this.album = album;
        this.videos = videos;
        this.currentVideo = current;

        // The argument names shift here: lastSelected fills lastItemIndex, lastStart fills
        // lastPageIndex and lastEnd fills lastSelectedIndex.
        this.lastItemIndex = lastSelected;
        this.lastPageIndex = lastStart;
        this.lastSelectedIndex = lastEnd;

        // This guards a call made before inflateLayout has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        buildPagerTabs();
        scrollListToCurrent();
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        tabScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        tabContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        listView = (ListView) findViewById(R.id.listview);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        this.setOnClickListener(null);

        // The adapter is created here rather than as a field initializer, so createAdapter returns
        // null until inflateLayout has run.
        adapter = new SerialsDetailAdapter(this);
        listView.setAdapter(adapter);
        // The scroll listener gets this view and the shared ImageLoader singleton.
        listView.setOnScrollListener(new SerialsPauseOnScrollListener(this, ImageLoader.getInstance(), false, true));

    }

    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }
}
