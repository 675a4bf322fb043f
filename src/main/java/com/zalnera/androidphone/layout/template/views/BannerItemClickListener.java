/*
 * Behaves the same as BannerClickListener: each click hands the captured BannerItem to the
 * template's trackItem, and the clicked view is not used.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BannerItem;

class BannerItemClickListener implements View.OnClickListener{
    final BannerTemplate2 template;
    final BannerItem data;

    BannerItemClickListener(BannerTemplate2 bannerTemplate2, BannerItem bannerData) {
        this.template = bannerTemplate2;
        this.data = bannerData;
    }

    public void onClick(View view) {
        this.template.trackItem(this.data);
    }
}
