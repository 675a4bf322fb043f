/*
 * Single horizontal recommendation tile that binds one VideoItem together with its serial, channel
 * and position. Taps anywhere on the tile go to ShortDramaRecommendClickListener, which is built
 * with this view. bindData ignores calls where the item, serial or channel is null, leaving the
 * previous binding in place. The cover comes from a fixed host keyed by getSubtitle when that
 * value is usable, and otherwise from the cover path turned into a thumbnail URL.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

public class ShortDramaRecommendView extends RelativeLayout{

    Context context;
    private TextView time;
    private LinearLayout playNumLayout;
    private TextView dramaName;
    private AsyncImageView coverImage;
    private TextView watchNum;
    /**
     * Item, serial, channel and position are package-visible and stay null or 0 until the first
     * accepted bindData call.
     */
    VideoItem item;
    ChannelDetail serial;
    SubjectInfo channel;
    int position;
    public ShortDramaRecommendView(Context context){
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        this.inflate(context, R.layout.recommend_template_horizontal_item, this);
        playNumLayout  = (LinearLayout) findViewById(R.id.play_num_layout);
        coverImage = (AsyncImageView) findViewById(R.id.short_video_image);
        dramaName = (TextView) findViewById(R.id.drama_name);
        watchNum = (TextView) findViewById(R.id.watch_num);
        time = (TextView) findViewById(R.id.time);
        // The listener is created once with this view rather than with an item, so rebinding does
        // not replace it.
        setOnClickListener(new ShortDramaRecommendClickListener(this));
        setBackgroundColor(0xfffafafa);
    }

    public void bindData(VideoItem item ,ChannelDetail serial,SubjectInfo channel,int position) {
        if(item != null && serial != null && channel != null) {
            this.serial = serial;
            this.channel = channel;
            this.position = position;
            this.item = item;
            String dramaNameStr = item.getPicUrl();
            String epNumber = item.getEpisodeLabel();
            String videoId = item.getSubtitle();
            
            // Duration text is set unconditionally, so a null duration clears the text left by an
            // earlier binding.
            time.setText(item.getDurationText());
            // A literal "null" string counts as a missing video id, which is the same test the
            // vertical adapter applies to cover paths.
            if(!TextUtils.isEmpty(videoId) && !"null".equals(videoId)) {
                coverImage.setImageUrl("http://v.img.example/cp308/"+videoId, R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
            }else {
                String coverImageStr = "http://img31.example/"+item.getCoverUrl();
                coverImageStr = DetailHelper.toJpgThumbnail(coverImageStr);
                coverImage.setImageUrl(coverImageStr, R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
            }
            
            dramaName.setText(dramaNameStr);
            String formatCount = AppUtils.formatCount(item.getModifyTime(),1);
            if("0".equals(formatCount)) {
                playNumLayout.setVisibility(View.GONE);
                watchNum.setText(formatCount);
            }else {
                playNumLayout.setVisibility(View.GONE);
            }
        }
    }
}
