/*
 * Click handler that passes the BannerItem captured at construction to BannerTemplate2.trackItem
 * on every click, whichever view was clicked.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BannerItem;

class BannerClickListener implements View.OnClickListener {
    final BannerTemplate2 template;
    final BannerItem data;

    BannerClickListener(BannerTemplate2 bannerTemplate2, BannerItem bannerData) {
        this.template = bannerTemplate2;
        this.data = bannerData;
    }

    public void onClick(View view) {
        this.template.trackItem(this.data);
    }
}
