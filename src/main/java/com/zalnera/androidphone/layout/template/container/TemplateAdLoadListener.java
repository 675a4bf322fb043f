/*
 * Passes the result of a native ad request to the container as its list data, always with useCache
 * false, so an empty result shows the error state.
 */
package com.zalnera.androidphone.layout.template.container;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.nativead.loader.NativeAdCallback;

import java.util.ArrayList;

class TemplateAdLoadListener implements NativeAdCallback {

    final TemplateContainerImpl container;

    TemplateAdLoadListener(final TemplateContainerImpl container) {
        this.container = container;
    }

    @Override
    public void onAdLoaded(ArrayList<? extends BaseResult> ads) {
        try {
            if (ads != null) {
                this.container.setListData(false, (ArrayList) ads);
            } else {
                // A null result falls back to bottomAds, the list the ad request was built from.
                this.container.setListData(false, container.bottomAds);
            }
        } catch (Exception e) {
            LogUtils.error("" + e.getMessage());
        }
    }
}
