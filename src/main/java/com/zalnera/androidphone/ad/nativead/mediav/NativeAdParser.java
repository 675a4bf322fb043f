/*
 * Adds Mediav-specific mapping between a channel module's item list and the loaded ads. Ad content
 * JSON strings are parsed into NativeAdData; recordMonitor writes them, in order, into the
 * module's ad items, and findAdIndex maps an item position back to its ad index. Both walk only
 * ChannelItem entries of modules with template t_horizontal_1 or t_vertical_1 and count ad items
 * in list order, so other modules get no mapping.
 */
package com.zalnera.androidphone.ad.nativead.mediav;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.nativead.NativeAd;
import com.zalnera.androidphone.ad.nativead.NativeAdHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeAdParser extends NativeAdHelper {


    /**
     * Missing keys become empty strings through optString; malformed JSON is logged and yields
     * null.
     */
    private NativeAdData parseAd(String adInfo) {
        NativeAdData res = null;
        if (!TextUtils.isEmpty(adInfo)) {
            try {
                JSONObject json = new JSONObject(adInfo);
                if (null != json) {
                    NativeAdData ad = new NativeAdData();
                    ad.setBtnText(json.optString("btntext"));
                    ad.setContentImg(json.optString("contentimg"));
                    ad.setDesc(json.optString("desc"));
                    ad.setExtText(json.optString("ext_text"));
                    ad.setLogo(json.optString("logo"));
                    ad.setTitle(json.optString("title"));
                    res = ad;
                }
            } catch (Exception e) {
                LogUtils.error("mv native ad json parse error " + e.getMessage());
            }
        }
        return res;
    }

    /**
     * Returns null for null or empty input and drops entries that fail to parse, so result
     * positions can shift relative to the input.
     */
    private ArrayList<NativeAdData> parseAds(ArrayList<String> adInfos) {
        ArrayList<NativeAdData> res = null;
        if (null != adInfos && adInfos.size() > 0) {
            res = new ArrayList<>();
            for (int i = 0; i < adInfos.size(); i++) {
                NativeAdData ad = parseAd(adInfos.get(i));
                if (ad != null) {
                    res.add(ad);
                }
            }
        }
        return res;
    }


    /**
     * Maps a position in the module's item list to the index among the loaded ads.
     * @return the ad index, or -1 if the position holds no matching ad slot
     */
    public int findAdIndex(BaseResult result, int index, int maxIndex) {
        if (result instanceof ChannelModule) {
            ChannelModule mod = (ChannelModule) result;
            List list = mod.items;
            if (list != null) {
                // rollIndex counts ad items before the requested position. Example: items [ad,
                // normal, ad, ad] with index 2 and maxIndex 3: position 0 bumps rollIndex to 1,
                // position 1 is skipped, and position 2 is an ad at index, so 1 is returned; index
                // 1, which is not an ad, or a rollIndex of maxIndex or more gives -1.
                int rollIndex = 0;
                for (int i = 0, len = list.size(); i < len; i++) {
                    if (list.get(i) instanceof ChannelItem) {
                        if ("t_horizontal_1".equals(mod.templateId) || "t_vertical_1".equals(mod.templateId)) {
                            ChannelItem item = (ChannelItem) list.get(i);
                            if (item.isAd) {
                                if (i != index) {
                                    rollIndex += 1;
                                }
                            }
                            if (item.isAd && rollIndex < maxIndex && rollIndex >= 0) {
                                if (i == index) {
                                    return rollIndex;
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void recordMonitor(NativeAd controller, BaseResult result, ArrayList<String> respLst) {
        // The parent's bookkeeping runs first, even when nothing below parses.
        super.recordMonitor(controller, result, respLst);
        ArrayList<NativeAdData> res = parseAds(respLst);
        if (res == null || res.size() == 0) {
            return;
        }
        if (result instanceof ChannelModule) {
            ChannelModule mod = (ChannelModule) result;
            List list = mod.items;
            if (list != null) {
                int rollIndex = 0;
                for (int i = 0, len = list.size(); i < len; i++) {
                    if (list.get(i) instanceof ChannelItem) {
                        if ("t_horizontal_1".equals(mod.templateId) || "t_vertical_1".equals(mod.templateId)) {
                            ChannelItem item = (ChannelItem) list.get(i);
                            // The k-th ad item receives the k-th parsed ad, and ad items beyond
                            // the parsed count keep their old content. Example: two parsed ads and
                            // three ad items leave the third unchanged.
                            if (item.isAd && rollIndex < res.size()) {

                                item.imageUrl = res.get(rollIndex).getContentImg();
                                // Description and extra text are replaced only when the item
                                // already has a non-empty value.
                                if(!TextUtils.isEmpty(item.description)){
                                    item.description = res.get(rollIndex).getDesc();
                                }
                                if(!TextUtils.isEmpty(item.extraText)) {
                                    item.extraText = res.get(rollIndex).getExtText();
                                }
                                item.mark = "nativeAdMark";
                                item.title = res.get(rollIndex).getTitle();
                                item.link = "";
                                rollIndex += 1;

                                // The first filled item attaches the controller to the module;
                                // later items keep it.
                                if(mod.nativeAd == null){
                                    mod.nativeAd = controller;
                                }
                            }
                        }
                    }
                }
            }
        }
        return;
    }
}
