/*
 * A number grid for download mode: each row shows the episode's cached download state, a notice or
 * VIP badge, and a playing highlight. The constructor only stores data, calls subscribeData and
 * builds the adapter. The grid is inflated in initSelectionStates(), which the owning panel calls
 * right after construction; that method then builds the page tabs and scrolls to the current
 * episode. createAdapter() hands out that same adapter, so refreshing it refreshes this grid.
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
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;

/**
 * 下载时的数字集网格：五列集号，点一格加入/移出下载，格上标出已下载、下载中。
 */
public class NumDramaDownloadView extends BaseSerialsDetailView {
    BaseAdapter adapter;

    public NumDramaDownloadView(Context context, ChannelDetail album, ArrayList<ExtendedVideo> videos,
                                ExtendedVideo current, SerialCallback holder, int lastPageIndex, int lastSelectedIndex) {
        super(context);
        this.album = album;
        this.videos = videos;
        this.currentVideo = current;
        this.holder = holder;
        this.lastPageIndex = lastPageIndex;
        this.lastSelectedIndex = lastSelectedIndex;
        this.subscribeData();
        // The adapter must exist before inflateLayout(), which attaches it to the grid.
        adapter = new DownloadGridAdapter(this);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        tabScroll = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        tabContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setNumColumns(5);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new ScrollListener(this));
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void initSelectionStates() {
        // super.initSelectionStates() runs before the grid gets its adapter, so no row is drawn
        // before that call.
        super.initSelectionStates();
        inflateLayout();
        buildPageTabs();
        scrollGridToCurrent();
    }

    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }

    static class DownloadGridAdapter extends BaseAdapter {
        final NumDramaDownloadView owner;

        DownloadGridAdapter(NumDramaDownloadView owner) {
            this.owner = owner;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getView is never asked for a position in that case.
            return owner.videos == null ? 0 : owner.videos.size();
        }

        @Override
        public Object getItem(int position) {
            return owner.videos == null ? null : owner.videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            NumDramaDownloadHolder holder;
            if (view == null) {
                // Rows are recycled: the holder stored in the tag keeps the three child views, so
                // findViewById runs only when a row is first inflated.
                view = LayoutInflater.from(owner.context).inflate(R.layout.serials_item, null);
                holder = new NumDramaDownloadHolder(owner);
                holder.titleView = (TextView) view.findViewById(R.id.text);
                holder.iconView = (ImageView) view.findViewById(R.id.icon);
                holder.downloadIconView = (ImageView) view.findViewById(R.id.download_icon);
                view.setTag(holder);
            } else {
                holder = (NumDramaDownloadHolder) view.getTag();
            }
            ExtendedVideo video = owner.videos.get(position);
            holder.titleView.setText(video.getTitle());
            // 下载状态按位置缓存，负数表示还没查过
            if (owner.selectionStates[position] < 0) {
                // The state is looked up once per position; the stored value is reused on every
                // later redraw of that position.
                owner.selectionStates[position] = DetailHelper.getDownloadState(owner.context, video);
            }
            int downloadState = owner.selectionStates[position];
            // State 2 shows the downloading mark, 1 the downloaded mark, and anything else hides
            // the mark.
            if (downloadState == 2) {
                holder.downloadIconView.setBackgroundResource(R.drawable.downloading);
                holder.downloadIconView.setVisibility(View.VISIBLE);
            } else if (downloadState == 1) {
                holder.downloadIconView.setBackgroundResource(R.drawable.downloaded);
                holder.downloadIconView.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIconView.setVisibility(View.GONE);
            }
            // Episodes that have not started get the notice icon first; the VIP mark shows only
            // for started episodes with vip "1" in an album whose vt is "21".
            if (!video.isVideoBegin()) {
                holder.iconView.setBackgroundResource(R.drawable.notice_icon);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (owner.album != null && "21".equals(owner.album.vt) && "1".equals(video.vip)) {
                holder.iconView.setBackgroundResource(R.drawable.vip_drama);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            // The playing highlight needs the very same object as currentVideo, not an equal one,
            // and both lastPageIndex and lastSelectedIndex must be -1.
            if (owner.currentVideo != null && owner.currentVideo == video && owner.lastPageIndex == -1 && owner.lastSelectedIndex == -1) {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.default_bule_color));
            } else {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
                holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.serial_item));
            }
            return view;
        }
    }
}
