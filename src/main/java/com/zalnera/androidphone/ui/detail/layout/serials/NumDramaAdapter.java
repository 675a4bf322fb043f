/*
 * Feeds the owner's numbered episode list to a list view, one row per ExtendedVideo. Each row gets
 * a click listener that plays its episode, a highlight that depends on the current episode and the
 * owner's range, and a status badge chosen by DetailHelper.getVideoPlayState. All state is read
 * from the owner on every getView call, so changing the owner's fields and notifying the adapter
 * is enough to refresh the rows.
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

/**
 * 数字集适配器 播放列表adapter
 */
class NumDramaAdapter extends BaseAdapter {
    final SerialsNumDramaView owner;

    public NumDramaAdapter(SerialsNumDramaView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and getView is not reached while
        // dramas is null.
        return owner.dramas == null ? 0 : owner.dramas.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.dramas == null ? null : owner.dramas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NumDramaViewHolder holder;

        if (convertView == null) {
            holder = new NumDramaViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.serials_item, null);
            // Right padding defaults to 21 when the owner leaves itemPadding at 0.
            convertView.setPadding(0, 0, owner.itemPadding == 0 ? 21 : owner.itemPadding, 0);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.downloadIconView = (ImageView) convertView.findViewById(R.id.download_icon);
            // The holder is stored as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (NumDramaViewHolder) convertView.getTag();
        }

        final ExtendedVideo ev = owner.dramas.get(position);

        holder.titleView.setText(ev.getTitle());
        holder.titleView.setOnClickListener(new NumDramaItemClickListener(this, ev));
        // The playing style needs the very same object (reference equality) and both range bounds
        // at -1, so picking a range removes the highlight even from the current episode. Every
        // branch sets both background and text colour, so a recycled row never keeps the previous
        // row's style.
        if (owner.currentDrama != null && ev == owner.currentDrama && owner.rangeStart == -1 && owner.rangeEnd == -1) {// 如果是当前播放的
            holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
            holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.default_bule_color));
        } else if (ev.isPlayed().isPaused()) {
            holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
            holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.serial_item_played));
        } else {
            holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
            holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.serial_item));
        }

        // With no current episode, 0 is passed as its vid.
        int videoplayState = DetailHelper.getVideoPlayState(
                ev,
                owner.currentDrama == null ? 0L : owner.currentDrama.getVid(),
                owner.selectedIndex,
                position, owner.album);
        // Each known state shows its own badge (3 new_drama, 1 vip_drama, 2 prevue_drama, 4
        // notice_icon); any other value hides the badge, which also clears a badge left on a
        // recycled row.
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
