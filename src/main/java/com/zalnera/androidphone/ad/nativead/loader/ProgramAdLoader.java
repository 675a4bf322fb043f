/*
 * Handles ads for the held items within one load call: the helper derives ad position ids from the
 * items, AdFetcher is asked for ads with those ids, and the helper matches the returned AdInfo
 * list back onto the same items.
 */
package com.zalnera.androidphone.ad.nativead.loader;

import android.app.Activity;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.request.AdFetcher;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.androidphone.ad.nativead.NativeAdHelper;

import java.util.ArrayList;

public class ProgramAdLoader extends BaseAdLoader {

    private NativeAdHelper helper = new NativeAdHelper();
    public ProgramAdLoader(Activity activity, ArrayList<? extends BaseResult> items) {
        super(activity, items);
    }

    @Override
    public void load() {
        AdFetcher fetcher = new AdFetcher(activity);
        ArrayList<String> adIds = helper.getAdPosIds(items);
        ArrayList<AdInfo> list = fetcher.fetchAds(adIds);
        helper.matchAdInfos(items, list);
    }
}
