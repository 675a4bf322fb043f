/*
 * Shows a floating image ad from the first action of the selector's clickable ad and, when
 * loadContent is called, opens that action's URL through PageAdView.showPage. The image view is
 * inflated in the constructor with a FloatPageClickListener that holds this view. show and
 * loadContent rely on the selector and message handler inherited from PageAdView. The end, ready
 * and dismissed hooks do nothing.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidphone.nubia.R;

public class FloatPageAdView extends PageAdView {
    private ImageView adImage;



    public FloatPageAdView(Context context) {
        super(context);
        initFloatView();
    }

    private void initFloatView() {
        LayoutInflater.from(this.context).inflate(R.layout.float_ad_view, this, true);
        this.adImage = (ImageView) findViewById(R.id.ad_image);
        this.adImage.setOnClickListener(new FloatPageClickListener(this));
    }

    @Override
    protected boolean show() {
        // Returns true after any successful super.show, whether or not the image appears. The
        // outcome goes to messageHandler as 5 when the image is set, or 10 otherwise, each tagged
        // with requestCount.
        if (super.show()) {
            AdInfo clickableAd = this.adInfo.getClickableAd();
            if (clickableAd == null) {
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(10, this.requestCount, 0, null));
                return true;
            } else {
                AdAction action = clickableAd.getActions().get(0);
                String mediaUrl = action.mediaUrl;
                // Only IMAGE actions can be shown here; other types fall through to message 10.
                // Unlike the exit view, this path has no listener and no feature flag check.
                if (action.type == com.zalnera.android.ad.AdType.IMAGE) {
                    Bitmap bitmapByLocalPath = AdUtils.getBitmapByLocalPath(this.context, mediaUrl);
                    if (bitmapByLocalPath != null) {
                        this.adImage.setVisibility(View.VISIBLE);
                        this.adImage.setImageBitmap(bitmapByLocalPath);
                        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(5, this.requestCount, 0, null));
                        return true;
                    }
                    this.messageHandler.sendMessage(this.messageHandler.obtainMessage(10, this.requestCount, 0, null));
                    return true;
                }
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(10, this.requestCount, 0, null));
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadContent() {
        // Opens the first action's URL without binding keys. Nothing happens for an empty URL.
        String actionUrl = this.adInfo.getClickableAd().getActions().get(0).getActionUrl();
        if (!TextUtils.isEmpty(actionUrl)) {
            showPage(actionUrl);
        }
    }

    @Override
    protected void onEndAd() {
    }

    @Override
    protected void onAdReady() {
    }

    @Override
    protected void onDismissed() {
    }
}
