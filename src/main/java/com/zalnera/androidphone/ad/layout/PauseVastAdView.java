/*
 * Shows a VAST pause ad as a local image with a close button, taking the current node from the
 * inherited vastManager. The layout is inflated in the constructor, with click and close listeners
 * that hold this view. show sends failures to the inherited handler as message 10 and starts the
 * node's timer on success. onPlayError switches to the node's first URL as a web ad and pauses.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.AdUrl;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

public class PauseVastAdView extends VastAdView {
    private ImageView adImage;
    private View closeButton;

    public PauseVastAdView(Context context) {
        super(context);
        reportPrepared();
    }

    /**
     * Inflates the pause layout into this view and wires the image to PauseAdClickListener and the
     * close button to PauseAdCloseListener. Because it runs from the constructor, both views exist
     * before show.
     */
    private void reportPrepared() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.vastad_pause_layout, this);
        this.adImage = (ImageView) findViewById(R.id.image_ad);
        this.closeButton = findViewById(R.id.ad_close_btn);
        this.adImage.setOnClickListener(new PauseAdClickListener(this));
        this.closeButton.setOnClickListener(new PauseAdCloseListener(this));
    }

    @Override
    protected void onAdPlayed(int remainingSeconds) {
    }

    @Override
    public boolean show() {
        if (super.show()) {
            AdNode currentNode = this.vastManager.getCurrentAd();
            if (currentNode != null) {
                // Only a node whose duration equals MODE_LINEAR is shown, and its errorMessage is
                // read as the local image path. On success the image, the close button and this
                // view become visible, and the node's timer starts. Every other outcome returns
                // false.
                if (currentNode.duration == ModeConstants.MODE_LINEAR) {
                    String str = currentNode.errorMessage;
                    Bitmap bitmapByLocalPath = AdUtils.getBitmapByLocalPath(this.context, str);
                    if (bitmapByLocalPath != null) {
                        this.adImage.setVisibility(View.VISIBLE);
                        this.closeButton.setVisibility(View.VISIBLE);
                        this.adImage.setImageBitmap(bitmapByLocalPath);
                        setVisibility(View.VISIBLE);
                        startTimer(currentNode);
                        return true;
                    }
                    this.handler.sendMessage(this.handler.obtainMessage(10, this.requestCount, 0, null));
                    return false;
                }
                this.handler.sendMessage(this.handler.obtainMessage(10, this.requestCount, 0, null));
                return false;
            }
            LogUtils.error("adlog: never happen, show ad can not be null");
            // Sent without requestCount, so arg1 is 0 here, unlike the other two failure messages.
            this.handler.sendEmptyMessage(10);
            return false;
        }
        return false;
    }

    @Override
    protected void onPlayStart() {
    }

    @Override
    protected void onPlayEnd() {
    }

    @Override
    protected void onPlayError() {
        // Falls back to the current node's first URL. If that URL is non-empty, it is shown as a
        // web ad and this ad is paused; otherwise nothing happens.
        AdNode currentNode = this.vastManager.getCurrentAd();
        if (currentNode != null) {
            List<AdUrl> list = currentNode.urls;
            if (list != null && !list.isEmpty()) {
                String url = list.get(0).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    showWebAd(url);
                    pause();
                }
            }
        }
    }

    @Override
    protected void onAdStopped() {
    }

    @Override
    protected int getAdDuration() {
        // Returns a fixed 20 to VastAdView for this ad type.
        return 20;
    }

    @Override
    protected void resetPlayCount() {
        super.resetPlayCount();
    }
}
