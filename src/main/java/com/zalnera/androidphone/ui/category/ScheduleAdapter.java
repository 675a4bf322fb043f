package com.zalnera.androidphone.ui.category;

import android.text.SpannableStringBuilder;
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

    ScheduleAdapter(CartoonScheduleActivity var1) {
        activity = var1;
    }

    // Shows the text with its first number highlighted, or hides the view when empty.
    private void highlightDigits(TextView var1, String var2) {
        if(TextUtils.isEmpty(var2)) {
            var1.setText("");
            // 4 is INVISIBLE, which keeps the row height stable; 0 below makes it visible again.
            var1.setVisibility(4);
        } else {
            var1.setVisibility(0);
            Matcher var3 = Pattern.compile("(\\d+)").matcher(var2);
            if(var3.find()) {
                // Only the first run of digits is colored: in "Episode 12 of 24" only "12" turns
                // orange.
                int var5 = var3.start(1);
                int var4 = var3.end(1);
                SpannableStringBuilder var6 = new SpannableStringBuilder(var2);
                ForegroundColorSpan var7 = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.default_orange_color));
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at the span edges stays
                // uncolored.
                var6.setSpan(var7, var5, var4, 33);
                var1.setText(var6);
            } else {
                var1.setText(var2);
            }
        }

    }

    /**
     * Type 0 rows are the week title headers that stay pinned while scrolling.
     */
    public boolean isItemViewTypePinned(int var1) {
        return var1 == 0;
    }

    public int getCount() {
        return this.activity.items != null && !this.activity.items.isEmpty()?this.activity.items.size():0;
    }

    public Object getItem(int var1) {
        return this.activity.items.get(var1);
    }

    public long getItemId(int var1) {
        return (long)var1;
    }

    public int getItemViewType(int var1) {
        // A null item reports type 0 and is treated as a header.
        return this.activity.items != null && this.activity.items.get(var1) != null?((ScheduleItem)this.activity.items.get(var1)).type:0;
    }

    public View getView(int var1, View var2, ViewGroup var3) {
        int var4 = ((ScheduleItem)this.activity.items.get(var1)).type;
        ScheduleItem var6 = (ScheduleItem)this.activity.items.get(var1);
        // Type 0 binds a title header and type 1 an episode row. Any other type returns the
        // recycled view unchanged.
        switch(var4) {
            case 0:
                ScheduleViewHolder var5;
                if(var2 == null) {
                    var2 = this.activity.inflater.inflate( R.layout.cartoon_schedule_title_item, var3, false);
                    var5 = new ScheduleViewHolder(activity);
                    var5.titleView = (TextView)var2.findViewById( R.id.week_date_title);
                    var2.setTag(var5);
                } else {
                    var5 = (ScheduleViewHolder)var2.getTag();
                }

                var5.titleView.setText(var6.title);
                break;
            case 1:
                if(var2 == null) {
                    var2 = this.activity.inflater.inflate( R.layout.cartoon_schedule_content_item, var3, false);
                    var5 = new ScheduleViewHolder(activity);
                    var5.imageView = (AsyncImageView)var2.findViewById( R.id.content_image);
                    // Sizing happens only at inflation, so recycled rows keep the size set here.
                    this.activity.resizeImage(var5.imageView);
                    var5.episodeView = (TextView)var2.findViewById( R.id.content_episode);
                    var5.nameView = (TextView)var2.findViewById( R.id.content_title);
                    var2.setTag(var5);
                } else {
                    var5 = (ScheduleViewHolder)var2.getTag();
                }

                // The second argument is a random value from 300 to 399, so neighboring rows do
                // not fade in in lockstep.
                var5.imageView.setFadeInImageUrl(var6.episode.imageUrl, (new Random()).nextInt(100) + 300, -1);

                this.highlightDigits(var5.episodeView, var6.episode.episodeInfo);
                var5.nameView.setText(var6.episode.title);
                // The listener is replaced on every bind so a recycled row opens its current
                // episode, not the one it showed before.
                var2.setOnClickListener(new ScheduleItemClickListener2(this, var6.episode));
        }

        return var2;
    }

    public int getViewTypeCount() {
        return 2;
    }
}
