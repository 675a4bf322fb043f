/*
 * Runnable that points a PlayerLogo at new logo data. It hides the logo, stores the PlayInfo2 when
 * it carries geoInfo, and requests its "png" image; otherwise it clears both the data and the
 * image.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.view.View;

import com.zalnera.android.data.model.PlayInfo2;

class LogoInfoUpdater implements Runnable {
    final PlayInfo2 logoInfo;
    final PlayerLogo logo;

    LogoInfoUpdater(PlayerLogo logo, PlayInfo2 info) {
        this.logo = logo;
        logoInfo = info;
    }

    @Override
    public void run() {
        logo.setVisibility(View.INVISIBLE);
        logo.logoData = null;
        if (logoInfo != null && logoInfo.geoInfo != null) {
            // The geometry stored here is what LogoBitmapUpdater reads later as
            // logo.logoData.geoInfo.
            logo.logoData = logoInfo;
            String url = logoInfo.geoInfo.imageUrls.get("png");
            logo.setImageUrl(url);
            return;
        }
        logo.setImageUrl(null);
    }
}
