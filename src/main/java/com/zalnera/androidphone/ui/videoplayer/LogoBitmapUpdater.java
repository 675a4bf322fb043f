/*
 * Runnable that applies a decoded logo bitmap to a PlayerLogo and places it with RelativeLayout
 * rules. The placement comes from logo.logoData.geoInfo: a width ratio, margin ratios and a
 * position keyword. Afterwards it makes the logo visible and reports the final size to the logo's
 * SizeListener.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sportapp.ScreenUtils;

class LogoBitmapUpdater implements Runnable {
    final Bitmap bitmap;
    final PlayerLogo logo;

    LogoBitmapUpdater(PlayerLogo logo, Bitmap bitmap) {
        this.logo = logo;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        logo.setImageBitmap(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int layoutW = w;
        // A positive ratio scales the logo to that share of the screen width; otherwise the
        // bitmap's own pixel width is used.
        double d = logo.logoData.geoInfo.widthRatio;
        /**
         * 若宽度比例在配置中进行了配置，那么按照该值来进行显示
         * 
         */
        if (d > 0) {
            layoutW = (int) (ScreenUtils.getScreenWidth((Activity) logo.getContext()) * d);
        }
        // Keeps the bitmap's aspect ratio in integer arithmetic; for example, a 1080 px screen,
        // ratio 0.2 and a 200x100 bitmap give 216x108.
        int layoutH = layoutW * h / w;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutW, layoutH);
        // Both margins are scaled from the screen width, and the logo's context must be an
        // Activity for the cast to succeed.
        int left = (int) (ScreenUtils.getScreenWidth((Activity) logo.getContext()) * logo.logoData.geoInfo.marginXRatio);
        int top = (int) (ScreenUtils.getScreenWidth((Activity) logo.getContext()) * logo.logoData.geoInfo.marginYRatio);
        // Keywords match case-insensitively; any other value, null included, falls through to the
        // top-right placement below.
        if ("lefttop".equalsIgnoreCase(logo.logoData.geoInfo.position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
        } else if ("left_bottom".equalsIgnoreCase(logo.logoData.geoInfo.position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.leftMargin = left;
            layoutParams.bottomMargin = top;
        } else if ("rightbottom".equalsIgnoreCase(logo.logoData.geoInfo.position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.rightMargin = left;
            layoutParams.bottomMargin = top;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.rightMargin = left;
            layoutParams.topMargin = top;
        }
        logo.setLayoutParams(layoutParams);
        logo.setVisibility(View.VISIBLE);
        // keepVisible is passed through unchanged as the listener's third argument.
        if (logo.listener != null)
            logo.listener.onSizeChanged(layoutW, layoutH, logo.keepVisible);
    }
}
