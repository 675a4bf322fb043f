// Stand-in for the Mediav ad SDK's native ad loader.
package com.mediav.ads.sdk.interfaces;

import com.mediav.ads.sdk.attibutes.MvProductAdAttributes;

import java.util.HashSet;

public interface IMvNativeAdLoader {
    void clearKeywords();

    void setKeywords(HashSet<String> keywords);

    void clearAdAttributes();

    void setAdAttributes(MvProductAdAttributes attributes);

    void loadAds();
}
