/*
 * Shows a series' episodes as a three-column grid of titles with status badges. The constructor
 * stores the action listener and data callback, subscribes to data and builds the layout;
 * bindSerials then stores the album, videos, current video and range before rebuilding the tabs
 * and the grid position. The inner adapter reads those fields on every getView, and
 * GridItemClickListener clears the range fields before playing a tapped video so the current one
 * can be highlighted again.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

/**
 * 连续剧 文艺、生活电影视图
 */
public class TextDramaSerialsDetailView extends BaseSerialsDetailView {

    private GridVideoAdapter adapter;
    /**
     * Number of grid columns applied in inflateLayout.
     */
    private final int COLUMN_COUNT = 3;

    public TextDramaSerialsDetailView(Context context, VideoActionListener l, DetailViewCallback r) {
        super(context);
        this.detailCallback = l;
        this.dataManager = r;
        // Data subscription comes before the layout is built, and inflateLayout creates the
        // adapter that createAdapter later returns.
        subscribeData();
        inflateLayout();
    }

    /**
     * Parameters land in base fields under other names: sortType goes to lastItemIndex, which the
     * grid passes to getVideoPlayState as its sort argument, rangeStart to lastPageIndex and
     * rangeEnd to lastSelectedIndex. The fields are stored before buildPagerTabs and
     * scrollGridToCurrent run.
     */
    @Override
    public void bindSerials(ChannelDetail album, ArrayList<ExtendedVideo> videos, ExtendedVideo currentPlayVideo,
            int sortType, int rangeStart, int rangeEnd) {
        this.album = album;
        this.videos = videos;
        this.currentVideo = currentPlayVideo;
        this.lastItemIndex = sortType;
        this.lastPageIndex = rangeStart;
        this.lastSelectedIndex = rangeEnd;
        buildPagerTabs();
        scrollGridToCurrent();
    }

    @Override
    protected void inflateLayout() {
        // The base setup runs first because findViewById only finds views already in this view's
        // hierarchy.
        super.inflateLayout();
        tabScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        tabContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setNumColumns(COLUMN_COUNT);
        gridView.setVisibility(View.VISIBLE);
        adapter = new GridVideoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void initSelectionStates() {
        // 连续剧 不需要
    }

    /**
     * Returns the grid's own adapter made in inflateLayout rather than a new one.
     */
    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }

    /**
     * Inner adapter that reads videos, currentVideo, the range fields and album straight from the
     * enclosing view.
     */
    protected class GridVideoAdapter extends BaseAdapter {

        protected GridVideoAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // A null videos list shows an empty grid.
            return videos == null ? 0 : videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos == null ? null : videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextDramaViewHolder holder;

            if (convertView == null) {
                // Unlike TextDramaAdapter, no right padding is applied to grid cells.
                convertView = LayoutInflater.from(context).inflate(R.layout.serials_item_big, null);
                holder = new TextDramaViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.text);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (TextDramaViewHolder) convertView.getTag();
            }
            ExtendedVideo ev = videos.get(position);
            holder.titleView.setText(ev.getTitle());
            // The click listener gets the enclosing view, whose range fields it resets before
            // playing ev.
            holder.titleView.setOnClickListener(new GridItemClickListener(TextDramaSerialsDetailView.this, ev));
            // Only the exact current object is highlighted, and only while both range fields are
            // -1.
            if (currentVideo != null && ev == currentVideo && lastPageIndex == -1 && lastSelectedIndex == -1) {// 如果是当前播放的
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.default_bule_color));
            } else {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.serial_item));
            }

            // A missing current video passes vid 0.
            int videoplayState = DetailHelper.getVideoPlayState(
                    ev,
                    currentVideo == null ? 0L : currentVideo.getVid(),
                    lastItemIndex,
                    position, album);
            // Each known state shows its own badge and any other value hides it, so recycled cells
            // never keep a stale badge.
            if (videoplayState == 3) {
                holder.iconView.setBackgroundResource(R.drawable.new_drama);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (videoplayState == 1) {
                holder.iconView.setBackgroundResource(R.drawable.vip_drama);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (videoplayState == 2) {
                holder.iconView.setBackgroundResource(R.drawable.prevue_drama);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (videoplayState == 4) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.notice_icon);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            return convertView;
        }

    }
}
