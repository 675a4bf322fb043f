/*
 * Builds the list form of the short-drama download picker on top of BaseSerialsDetailView, taking
 * the album, videos, current video, callback holder and saved indexes up front. The
 * ListDownloadAdapter is created in the constructor and returned from createAdapter. The list,
 * tabs and scroll and click listeners are wired only when initSelectionStates runs.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/**
 * 下载时的列表;
 */
public class ShortDramaDownloadView extends BaseSerialsDetailView {

    ListDownloadAdapter adapter;

    public ShortDramaDownloadView(Context context,
                                  ChannelDetail album, ArrayList<ExtendedVideo> videos,
                                  ExtendedVideo current, SerialCallback holder, int lastPageIndex, int lastSelectedIndex) {
        super(context);
        this.album = album;
        this.videos = videos;
        this.currentVideo = current;
        this.holder = holder;
        this.lastPageIndex = lastPageIndex;
        this.lastSelectedIndex = lastSelectedIndex;
        // subscribeData runs before the adapter exists, and the adapter is made last.
        // inflateLayout must not run before this point, or the list would be given null.
        this.subscribeData();
        adapter = new ListDownloadAdapter(this);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        tabScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        tabContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        listView = (ListView) findViewById(R.id.listview);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        // The row spacing reuses the download_red_point_top_distance dimension.
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.download_red_point_top_distance));
        listView.setOnScrollListener(new ScrollListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));

    }

    @Override
    public void initSelectionStates() {
        super.initSelectionStates();
        // Layout comes right after the base setup, so tabScroll, tabContainer and listView are
        // assigned before the tabs are built and the list is scrolled to the current video.
        inflateLayout();
        buildPagerTabs();
        scrollListToCurrent();
    }

    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }

}
