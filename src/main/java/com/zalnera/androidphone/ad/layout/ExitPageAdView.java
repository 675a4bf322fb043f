/*
 * Shows an exit-page image ad taken from the first action of the selector's clickable ad, and
 * opens that action's URL as a web page when loadContent is called. show reports its outcome to
 * the inherited messageHandler. When the image appears, show also sends the optional
 * AdEventListener a show event carrying the URL's classified AdType, and loadContent later sends
 * the matching hide event. Clicks on the image go to an ExitPageClickListener that holds this
 * view, and ending the ad sends the "end" tracking.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.ActionType;
import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.FeatureFlags;

public class ExitPageAdView extends PageAdView {
    private ImageView adImage;
    /**
     * Optional; while it is null, applyClickTarget reports nothing. It can be set through
     * setListener at any time after construction.
     */
    private AdEventListener listener;
    public ExitPageAdView(Context context) {
        super(context);
        this.listener = null;
        initExitView();
    }

    private void applyClickTarget(boolean isShow, String url) {
        if (listener != null) {
            AdType adType = AdType.NONE;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("aphone://openweb/")) {
                    adType = AdType.HTML5;
                } else if (url.startsWith("aphone://game/")) {
                    adType = AdType.GAME;
                } else if (url.startsWith("aphone://download/")) {
                    adType = AdType.DOWNLOAD;
                } else {
                    adType = AdType.OTHER;
                }
            }
            if (isShow) {
                listener.onAdShow(adImage, adType);
            } else {
                listener.onAdHide(adImage, adType);
            }
        }
    }

    private void initExitView() {
        LayoutInflater.from(this.context).inflate(R.layout.exit_ad_view, this, true);
        adImage = (ImageView) findViewById(R.id.ad_image);
        adImage.setOnClickListener(new ExitPageClickListener(this));
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean show() {
        // Every path after a successful super.show returns true. A displayed image is followed by
        // message 5, and any rejection is reported only through message 10, each tagged with
        // requestCount.
        if (super.show()) {
            AdInfo clickableAd = this.adInfo.getClickableAd();
            if (clickableAd == null) {
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(10, this.requestCount, 0, null));
                return true;
            } else {
                // Only the first action of the clickable ad is used, so the action list must not
                // be empty.
                AdAction action = clickableAd.getActions().get(0);
                String mediaUrl = action.mediaUrl;
                int i = action.type;
                // When FeatureFlags.isNotForcedOff() returns false, a GAME action is rejected
                // before its image is loaded.
                if (!FeatureFlags.isNotForcedOff() && action.getActionType() == ActionType.GAME) {
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(10, this.requestCount, 0, null));
                    return true;
                } else if (i == com.zalnera.android.ad.AdType.IMAGE) {
                    // The media URL is read as a local file path. A null bitmap rejects the ad
                    // with message 10, and no listener event is sent.
                    Bitmap bitmapByLocalPath = AdUtils.getBitmapByLocalPath(this.context, mediaUrl);
                    if (bitmapByLocalPath != null) {
                        this.adImage.setVisibility(View.VISIBLE);
                        this.adImage.setImageBitmap(bitmapByLocalPath);
                        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(5, this.requestCount, 0, null));
                        applyClickTarget(true, action.getActionUrl());
                        return true;
                    }
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(10, this.requestCount, 0, null));
                    return true;
                } else {
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(10, this.requestCount, 0, null));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void loadContent() {
        // Expects a clickable ad with at least one action. An empty action URL opens nothing and
        // sends no hide event. Otherwise the page is loaded with key binding, and then the
        // listener receives a hide event for the same URL.
        String actionUrl = this.adInfo.getClickableAd().getActions().get(0).getActionUrl();
        if (!TextUtils.isEmpty(actionUrl)) {
            loadPage(actionUrl, true);
            applyClickTarget(false, actionUrl);
        }
    }

    @Override
    protected void onEndAd() {
        // trackEvent("end") also sends act=1 along with the "end" tracking URLs.
        trackEvent("end");
    }

    @Override
    protected void onAdReady() {
    }

    @Override
    protected void onDismissed() {
    }
}
