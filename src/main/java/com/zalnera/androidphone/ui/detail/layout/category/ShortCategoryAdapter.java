/*
 * List adapter for the short videos of a category. setChannels copies a channel list into the
 * adapter's own list, and getView binds each entry into a recycled row that shows cover image,
 * title, play count and duration. Each row's container gets a fresh ShortCategoryClickListener for
 * its current channel, so a recycled row always opens the item it now shows. setChannels does not
 * call notifyDataSetChanged, so callers must do that after it.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;

public class ShortCategoryAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the data, never replaced; later changes to the caller's list do
     * not show up until setChannels is called again.
     */
    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
    Context context;
    private ImageUrlAdjuster imageHelper;

    public ShortCategoryAdapter(Context context) {
        this.context = context;
        imageHelper = new ImageUrlAdjuster(this.context);
    }

    /**
     * A null argument just empties the list.
     */
    public void setChannels(ArrayList<ChannelInfo> channels) {
        if (channels == null) {
            this.channels.clear();
        } else {
            this.channels.clear();
            final int size = channels.size();
            for (int i = 0; i < size; i++) {
                ChannelInfo channel = channels.get(i);
                this.channels.add(channel);
            }
        }
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortCategoryViewHolder holder;
        // A new row inflates the layout and stores a holder of its views as the tag; a reused row
        // reads that holder back.
        if (convertView == null) {
            holder = new ShortCategoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_template_horizontal_item2, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.duration = (TextView) convertView.findViewById(R.id.time);
            holder.title = (TextView) convertView.findViewById(R.id.drama_name);
            holder.image = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
            holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
            holder.playNum = (TextView) convertView.findViewById(R.id.watch_num);
            convertView.setTag(holder);
        } else {
            holder = (ShortCategoryViewHolder) convertView.getTag();
        }
        final ChannelInfo info = channels.get(position);
        String imageurl = info.getSloturl();

        // The slot URL is rewritten by ImageUrlAdjuster.replaceWithCp308 before loading, with two
        // drawable resources given as fallback images.
        holder.image.setImageUrl(imageHelper.replaceWithCp308(imageurl), R.drawable.img_cover_hor,
                R.drawable.cover_bg_loading_small);
        holder.title.setText(info.getTitle());

        String formatCount = AppUtils.formatCount(info.getPv(), 1);
        // The play-count area is hidden when the formatted count is "0"; both branches set
        // visibility because a recycled row may carry the other state.
        if ("0".equals(formatCount)) {
            holder.playNumLayout.setVisibility(View.GONE);
        } else {
            holder.playNumLayout.setVisibility(View.VISIBLE);
            holder.playNum.setText(formatCount);
        }
        holder.duration.setText(DetailHelper.formatDuration(info.durationSecond));
        holder.container.setOnClickListener(new ShortCategoryClickListener(this, info));
        return convertView;
    }
}
