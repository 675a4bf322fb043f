// Stand-in for the Mediav ad SDK's native ad.
package com.mediav.ads.sdk.interfaces;

import org.json.JSONObject;

public interface IMvNativeAd {
    JSONObject getContent();

    void onAdShowed();

    void onAdClicked();
}
