/*
 * Backs the horizontal titbit list. It reads items, selectedIndex and context directly from the
 * owning DramaTitbitView, so it keeps no copy of the data. getView binds each Episode to a
 * recycled row that shows a cover, a duration, a play count and a title. Each bind attaches a
 * fresh TitbitItemClickListener that carries that row's Episode and position.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Episode;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.CountFormatUtil;
import com.zalnera.androidphone.utils.ImageUrlHelper;

class DramaTitbitAdapter extends BaseAdapter {

    /**
     * Owner view whose package fields are read on every call, so changes made by setItems show up
     * after notifyDataSetChanged.
     */
    final DramaTitbitView view;

    DramaTitbitAdapter(DramaTitbitView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView runs only after setItems has supplied a list.
        return view.items == null ? 0 : view.items.size();
    }

    @Override
    public Object getItem(int position) {
        return view.items == null ? null : view.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the Episode.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        TitbitViewHolder holder;
        // A row is inflated only when there is nothing to recycle; its child lookups are cached in
        // a TitbitViewHolder stored as the row's tag.
        if (rootView == null) {
            holder = new TitbitViewHolder();
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drama_titbit_item, null);
            holder.container = (RelativeLayout) rootView.findViewById(R.id.container);
            holder.coverImage = (AsyncImageView) rootView.findViewById(R.id.short_video_image);
            holder.time = (TextView) rootView.findViewById(R.id.time);
            holder.dramaName = (TextView) rootView.findViewById(R.id.drama_name);
            holder.watchNum = (TextView) rootView.findViewById(R.id.watch_num);
            holder.playNumLayout = (LinearLayout) rootView.findViewById(R.id.play_num_layout);
            rootView.setTag(holder);
        } else {
            holder = (TitbitViewHolder) rootView.getTag();
        }

        Episode item = view.items.get(position);
        // A new listener is attached on every bind, so a recycled row reports its current Episode
        // and position rather than the ones it first showed.
        holder.container.setOnClickListener(new TitbitItemClickListener(this, item, position));

        ImageUrlHelper imageUtil = new ImageUrlHelper(view.context);
        holder.coverImage.setImageUrl(imageUtil.buildUrl(item.slotUrl), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
        // The duration string is parsed to an int with ParseUtil before DetailHelper formats it,
        // while the click path parses the same field as a double.
        holder.time.setText(DetailHelper.formatDuration(ParseUtil.parseInt(item.duration)));

        String count = CountFormatUtil.formatCount(item.pv, 1);
        // When the formatted play count is exactly "0", the whole play-count block is hidden
        // instead of showing zero.
        if ("0".equals(count)) {
            holder.playNumLayout.setVisibility(View.GONE);
        } else {
            holder.playNumLayout.setVisibility(View.VISIBLE);
            holder.watchNum.setText(count);
        }

        // Both branches set the text and the color, because a recycled row may still carry the
        // highlight from another position.
        if (position == view.selectedIndex) {
            holder.dramaName.setText(DetailHelper.buildPlayingTitle(item.title, view.context));
            holder.dramaName.setTextColor(view.context.getResources().getColor(R.color.default_bule_color));
        } else {
            holder.dramaName.setText(item.title);
            holder.dramaName.setTextColor(view.context.getResources().getColor(R.color.serial_item));
        }
        return rootView;
    }
}
