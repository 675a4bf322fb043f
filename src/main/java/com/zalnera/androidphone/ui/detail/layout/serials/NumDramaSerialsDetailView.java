/*
 * A five-column episode grid for playback, filled by bindSerials() and redrawn through its
 * adapter. Unlike the download grid, the constructor inflates at once and inflateLayout() creates
 * the adapter, so bindSerials can notify it at any time. Each bind stores the album, the list and
 * three int arguments, then rebuilds the page tabs and scrolls to the current episode. Tapping an
 * episode goes through GridItemClickListener, and download marks are always hidden here.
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
 * 连续剧 数字选集视图：五列的集号网格，长剧按页分标签。
 */
public class NumDramaSerialsDetailView extends BaseSerialsDetailView {
    private GridVideoAdapter adapter;
    private final int COLUMN_COUNT = 5;

    public NumDramaSerialsDetailView(Context context, VideoActionListener l, DetailViewCallback r) {
        super(context);
        this.detailCallback = l;
        this.dataManager = r;
        subscribeData();
        inflateLayout();
    }

    @Override
    public void bindSerials(ChannelDetail album, ArrayList<ExtendedVideo> videos, ExtendedVideo currentPlayVideo,
            int sortType, int rangeStart, int rangeEnd) {
        this.album = album;
        this.videos = videos;
        this.currentVideo = currentPlayVideo;
        // sortType is kept in lastItemIndex and later passed to getVideoPlayState. rangeStart and
        // rangeEnd land in lastPageIndex and lastSelectedIndex, and only -1 for both lets a row
        // show the playing highlight.
        this.lastItemIndex = sortType;
        this.lastPageIndex = rangeStart;
        this.lastSelectedIndex = rangeEnd;
        adapter.notifyDataSetChanged();
        buildPageTabs();
        scrollGridToCurrent();
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        tabScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        tabContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setNumColumns(COLUMN_COUNT);
        gridView.setVisibility(View.VISIBLE);
        // Created here rather than in the constructor, so calling inflateLayout() again replaces
        // the adapter that createAdapter() returns.
        adapter = new GridVideoAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new NumDramaScrollListener(this));
    }

    /**
     * Does not call the base version; the adapter in this view never reads selectionStates.
     */
    @Override
    public void initSelectionStates() {
        // 连续剧 不需要
    }

    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }

    /**
     * 集号网格，当前播放的一集高亮，角标显示新剧、会员、预告或预约。
     */
    static class GridVideoAdapter extends BaseAdapter {
        final NumDramaSerialsDetailView view;

        GridVideoAdapter(NumDramaSerialsDetailView view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which keeps getView from indexing into it.
            return view.videos == null ? 0 : view.videos.size();
        }

        @Override
        public Object getItem(int position) {
            return view.videos == null ? null : view.videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NumDramaSerialsHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(view.context).inflate(R.layout.serials_item, null);
                holder = new NumDramaSerialsHolder(view);
                holder.titleView = (TextView) convertView.findViewById(R.id.text);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                holder.downloadIconView = (ImageView) convertView.findViewById(R.id.download_icon);
                convertView.setTag(holder);
            } else {
                holder = (NumDramaSerialsHolder) convertView.getTag();
            }
            ExtendedVideo ev = view.videos.get(position);
            holder.titleView.setText(ev.getTitle());
            // A fresh listener is set on every bind because a recycled row may now show a
            // different episode.
            holder.titleView.setOnClickListener(new GridItemClickListener(view, ev));
            holder.downloadIconView.setVisibility(View.GONE);
            // The comparison is by identity: only the same ExtendedVideo object as currentVideo is
            // highlighted, and only when both range values are -1.
            if (view.currentVideo != null && ev == view.currentVideo && view.lastPageIndex == -1 && view.lastSelectedIndex == -1) {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.titleView.setTextColor(view.context.getResources().getColor(R.color.default_bule_color));
            } else {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
                holder.titleView.setTextColor(view.context.getResources().getColor(R.color.serial_item));
            }
            // With no current video, the vid passed is 0; the returned state then picks the corner
            // mark.
            int state = DetailHelper.getVideoPlayState(ev, view.currentVideo == null ? 0L : view.currentVideo.getVid(),
                    view.lastItemIndex, position, view.album);
            // State 3 shows new_drama, 1 vip_drama, 2 prevue_drama and 4 notice_icon; any other
            // value hides the mark.
            if (state == 3) {
                holder.iconView.setBackgroundResource(R.drawable.new_drama);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (state == 1) {
                holder.iconView.setBackgroundResource(R.drawable.vip_drama);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                holder.iconView.setBackgroundResource(R.drawable.prevue_drama);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (state == 4) {
                holder.iconView.setBackgroundResource(R.drawable.notice_icon);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
