/*
 * Header row of the episode section. The constructor inflates its layout into this view and wires
 * the show-all, play-latest and more buttons to listeners that are given this object. setData
 * stores the episode list, album and selection state in package-visible fields, which those
 * listeners read when clicked, and decides the update text and which buttons are shown.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.DialogProvider;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

/**
 * 详情页“选集”一栏的标题：更新信息，“全部”打开完整选集面板，“看最新”播放最新一集，
 * 有多个来源时“更多来源”弹出来源列表。
 */
public class SerialsDramaTitle extends LinearLayout {

    Context context;
    DialogProvider dataListener;
    DetailActionListener clickListener;
    VideoActionListener detailDataSource;
    DetailViewCallback callback;

    ArrayList<ExtendedVideo> episodes;
    ExtendedVideo currentEpisode;
    ChannelDetail album;
    /**
     * currentIndex, rangeStart and rangeEnd stay -1 until setData sets them.
     */
    int currentIndex = -1;
    int rangeStart = -1;
    int rangeEnd = -1;
    int displayMode;

    DramaSerialsDetailView detailView;
    ImageView showAllVirtualImage;

    private TextView titleView;
    private TextView updateView;
    private View playLatestView;

    public SerialsDramaTitle(Context context, DialogProvider dataListener, DetailActionListener clickListener,
                             VideoActionListener detailDataSource, DetailViewCallback callback) {
        super(context);
        this.context = context;
        this.dataListener = dataListener;
        this.clickListener = clickListener;
        this.detailDataSource = detailDataSource;
        this.callback = callback;
        // The layout is inflated with this view as parent before the findViewById lookups, which
        // would otherwise find nothing.
        inflate(context, R.layout.serials_drama_title, this);
        titleView = (TextView) findViewById(R.id.title);
        updateView = (TextView) findViewById(R.id.update_info);
        playLatestView = findViewById(R.id.play_latest);
        showAllVirtualImage = (ImageView) findViewById(R.id.virtual_more);
        findViewById(R.id.show_all).setOnClickListener(new DramaSerialsClickListener(this));
        playLatestView.setOnClickListener(new PlayLatestEpisodeListener(this));
        showAllVirtualImage.setOnClickListener(new MoreDialogClickListener(this));
    }

    /**
     * selectedEpisode/selectedTab 是当前选中的区段（-1 表示没有），textColumn 是剧集的展示样式。
     */
    public void setData(ArrayList<ExtendedVideo> episodes, ExtendedVideo currentEpisode, ChannelDetail album, int pageIndex,
                        int currentIndex, int selectedEpisode, int selectedTab, int textColumn) {
        this.episodes = episodes;
        this.currentEpisode = currentEpisode;
        this.album = album;
        this.currentIndex = currentIndex;
        // The selectedEpisode argument is stored in rangeStart and selectedTab in rangeEnd.
        this.rangeStart = selectedEpisode;
        this.rangeEnd = selectedTab;
        this.displayMode = textColumn;

        titleView.setText(R.string.detail_serials_title);
        // The update text uses the album's vsTitle first, then the episode count through
        // detail_serials_count (24 episodes format with 24), and otherwise stays blank so text
        // from an earlier album does not linger.
        if (album != null && !TextUtils.isEmpty(album.vsTitle)) {
            updateView.setText(album.vsTitle);
        } else if (episodes != null && !episodes.isEmpty()) {
            updateView.setText(context.getString(R.string.detail_serials_count, episodes.size()));
        } else {
            updateView.setText("");
        }
        // Play latest shows only when the album names a vsEpId, and the more-sources image only
        // when album.hasAdItems() is true; a null album hides both.
        playLatestView.setVisibility(album != null && !TextUtils.isEmpty(album.vsEpId) ? View.VISIBLE : View.GONE);
        showAllVirtualImage.setVisibility(album != null && album.hasAdItems() ? View.VISIBLE : View.GONE);
    }
}
