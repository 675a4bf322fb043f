/*
 * Shows recommended videos in one of two modes: a RecommGallery backed by RecommAdapter, or a
 * horizontal scroll of item views built here. setData stores the channel, the subject and its
 * items, then refreshViews swaps in whichever container showGallery selects. setGalleryMode
 * switches modes without new data. createGrid builds grid pages of items and reportClick sends a
 * click report. RecommTouchListener, RecommItemClickListener and RecommClickListener are each
 * given this view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.dac2.PlayReporter;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.RecommGallery;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.List;

public class PlayerRecommendView extends RelativeLayout {

    private ChannelInfo channelInfo;
    private SubjectInfo data;
    private float density;
    private BaseAdapter adapter;
    /**
     * Items of the current subject, or null when setData got no subject; indexes into this list
     * serve as view tags.
     */
    List<VideoItem> items;
    private boolean showGallery;
    private LayoutInflater inflater;
    private ImageUrlAdjuster imageUrlBuilder;
    private RecommGallery gallery;
    private HorizontalScrollView scrollView;
    private LinearLayout listContainer;

    public PlayerRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        imageUrlBuilder = new ImageUrlAdjuster(context);
        density = context.getResources().getDisplayMetrics().density;

        gallery = new RecommGallery(context, null);
        gallery.setSpacing((int) (10 * density));
        gallery.setOnItemClickListener(itemClickListener);

        scrollView = new HorizontalScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);

        listContainer = new LinearLayout(context);
        listContainer.setPadding((int) (6 * density), 0, (int) (6 * density), (int) (26 * density));
        listContainer.setGravity(Gravity.CENTER_VERTICAL);
        scrollView.addView(listContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one scroll-list entry for items[index]. The thumbnail box is 72 dp tall and 16:9
     * wide, so at density 2 it is 144 by 256 px. A play count formatted as "0" hides the mark but
     * keeps its space (INVISIBLE).
     */
    private View createItemView(int index) {

        VideoItem item = items.get(index);
        View view = inflater.inflate(R.layout.player_recitem, this, false);
        int height = (int) (72 * density);
        int width = height * 16 / 9;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        view.findViewById(R.id.rec_item).setLayoutParams(layoutParams);
        AsyncImageView image = (AsyncImageView) view.findViewById(R.id.image);
        // The cover path is appended to a fixed base address and then passed through
        // selectImageSpec.
        String url = "http://images.example/cp120/" + item.getCover();
        image.setImageUrl(imageUrlBuilder.selectImageSpec(url));

        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(item.getTitle());
        content.setTextSize(12);
        TextView mark = (TextView) view.findViewById(R.id.mark);
        String momentum = AppUtils.formatCount(item.getPlayCount(), 1);
        if ("0".equals(momentum)) {
            mark.setVisibility(View.INVISIBLE);
        } else {
            mark.setVisibility(View.VISIBLE);
            mark.setText(momentum + "次");
        }
        return view;
    }

    /**
     * Builds a vertical stack of rows holding count items starting at index, three per row, with
     * each row given equal weight; 7 items give rows of 3, 3 and 1. Each item is tagged with its
     * absolute index and gets touchListener rather than a click listener.
     */
    View createGrid(int index, int count) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams layoutParams;

        LinearLayout child = null;
        for (int i = 0; i < count; ++i) {
            // A new row starts at the first item and at every third item after it.
            if (child == null || i % 3 == 0) {
                child = new LinearLayout(getContext());
                child.setGravity(Gravity.CENTER);
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                layoutParams.weight = 1;
                layout.setGravity(Gravity.CENTER);
                layout.addView(child, layoutParams);
            }
            VideoItem item = items.get(index + i);
            View view = inflater.inflate(R.layout.player_recitem, child, false);
            view.setOnTouchListener(touchListener);
            view.setTag(index + i);
            AsyncImageView image = (AsyncImageView) view.findViewById(R.id.image);
            String url = "http://images.example/cp120/" + item.getCover();
            image.setImageUrl(imageUrlBuilder.selectImageSpec(url));
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(item.getTitle());
            content.setTextSize(14);
            TextView mark = (TextView) view.findViewById(R.id.mark);
            String momentum = AppUtils.formatCount(item.getPlayCount(), 1);
            if ("0".equals(momentum)) {
                mark.setVisibility(View.INVISIBLE);
            } else {
                mark.setVisibility(View.VISIBLE);
                mark.setText(momentum + "次");
            }
            child.addView(view);
        }
        return layout;
    }

    /**
     * Replaces the only child with either the gallery or the scroll view. List entries are built
     * only when the container is empty and items exist, so switching back to list mode reuses
     * entries already built. An entry whose building throws is left out, and the rest are still
     * added.
     */
    private void refreshViews() {
        if (showGallery) {
            removeAllViews();
            addView(gallery, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            removeAllViews();
            addView(scrollView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listContainer.getChildCount() == 0 && items != null) {
                for (int i = 0; i < items.size(); ++i) {
                    try {
                        View view = createItemView(i);
                        // The tag holds the item index for clickListener.
                        view.setTag(i);
                        view.setOnClickListener(clickListener);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = (int) (6 * density);
                        layoutParams.leftMargin = (int) (6 * density);
                        listContainer.addView(view, layoutParams);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    int selectedIndex = -1;
    OnTouchListener touchListener = new RecommTouchListener(this);


    private AdapterView.OnItemClickListener itemClickListener = new RecommItemClickListener(this);

    private OnClickListener clickListener = new RecommClickListener(this);

    /**
     * Sends a click report with the joined item ids, a 1-based position (index 0 reports 1) and a
     * fixed tag. Any exception thrown while building or sending is swallowed.
     */
    void reportClick(int index, VideoItem element) {
        try {
            PlayReporter reporter = new PlayReporter(getContext());
            String extra = joinItemIds();
            reporter.sendFullRequest(reporter.buildClickRequestWithTag(channelInfo, data, element, extra, index + 1, "125"));
        } catch (Exception e) {
        }
    }

    /**
     * Joins the subject's item ids with commas and then drops the trailing comma, so ids 7 and 9
     * give "7,9". Returns an empty string when there is no subject or its count is 0.
     */
    private String joinItemIds() {
        String extra = "";
        if (data != null && data.getCount() != 0) {
            StringBuilder sb = new StringBuilder();
            List<VideoItem> items = data.getItems();
            for (VideoItem item : items) {
                sb.append(item.getId()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            extra = sb.toString();
        }
        return extra;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
        gallery.setOnItemSelectedListener(l);
    }

    /**
     * The first call creates the adapter and attaches it to the gallery. Later calls clear the
     * built list entries and notify the adapter, so refreshViews rebuilds the list from the new
     * items.
     */
    public void setData(ChannelInfo channelInfo, SubjectInfo data, boolean showGallery) {
        this.channelInfo = channelInfo;
        this.data = data;
        this.items = data == null ? null : data.getItems();
        this.showGallery = showGallery;
        if (adapter == null) {
            adapter = new RecommAdapter(this);
            gallery.setAdapter(adapter);
        } else {
            listContainer.removeAllViews();
            adapter.notifyDataSetChanged();
        }
        refreshViews();
    }

    /**
     * Unlike setData, this keeps the built list entries; it only refreshes the gallery adapter and
     * swaps the shown container.
     */
    public void setGalleryMode(boolean showGallery) {
        this.showGallery = showGallery;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshViews();
    }

}
