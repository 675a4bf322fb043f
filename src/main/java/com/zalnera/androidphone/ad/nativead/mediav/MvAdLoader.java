/*
 * Requests native ads from the Mediav SDK for one ad space and reports the outcome through a
 * Handler. loadAds creates a fresh SDK loader, applies the stored attributes and keywords, then
 * starts the request, while MvAdListener posts the result to the handler. setAttributes and
 * setKeywords only store values, so they matter only when called before loadAds.
 */
package com.zalnera.androidphone.ad.nativead.mediav;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.attibutes.MvProductAdAttributes;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdLoader;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * MV广告请求
 */
public class MvAdLoader {
    private Activity activity;
    private HashSet<String> keywords; // 关键词

    private IMvNativeAdLoader loader;
    /**
     * Package-private so MvAdListener can post to it; when null, results are only logged.
     */
    Handler handler;
    /**
     * Appended to on every successful load and not cleared here; handed by reference in the
     * success message.
     */
    public ArrayList<IMvNativeAd> ads = new ArrayList<>();
    private HashMap<String, String> attributes; // 广告参数


    public MvAdLoader(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private void applyKeywords() {
        if (loader != null) {
            loader.clearKeywords();
            if (keywords != null) {
                loader.setKeywords(keywords);
            }
        }
    }


    private void applyAdAttributes() {
        try {
            if (loader != null) {
                loader.clearAdAttributes();
                if (attributes != null) {
                    MvProductAdAttributes attr = new MvProductAdAttributes();
                    String category = attributes.get("category");
                    String sourceid = attributes.get("sourceid");
                    String price = attributes.get("price");
                    // sourceid按int解析，category为字符串，price按double解析
                    if (!TextUtils.isEmpty(sourceid) && !TextUtils.isEmpty(category) && !TextUtils.isEmpty(price)) {

                        // Reached only when all three values are non-empty; otherwise the empty
                        // attribute object is still applied. Example: category "books", sourceid
                        // "12", price "9.5" gives setCategory("books", 12) and setPrice(9.5).
                        attr.setCategory(category, Integer.parseInt(sourceid));
                        attr.setPrice(Double.parseDouble(price));
                    }
                    loader.setAdAttributes(attr);
                }
            }
        } catch (Exception e) {
            // A non-numeric sourceid or price lands here after the clear, so the loader is left
            // with no ad attributes.
            LogUtils.error(e.getMessage());
        }

    }

    public void loadAds(String adSpaceId) {
        loader = Mvad.initNativeAdLoader(activity, adSpaceId, new MvAdListener(this), false);

        // Reported as the SDK's failed load (what=1), so the listener still gets onAdReady.
        if (loader == null) {
            LogUtils.error("nativead Mvad load mvNativeLoader == null");
            new MvAdListener(this).onNativeAdLoadFailed();
            return;
        }

        // Both must be applied to this new loader before loadAds starts the request.
        applyAdAttributes();
        applyKeywords();
        LogUtils.error("nativead Mvad load start adSpaceid: " + adSpaceId);
        loader.loadAds();
    }



    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }


    public void setKeywords(HashSet<String> keywords) {
        this.keywords = keywords;
    }
}
