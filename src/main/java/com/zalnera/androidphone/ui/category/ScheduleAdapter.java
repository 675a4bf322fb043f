/*
 * Backs a pinned-section list with the activity's items list, which holds two kinds of row: type 0
 * week headers, which the list pins, and type 1 episode rows with an image, episode text and
 * title. Each type inflates its own layout and caches its child views in a ScheduleViewHolder
 * stored as the view tag, so recycled views are reused within their type. Episode rows send clicks
 * through ScheduleItemClickListener2.
 */
package com.zalnera.androidphone.ui.category;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.model.ScheduleItem;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ScheduleAdapter extends BaseAdapter implements PinnedPullToRefreshListView.PinnedSectionListAdapter {
    final CartoonScheduleActivity activity;

    ScheduleAdapter(CartoonScheduleActivity activity) {
        this.activity = activity;
    }

    // Shows the text with its first number highlighted, or hides the view when empty.
    private void highlightDigits(TextView textView, String text) {
        if(TextUtils.isEmpty(text)) {
            textView.setText("");
            // INVISIBLE keeps the row height stable; VISIBLE below shows it again.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Only the first run of digits is colored. For "Ep 12 of 24" the match gives start 3
            // and end 5, so "12" turns orange and "24" stays plain.
            Matcher matcher = Pattern.compile("(\\d+)").matcher(text);
            if(matcher.find()) {
                int start = matcher.start(1);
                int end = matcher.end(1);
                SpannableStringBuilder styledText = new SpannableStringBuilder(text);
                ForegroundColorSpan span = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.default_orange_color));
                // Exclusive at both ends, so text typed at the span edges stays
                // uncolored.
                styledText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(styledText);
            } else {
                textView.setText(text);
            }
        }

    }

    public boolean isItemViewTypePinned(int viewType) {
        // Type 0 is the only type that returns true here, so header rows are the sections the list
        // pins.
        return viewType == 0;
    }

    public int getCount() {
        // A null or empty list reports zero rows, so the list shows nothing.
        return this.activity.items != null && !this.activity.items.isEmpty()?this.activity.items.size():0;
    }

    public Object getItem(int position) {
        return this.activity.items.get(position);
    }

    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever items is rebuilt.
        return position;
    }

    public int getItemViewType(int position) {
        // A null list or a null entry falls back to type 0. The result must stay within 0 and 1 to
        // match getViewTypeCount for recycling.
        return this.activity.items != null && this.activity.items.get(position) != null?this.activity.items.get(position).type:0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks the layout. Any convertView the list passes back was made for this same
        // type, because getItemViewType reports it.
        int type = this.activity.items.get(position).type;
        ScheduleItem item = this.activity.items.get(position);
        switch(type) {
            case 0:
                ScheduleViewHolder holder;
                if(convertView == null) {
                    convertView = this.activity.inflater.inflate( R.layout.cartoon_schedule_title_item, parent, false);
                    // Header holders fill only titleView; the image and text fields stay null.
                    holder = new ScheduleViewHolder(activity);
                    holder.titleView = (TextView)convertView.findViewById( R.id.week_date_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ScheduleViewHolder)convertView.getTag();
                }

                holder.titleView.setText(item.title);
                break;
            case 1:
                if(convertView == null) {
                    convertView = this.activity.inflater.inflate( R.layout.cartoon_schedule_content_item, parent, false);
                    holder = new ScheduleViewHolder(activity);
                    holder.imageView = (AsyncImageView)convertView.findViewById( R.id.content_image);
                    // Sizing happens once, when the row is inflated; recycled rows keep that size.
                    this.activity.resizeImage(holder.imageView);
                    holder.episodeView = (TextView)convertView.findViewById( R.id.content_episode);
                    holder.nameView = (TextView)convertView.findViewById( R.id.content_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ScheduleViewHolder)convertView.getTag();
                }

                // Passes a fresh random value from 300 to 399 on every bind; for example, nextInt
                // returning 42 gives 342.
                holder.imageView.setFadeInImageUrl(item.episode.imageUrl, (new Random()).nextInt(100) + 300, -1);

                this.highlightDigits(holder.episodeView, item.episode.episodeInfo);
                holder.nameView.setText(item.episode.title);
                // A new listener is attached on every bind, so a recycled row opens the episode it
                // now shows, not the one it was first inflated for.
                convertView.setOnClickListener(new ScheduleItemClickListener2(this, item.episode));
        }

        return convertView;
    }

    public int getViewTypeCount() {
        // Must match the two types, 0 and 1, that getItemViewType returns.
        return 2;
    }
}
