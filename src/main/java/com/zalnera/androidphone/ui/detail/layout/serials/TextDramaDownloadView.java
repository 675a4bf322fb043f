/*
 * Builds the grid form of the download picker on top of BaseSerialsDetailView, with
 * GridDownloadAdapter reading the album, videos, current video and saved indexes that the
 * constructor stores. The adapter is created in the constructor. The grid, tabs and listeners are
 * wired only in initSelectionStates, which also scrolls the grid to the current video.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class TextDramaDownloadView extends BaseSerialsDetailView {

    GridDownloadAdapter adapter;
    private final int columnCount = 3;

    public TextDramaDownloadView(Context context, ChannelDetail album,
                                 ArrayList<ExtendedVideo> videos, ExtendedVideo current, SerialCallback holder,
                                 int lastPageIndex, int lastSelectedIndex) {
        super(context);
        this.album = album;
        this.videos = videos;
        this.currentVideo = current;
        this.holder = holder;
        this.lastPageIndex = lastPageIndex;
        this.lastSelectedIndex = lastSelectedIndex;
        this.subscribeData();
        // The adapter is made last in the constructor. inflateLayout attaches it, so inflateLayout
        // has to run after this.
        adapter = new GridDownloadAdapter(this);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        tabScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        tabContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        gridView = (GridView) findViewById(R.id.gridview);
        // Three cells per row, so position 7 falls in row 2, column 1, counting both from 0.
        gridView.setNumColumns(3);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new ScrollListener(this));
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void initSelectionStates() {
        super.initSelectionStates();
        // This runs after the base setup and before tab building and grid scrolling, so tabScroll,
        // tabContainer and gridView are assigned first.
        inflateLayout();
        buildPagerTabs();
        scrollGridToCurrent();
    }

    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }
}
