/*
 * An overlay on the player with a title, purchase and membership buttons, a retry button and
 * back/close buttons. setVodData and setLiveData each bind fresh click listeners for their content
 * type, and the retry button is shown only for vod. Back and close do nothing until
 * setActionCallback binds them. startVipActivity opens VipActivity with the given vid.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

/**
 * 播放器上的付费提示层（试看结束或需付费时）：单片购买、会员购买、开通会员、返回和关闭。
 * 点播用 setVodData，直播用 setLiveData；返回/关闭交给 ChannelDetailActionCallback。
 */
public class ChannelDetailDipView extends LinearLayout {

    private TextView titleText;
    private TextView buyButton;
    private TextView vipBuyButton;
    private TextView vipButton;
    private TextView retryButton;
    private View backButton;
    private View closeButton;

    public ChannelDetailDipView(Context context) {
        this(context, null);
    }

    public ChannelDetailDipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.channel_detail_dip_view, this);
        titleText = (TextView) findViewById(R.id.dip_title);
        buyButton = (TextView) findViewById(R.id.dip_buy);
        vipBuyButton = (TextView) findViewById(R.id.dip_vip_buy);
        vipButton = (TextView) findViewById(R.id.dip_vip);
        retryButton = (TextView) findViewById(R.id.dip_retry);
        backButton = findViewById(R.id.dip_back);
        closeButton = findViewById(R.id.dip_close);
    }

    public void setActionCallback(ChannelDetailActionCallback callback) {
        // Listeners are replaced on each call, so only the latest callback receives back and
        // close.
        backButton.setOnClickListener(new ChannelDetailBackClickListener(this, callback));
        closeButton.setOnClickListener(new ChannelDetailCloseClickListener(this, callback));
    }

    /**
     * 点播：登录后可单片购买，会员价购买需会员，开通会员带上本片 vid。
     */
    public void setVodData(PlaybackState model, Video movie) {
        // A null movie shows an empty title.
        titleText.setText(movie == null ? "" : movie.getTitle());
        buyButton.setOnClickListener(new MovieBuyClickListener(this, model, movie));
        vipBuyButton.setOnClickListener(new ChannelDetailMovieBuyClickListener(this, model, movie));
        // Without a movie, the membership and retry buttons keep whatever listeners they had
        // before, or none.
        if (movie != null) {
            vipButton.setOnClickListener(new ChannelDetailVideoLoginClickListener(this, movie));
            retryButton.setOnClickListener(new ChannelDetailVideoLoginRetryClickListener(this, movie));
        }
        // Retry is shown for vod even when movie is null.
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * 直播：开通会员的 id 取自 model 的名字。
     */
    public void setLiveData(MediaEntry model, ScheduleItem movie) {
        titleText.setText(movie == null ? "" : movie.getTitle());
        buyButton.setOnClickListener(new LiveMovieBuyClickListener(this, model, movie));
        vipBuyButton.setOnClickListener(new LiveMovieBuyAltClickListener(this, model, movie));
        // Membership here depends only on the live entry, not on the schedule item.
        vipButton.setOnClickListener(new ChannelDetailParsedIdClickListener(this, model));
        // Live content has no retry button.
        retryButton.setVisibility(View.GONE);
    }

    void startVipActivity(long vid) {
        Intent intent = new Intent(getContext(), VipActivity.class);
        // fromvid carries the video id as a long; aid is the fixed string "neirong".
        intent.putExtra("fromvid", vid);
        intent.putExtra("aid", "neirong");
        getContext().startActivity(intent);
    }
}
