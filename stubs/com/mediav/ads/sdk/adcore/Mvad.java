// Stand-in for the Mediav ad SDK's entry point. Its loader has no ad server to ask, so every load
// is reported as failed.
package com.mediav.ads.sdk.adcore;

import android.app.Activity;

import com.mediav.ads.sdk.attibutes.MvProductAdAttributes;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;
import com.mediav.ads.sdk.interfaces.IMvNativeAdLoader;

import java.util.HashSet;

public class Mvad {
    public static IMvNativeAdLoader initNativeAdLoader(Activity activity, String adSpaceId,
            final IMvNativeAdListener listener, boolean debug) {
        return new IMvNativeAdLoader() {
            @Override
            public void clearKeywords() {
            }

            @Override
            public void setKeywords(HashSet<String> keywords) {
            }

            @Override
            public void clearAdAttributes() {
            }

            @Override
            public void setAdAttributes(MvProductAdAttributes attributes) {
            }

            @Override
            public void loadAds() {
                listener.onNativeAdLoadFailed();
            }
        };
    }
}
