/*
 * List adapter for the titbit video strip. It reads titbitView.titbitData.videos on every call
 * instead of keeping its own copy, so data set on the view is what the adapter shows. Each cell
 * shows an async-loaded image, a title and an optional corner mark, and cells are recycled through
 * a TitbitViewHolder kept in the view tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoItem;

class TitbitAdapter extends BaseAdapter {
    final LiveTitbitView titbitView;

    TitbitAdapter(final LiveTitbitView recommendView) {
        this.titbitView = recommendView;
    }

    /**
     * Assumes titbitData and its video list are non-null; the list only calls this for positions
     * below getCount.
     */
    public VideoItem getTitbitItem(int position) {
        return titbitView.titbitData.videos.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 while the data or its video list is missing, so the strip shows no cells.
        return titbitView.titbitData != null && titbitView.titbitData.videos != null ? titbitView.titbitData.videos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getTitbitItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitbitViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(titbitView.context, R.layout.live_recommend_item, null);
            viewHolder = new TitbitViewHolder(titbitView);
            viewHolder.image = (AsyncImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mark = (TextView) convertView.findViewById(R.id.mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TitbitViewHolder) convertView.getTag();
        }

        VideoItem item = getTitbitItem(position);
        viewHolder.image.setImageUrl(item.imageUrl);
        viewHolder.title.setText(item.title);
        // The mark is hidden for a null or empty corner mark and made visible again otherwise,
        // because a recycled cell may have been hidden.
        if (TextUtils.isEmpty(item.cornerMark)) {
            viewHolder.mark.setVisibility(View.GONE);
        } else {
            viewHolder.mark.setText(item.cornerMark);
            viewHolder.mark.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
