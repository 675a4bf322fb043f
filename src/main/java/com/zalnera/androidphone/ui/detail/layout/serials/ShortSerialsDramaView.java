/*
 * Renders one short-video row of a drama: cover image, title, duration, play count and an optional
 * bottom divider, with a click listener bound to this view. setData takes the whole episode list
 * plus this row's own episode and the playing one. The list is used only to decide the divider,
 * while the playing episode and both indexes decide whether the title is highlighted. Nothing is
 * filled in until a setData call passes its null checks.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class ShortSerialsDramaView extends RelativeLayout {

    private Context context;
    VideoActionListener detailInfo;
    DetailViewCallback listener;

    private AsyncImageView coverImage;
    private TextView nameView;
    private TextView watchNumView;
    private TextView durationView;

    private LinearLayout playNumLayout;

    private View dividerView;

    private ArrayList<ExtendedVideo> dramas;
    ExtendedVideo currentDrama;
    private ChannelDetail album;

    /**
     * Compared by reference with currentDrama to decide the highlight.
     */
    private ExtendedVideo playingDrama;

    /**
     * Both default to -1, and the title is highlighted only while both are -1.
     */
    private int lastIndex = -1;
    private int selectedIndex = -1;

    public ShortSerialsDramaView(Context context, VideoActionListener detailInfo, DetailViewCallback listener) {
        super(context);
        this.context = context;
        this.detailInfo = detailInfo;
        this.listener = listener;
        initView();
    }

    private void initView() {

        inflate(context, R.layout.recommend_template_horizontal_item, this);

        coverImage = (AsyncImageView) findViewById(R.id.short_video_image);
        nameView = (TextView) findViewById(R.id.drama_name);
        watchNumView = (TextView) findViewById(R.id.watch_num);
        playNumLayout = (LinearLayout) findViewById(R.id.play_num_layout);
        durationView = (TextView) findViewById(R.id.time);
        dividerView = findViewById(R.id.divider_bold);
        this.setOnClickListener(new ShortSerialsDramaClickListener(this));
        this.setBackgroundColor(0xfffafafa);
    }

    public void setData(ArrayList<ExtendedVideo> dramas, ExtendedVideo currentDrama, ExtendedVideo playingDrama, ChannelDetail album, int lastIndex, int selectedIndex) {
        // Any null argument other than playingDrama leaves the row as it was last drawn.
        if (dramas == null || currentDrama == null || album == null)
            return;

        this.dramas = dramas;
        this.currentDrama = currentDrama;
        this.album = album;
        this.playingDrama = playingDrama;

        this.lastIndex = lastIndex;
        this.selectedIndex = selectedIndex;


        // 显示shortvideo最后一个item下方有分隔线
        int dramasNum = dramas.size();
        // dramas must be non-empty: with 0 items the size check passes and get(-1) throws. The
        // divider needs at most 20 items and this row's episode to be the very last object, so a
        // list of 21 items never shows it.
        if (dramasNum <= 20 && (dramas.get(dramasNum - 1)) == currentDrama) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        String name = currentDrama.getTitle();
        String imageUrl = currentDrama.sloturl;
        double duration = currentDrama.durationSecond;
        // The cast drops any fraction, so 125.9 seconds is formatted as 125.
        durationView.setText(DetailHelper.formatDuration((int) duration));
        // 获取图片
        coverImage.setImageUrl(DetailHelper.replaceCoverSize(imageUrl, false), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
        // 获取名字的时候注意高亮显示
        if (playingDrama != null && playingDrama == currentDrama && lastIndex == -1 && selectedIndex == -1) {
            // The highlight requires the same object, not an equal one, and both indexes at -1;
            // the helper builds the marked title from the plain name.
            nameView.setText(DetailHelper.buildPlayingTitle(name, context));
            nameView.setTextColor(context.getResources().getColor(R.color.default_bule_color));
        } else {
            nameView.setText(name);
            nameView.setTextColor(context.getResources().getColor(R.color.serial_item));
        }
        // 获取播放数目显示播放数,0播放数隐藏整个信息
        String numStr = AppUtils.formatCount(currentDrama.pv, 1);
        // This compares the formatted text rather than the raw pv, so any count the formatter
        // renders as "0" also hides the layout.
        if ("0".equals(numStr)) {
            playNumLayout.setVisibility(View.GONE);
        } else {
            playNumLayout.setVisibility(View.VISIBLE);
            watchNumView.setText(numStr);
        }
    }
}
