/*
 * Shows a VAST logo as a local image stretched over this whole view, using the current node from
 * the inherited vastManager. show starts the node's timer once the image is set. Every failure
 * sends message 10 to the handler, and a missing image file also carries an error report. The view
 * is hidden when playback starts, and the remaining hooks do nothing.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;

public class PlayLogoVastAdView extends VastAdView {

    private ImageView logoImage = null;

    public PlayLogoVastAdView(Context context) {
        super(context);
        // The logo image is built in code rather than inflated, and FIT_XY with MATCH_PARENT
        // stretches it to fill this view on both axes.
        logoImage = new ImageView(this.context);
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(logoImage, layoutParams);
    }

    @Override
    public boolean stop(int errorCode) {
        return super.stop(errorCode);
    }

    @Override
    protected void onAdPlayed(int currentPosition) {

    }

    @Override
    protected boolean show() {
        if (!super.show()) {
            return false;
        }

        // Guards against both a missing vastManager and a missing current node. Each case sends a
        // bare message 10 with arg1 0 and returns false.
        if (vastManager == null) {
            LogUtils.error("adLogo , never happen, show ad can not be null");
            handler.sendEmptyMessage(10);
            return false;
        }
        AdNode adNode = vastManager.getCurrentAd();
        if (adNode == null) {
            LogUtils.error("adLogo , never happen, show ad can not be null");
            handler.sendEmptyMessage(10);
            return false;
        }


        // Only MODE_LINEAR nodes are shown, with errorMessage read as the local image path. A
        // decoded bitmap makes the view visible and starts the node's timer, and show then returns
        // true.
        if (adNode.duration == ModeConstants.MODE_LINEAR) {

            String imageUrl = adNode.errorMessage;
            Bitmap bitmap = AdUtils.getBitmapByLocalPath(context,imageUrl);
            if (bitmap != null) {
                logoImage.setImageBitmap(bitmap);
                setVisibility(View.VISIBLE);
                LogUtils.error("adLogo ,  开始倒计时===>" + adNode.sequence);
                startTimer(adNode);
            } else {
                // A missing bitmap is reported with an ErrorBipLog from createAdReport(true). The
                // report carries IMAGE_NOT_DOWNLOAD's code and a reason, and it is attached as the
                // object of message 10.
                ErrorBipLog report = (ErrorBipLog) createAdReport(true);
                AdErrorCode errorCode = AdErrorCode.IMAGE_NOT_DOWNLOAD;
                report.setErrorType(errorCode.getCode());
                report.setReason("image ad not download");
                handler.sendMessage(handler.obtainMessage(10, requestCount, 0, report));
                return false;
            }

        } else {
            handler.sendMessage(handler.obtainMessage(10, requestCount, 0, null));
            return false;
        }
        return true;

    }

    @Override
    protected void onPlayStart() {
        // Hides the logo as soon as playback starts.
        setVisibility(View.GONE);
    }

    @Override
    protected void onPlayEnd() {

    }

    @Override
    protected void onPlayError() {

    }

    @Override
    protected int getAdDuration() {
        // Returns a fixed 1 to VastAdView for this ad type.
        return 1;
    }

    @Override
    protected void resetPlayCount() {

    }

    @Override
    protected void onAdStopped() {

    }


}
