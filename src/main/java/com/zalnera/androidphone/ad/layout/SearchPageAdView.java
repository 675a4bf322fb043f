/*
 * Displays a search-page ad inside the PageAdView base, either as a bitmap decoded from a local
 * file or as MRAID content in a container, and reports each outcome as a messageHandler message
 * tagged with requestCount. The constructor inflates the layout and wires the click listeners
 * first, because show reads the image view and the container directly. show and loadContent both
 * work from the first action of the clickable ad. reset and onAdReady manage the container through
 * the mraidLoaded flag.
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
import com.zalnera.android.ad.AdType;
import com.zalnera.android.ad.mraid.MraidContainer;
import com.zalnera.android.ad.mraid.MraidListener;
import com.zalnera.android.ad.mraid.MraidUtils;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidphone.nubia.R;

public class SearchPageAdView extends PageAdView {
    private ImageView adImage;
    View closeButton;
    Context context3;
    private MraidContainer mraidContainer;
    /**
     * Gates the collapse call in onAdReady; it starts false in the constructor and is set false
     * again by reset.
     */
    boolean mraidLoaded;
    private MraidListener mraidListener;

    public SearchPageAdView(Context context) {
        super(context);
        mraidLoaded = false;
        mraidListener = new SearchPageMraidListener(this);
        // Must be assigned before showPageAd, which inflates the layout from context3.
        context3 = context;
        showPageAd();
    }

    @Override
    protected boolean show() {
        if (!super.show())
            return false;
        // A missing clickable ad posts message 10 but still returns true, so false comes only from
        // a failing super.show.
        AdInfo adInfo = this.adInfo.getClickableAd();
        if (adInfo == null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(10, requestCount, 0, null));
            return true;
        }
        // Only the first action is used. An image needs a bitmap decoded from the local mediaUrl,
        // and a video type needs MRAID script in that path. Every other case, including a failed
        // decode, posts message 10.
        AdAction action = adInfo.getActions().get(0);

        String adPath = action.mediaUrl;
        int type = action.type;
        if (type == AdType.IMAGE) {
            Bitmap adBitmap = AdUtils.getBitmapByLocalPath(context, adPath);
            if (adBitmap != null) {
                adImage.setVisibility(View.VISIBLE);
                mraidContainer.setVisibility(View.GONE);
                adImage.setImageBitmap(adBitmap);
                messageHandler.sendMessage(messageHandler.obtainMessage(5, requestCount, 0, null));
            } else {
                messageHandler.sendMessage(messageHandler.obtainMessage(10, requestCount, 0, null));
            }
        } else {
            if (type == AdType.VIDEO) {
                if (MraidUtils.hasMraidScript(adPath)) {
                    adImage.setVisibility(View.GONE);
                    mraidContainer.setVisibility(View.VISIBLE);
                    // Message 5 is posted before the listener is attached and the MRAID load
                    // begins, so it does not wait for the content to load.
                    messageHandler.sendMessage(messageHandler.obtainMessage(5, requestCount, 0, null));
                    mraidContainer.setListener(mraidListener);
                    mraidContainer.loadMraidAd(action.getName(), adPath);
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(10, requestCount, 0, null));
                }
            } else {
                messageHandler.sendMessage(messageHandler.obtainMessage(10, requestCount, 0, null));
            }

        }
        return true;
    }

    @Override
    public boolean reset() {
        if (!super.reset())
            return false;
        // After a reset, the next onAdReady leaves the MRAID container as it is.
        mraidLoaded = false;
        mraidContainer.reset();
        return true;
    }

    @Override
    protected void onEndAd() {
    }

    @Override
    protected void onDismissed() {
    }

    @Override
    protected void onAdReady() {
        if (mraidLoaded && mraidContainer != null) {
            mraidContainer.collapse();
        }

    }

    @Override
    protected void loadContent() {
        // Reads the same first action as show; a null or empty action URL opens no page.
        AdAction action = adInfo.getClickableAd().getActions().get(0);
        String url = action.getActionUrl();
        if (!TextUtils.isEmpty(url))
            showPage(url);
    }

    /**
     * Inflates search_ad_view into this view with attachToRoot true and caches the image, close
     * button and MRAID container. Image clicks and close clicks go to two listener objects, each
     * holding this view.
     */
    public void showPageAd() {
        LayoutInflater inflater = LayoutInflater.from(context3);
        inflater.inflate(R.layout.search_ad_view, this, true);
        adImage = (ImageView) findViewById(R.id.ad_image);
        closeButton = findViewById(R.id.ad_close_btn);
        mraidContainer = (MraidContainer) findViewById(R.id.ad_webview);
        adImage.setOnClickListener(new SearchPageSkipClickListener(this));
        closeButton.setOnClickListener(new SearchPageCloseClickListener(this));
    }


}
