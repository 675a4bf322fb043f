/*
 * Backs the episode grid of TextDramaDownloadView. Each cell shows a video title, a download
 * badge, a corner tag and a playing highlight, all read live from the owner's fields rather than
 * copied. Download states are looked up lazily per position and cached in owner.selectionStates,
 * where a negative entry means the state has not been looked up yet. The owner's currentVideo,
 * lastPageIndex and lastSelectedIndex together decide which cell is highlighted.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

public class GridDownloadAdapter extends BaseAdapter {

    final TextDramaDownloadView owner;

    protected GridDownloadAdapter(TextDramaDownloadView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Returns zero when the owner has no list, so the grid never asks getView for rows;
        // getView itself reads owner.videos without a null check.
        return owner.videos == null ? 0 : owner.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.videos == null ? null : owner.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the videos
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextDramaDownloadViewHolder holder;
        // A cell is inflated, and its three child views cached in a holder stored as the tag, only
        // when no recycled view is given. A recycled view reuses its holder, so every visual field
        // below has to be set on every call, or a cell would keep another row's state.
        if (view == null) {
            view = LayoutInflater.from(owner.context).inflate(R.layout.serials_item_big, null);
            holder = new TextDramaDownloadViewHolder(owner);
            holder.title = (TextView) view.findViewById(R.id.text);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
            view.setTag(holder);
        } else {
            holder = (TextDramaDownloadViewHolder) view.getTag();
        }

        ExtendedVideo video = owner.videos.get(position);

        holder.title.setText(video.getTitle());
        // A negative entry means the state is not cached yet, so the lookup runs once per position
        // and later binds reuse the stored value. selectionStates therefore needs an entry for
        // every position in videos. For example, -1 at position 4 is replaced with the helper's
        // result, and the next bind of position 4 skips the lookup.
        if (owner.selectionStates[position] < 0) {
            owner.selectionStates[position] = DetailHelper.getDownloadState(owner.context, video);
        }
        int downloadState = owner.selectionStates[position];
        holder.title.setBackgroundResource(R.drawable.serial_item_bg);
        holder.title.setTextColor(owner.context.getResources().getColor(R.color.serial_item));
        // State 2 shows the downloading badge and state 1 the downloaded badge. Any other value
        // hides the badge with GONE, so it takes no space.
        if (downloadState == 2) {
            holder.downloadIcon.setBackgroundResource(R.drawable.downloading);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else if (downloadState == 1) {
            holder.downloadIcon.setBackgroundResource(R.drawable.downloaded);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.GONE);
        }

        // A video that has not begun always shows the notice icon. Otherwise the VIP tag wins over
        // the preview tag when album vt is "21" and video vip is "1".
        if (video.isVideoBegin()) {
            if (owner.album != null && "21".equals(owner.album.vt) && "1".equals(video.vip)) {
                holder.icon.setBackgroundResource(R.drawable.vip_drama);
                holder.icon.setVisibility(View.VISIBLE);
            } else if ("1".equals(video.contentType)) {
                holder.icon.setBackgroundResource(R.drawable.prevue_drama);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.notice_icon);
        }


        // Only the object that is currentVideo by reference is highlighted, not an equal copy, and
        // only while both lastPageIndex and lastSelectedIndex are -1. A value of 0 in either one
        // turns the highlight off.
        if (owner.currentVideo != null && owner.currentVideo == video && owner.lastPageIndex == -1 && owner.lastSelectedIndex == -1) {
            holder.title.setBackgroundResource(R.drawable.serial_item_bg_playing);
            holder.title.setTextColor(owner.context.getResources().getColor(R.color.default_bule_color));
        } else {
            holder.title.setBackgroundResource(R.drawable.serial_item_bg);
            holder.title.setTextColor(owner.context.getResources().getColor(R.color.serial_item));
        }

        return view;
    }
}
