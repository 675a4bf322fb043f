/*
 * Draws one horizontal row of channel posters, each with a title and a play count. setChannels
 * inflates one item view per channel, sizes it from the screen width and then fills it.
 * bindChannels on its own reuses the existing item views for a new list and hides any that have no
 * channel. Each item keeps its widgets in a CategoryRecommendItemHolder stored as that view's tag.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;

public class CategoryRecommendItemView extends LinearLayout {

    Context context;
    private ArrayList<ChannelInfo> channels;
    private ImageUrlAdjuster imageHelper;

    public CategoryRecommendItemView(Context context) {
        super(context);
        this.context = context;
        this.imageHelper = new ImageUrlAdjuster(this.context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each call appends another set of item views, so it runs once per row through setChannels.
     */
    private void buildItemViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = channels.size();

        // The context is cast to Activity to read the display width, so this view needs an
        // Activity context.
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int distance = getResources().getDimensionPixelSize(R.dimen.category_recommend_distance);
        int distance1 = getResources().getDimensionPixelSize(R.dimen.big_text);

        for (int index = 0; index < count; index++) {
            CategoryRecommendItemHolder holder = new CategoryRecommendItemHolder(this);
            View itemView = inflater.inflate(R.layout.recommend_template_vertical_item, null);
            // The last item gets no right gap so the row ends flush; every item gets a bottom
            // padding of the big_text size.
            if (index == count - 1) {
                itemView.setPadding(0, 0, 0, distance1);
            } else {
                itemView.setPadding(0, 0, distance, distance1);
            }

            holder.image = (AsyncImageView) itemView.findViewById(R.id.long_video_image);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            // Posters take a third of the screen width minus two gaps, at a 3:4 width-to-height
            // ratio. For example, 1080px with a 30px gap gives 340px wide by 453px tall.
            int width2 = (screenWidth - distance * 2) / 3;
            int height2 = width2 * 4 / 3;
            params2.width = width2;
            params2.height = height2;

            holder.title = (TextView) itemView.findViewById(R.id.drama_name);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
            // The title and the play-count row use the poster width, so both line up under the
            // image.
            int width1 = width2;
            params1.width = width1;

            holder.playNumLayout = (LinearLayout) itemView.findViewById(R.id.play_num_layout);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) holder.playNumLayout.getLayoutParams();
            int width3 = width1;
            params3.width = width3;
            holder.playNum = (TextView) itemView.findViewById(R.id.watch_num);
            itemView.setTag(holder);
            addView(itemView);
        }
    }

    public void setChannels(ArrayList<ChannelInfo> channels) {
        this.channels = channels;
        buildItemViews();
        bindChannels(channels);
    }

    /**
     * Item views with no channel, whether past the end of the list or matching a null entry, are
     * hidden; for example, three item views bound to a two-channel list hide the third.
     */
    public void bindChannels(ArrayList<ChannelInfo> channels) {
        if (channels == null) {
            LogUtils.error("set data error");
        }
        this.channels = channels;
        int childCount = getChildCount();
        int size = channels.size();
        for (int index = 0; index < childCount; index++) {
            ChannelInfo channel;
            if (index >= size) {
                channel = null;
            } else {
                channel = channels.get(index);
            }

            if (channel == null) {
                getChildAt(index).setVisibility(GONE);
            } else {
                getChildAt(index).setVisibility(VISIBLE);
                CategoryRecommendItemHolder holder = (CategoryRecommendItemHolder) getChildAt(index).getTag();
                holder.image.setImageUrl(imageHelper.selectImageSpec(channel.getImgurl()), R.drawable.img_cover_ver,
                        R.drawable.cover_bg_loading_default);

                holder.title.setText(channel.getTitle());

                // When the formatted play count is "0", the whole play-count row is hidden rather
                // than showing zero.
                String pvString = AppUtils.formatCount(channel.getPv(), 1);
                if ("0".equals(pvString)) {
                    holder.playNumLayout.setVisibility(GONE);
                } else {
                    holder.playNumLayout.setVisibility(VISIBLE);
                    holder.playNum.setText(pvString);
                }
                // A new listener is set on every bind, so a recycled row opens the channel it now
                // shows.
                getChildAt(index).setOnClickListener(new ChannelItemClickListener(this, channel));
            }
        }
    }
}
