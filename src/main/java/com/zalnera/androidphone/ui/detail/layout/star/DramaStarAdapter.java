/*
 * Gives one row per Clip in the owning DramaStarView's items list, reading that list directly on
 * every call. Each row shows a circular thumbnail, a text and a director label. Its container gets
 * a listener that opens the star detail flow.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Clip;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

class DramaStarAdapter extends BaseAdapter {
    DramaStarAdapter(DramaStarView starView) {
        this.starView = starView;
    }

    @Override
    public int getCount() {
        // A null items list counts as empty.
        return starView.items == null ? 0 : starView.items.size();
    }

    @Override
    public Object getItem(int position) {
        return starView.items == null ? null : starView.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DramaStarViewHolder holder = null;
        // Inflates star_item once per new row and keeps its four views in a holder stored as the
        // view's tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            holder = new DramaStarViewHolder(starView);
            convertView = LayoutInflater.from(starView.context).inflate(R.layout.star_item, null);
            holder.image = (AsyncImageView) convertView.findViewById(R.id.star_image);
            holder.name = (TextView) convertView.findViewById(R.id.star_name);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.directorLabel = (TextView) convertView.findViewById(R.id.director_label);
            convertView.setTag(holder);
        } else {
            holder = (DramaStarViewHolder) convertView.getTag();
        }

        Clip clip = starView.items.get(position);
        final String starId = clip.url;
        String starName = clip.title;
        String imageUrl = clip.imageUrl;

        // The URL is passed through DetailHelper.toJpgThumbnail, and avatar_online is the drawable
        // id handed along for the circular image.
        holder.image.setCircleImageUrl(DetailHelper.toJpgThumbnail(imageUrl), R.drawable.avatar_online);

        // The text shown is clip.url, while clip.title is what the click listener receives as its
        // star id.
        holder.name.setText(starId);
        if (clip.enabled)
            holder.directorLabel.setVisibility(View.VISIBLE);
        else
            holder.directorLabel.setVisibility(View.GONE);
        // A new listener is made on each bind, because a recycled container would otherwise keep
        // the listener of the position it showed before.
        holder.container.setOnClickListener(new DramaStarItemClickListener(DramaStarAdapter.this, starName));
        return convertView;
    }

    final DramaStarView starView;
}
