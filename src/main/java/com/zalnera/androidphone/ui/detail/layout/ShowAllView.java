/*
 * A tappable row that stores either serials data or short-recommendation data. On tap it opens a
 * full detail view for whichever data was set last. The two setters only store data and record the
 * mode. ShowAllClickListener reads the mode and calls showDramaSerials or showShortRecommend. Each
 * of these builds its view once, fills it from the stored fields and passes it to the panel
 * listener's onItemLongClick. DramaSerialsCallback and ShortRecommendCallback read the
 * package-visible view fields and listener to report button clicks back to the same listener.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.layout.recommend.ShortRecommendDetailView;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDetailView;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

public class ShowAllView extends LinearLayout {
    private Context context;
    private TextView containerView;
    /**
     * Both detail views are built on first use and then reused. They stay package-visible because
     * the two callbacks read them.
     */
    DramaSerialsDetailView dramaSerialsView;
    ShortRecommendDetailView shortRecommendView;
    private VideoActionListener itemCallback;
    /**
     * May be null. Every use, here and in both callbacks, checks it first.
     */
    DetailActionListener panelListener;
    private DetailViewCallback clickListener;

    private ArrayList<ExtendedVideo> dramaSerials;
    private ExtendedVideo currentSerial;
    private int pageIndex;
    private int pageSize;
    /**
     * Both setters write this field, so the one called last decides which channel either detail
     * view receives.
     */
    private ChannelDetail videoItem;
    private int seriesIndex;
    private int sortType;
    private ArrayList<VideoItem> shortRecommends;
    private SubjectInfo recommendGroup;

    // 1: serials data was set, 2: recommendation data was set
    int mode;

    public ShowAllView(Context context, VideoActionListener itemCallback, DetailActionListener panelListener, DetailViewCallback clickListener) {
        super(context);
        this.context = context;
        this.itemCallback = itemCallback;
        this.panelListener = panelListener;
        this.clickListener = clickListener;
        setOrientation(VERTICAL);
        initView();
        setBackgroundColor(Color.rgb(0xfa, 0xfa, 0xfa));
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.show_all, this);
        containerView = (TextView) findViewById(R.id.container);
        containerView.setOnClickListener(new ShowAllClickListener(this));
    }

    /**
     * The stored serials state is passed to the view on every call, so data set since the last tap
     * is what appears. A new DramaSerialsCallback is created each time.
     */
    final void showDramaSerials() {
        if (dramaSerialsView == null) {
            dramaSerialsView = new DramaSerialsDetailView(context, itemCallback, clickListener);
        }
        dramaSerialsView.showSerials(this.dramaSerials, this.currentSerial, this.videoItem,
                this.seriesIndex, this.pageSize, this.pageIndex, this.sortType, new DramaSerialsCallback(this));
        if (panelListener != null) {
            panelListener.onItemLongClick(dramaSerialsView);
        }
    }

    /**
     * The view is created once and then reused. A new callback is set before the data, and the
     * stored recommendation list, channel and group are passed on every call.
     */
    final void showShortRecommend() {
        if (shortRecommendView == null) {
            shortRecommendView = new ShortRecommendDetailView(context);
        }
        shortRecommendView.setListener(new ShortRecommendCallback(this));
        shortRecommendView.setData(this.shortRecommends, this.videoItem, this.recommendGroup);
        if (panelListener != null) {
            panelListener.onItemLongClick(shortRecommendView);
        }
    }

    /**
     * Ignored when dramaSerials is null, which leaves the earlier data and mode unchanged.
     * Otherwise it stores everything, switches the mode to 1 and derives the sort type from
     * videoItem through DetailHelper.getCardStyle.
     */
    public void setSerialsData(ChannelDetail videoItem, ArrayList<ExtendedVideo> dramaSerials, ExtendedVideo currentSerial, int seriesIndex, int pageSize, int pageIndex) {
        if (dramaSerials != null) {
            this.videoItem = videoItem;
            this.seriesIndex = seriesIndex;
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
            mode = 1;
            this.dramaSerials = dramaSerials;
            this.currentSerial = currentSerial;
            this.sortType = DetailHelper.getCardStyle(videoItem);
        }

    }

    /**
     * Ignored when shortRecommends is null. Otherwise it stores the data and switches the mode to
     * 2. The serials fields stay set, so a later setSerialsData call switches back without loss.
     */
    public void setRecommendData(ArrayList<VideoItem> shortRecommends, ChannelDetail videoItem, SubjectInfo recommendGroup) {
        if (shortRecommends != null) {
            this.shortRecommends = shortRecommends;
            this.videoItem = videoItem;
            this.recommendGroup = recommendGroup;
            mode = 2;
        }
    }
}
