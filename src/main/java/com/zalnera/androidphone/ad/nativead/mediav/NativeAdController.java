/*
 * Drives one Mediav native-ad slot: init runs the parent's init, then builds a parser, a
 * main-looper handler and an MvAdLoader, and requests the ad space id read from adInfo. Results
 * arrive as handler messages that fill the ads list and rewrite the module's ad items; show and
 * click reports map a list position to a loaded ad and notify both the parent and that ad.
 */
package com.zalnera.androidphone.ad.nativead.mediav;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.nativead.NativeAd;
import com.zalnera.androidphone.ad.nativead.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class NativeAdController extends NativeAd{


    ArrayList<IMvNativeAd> ads;
    NativeAdParser parser;

    private MvAdLoader loader;
    private MainLooperHandler handler;

    private void initLoader() {
        try {
            // The handler is created before the loader because MvAdLoader keeps the handler it is
            // given; if it were created later, every result would be dropped.
            parser = new NativeAdParser();
            createHandler();
            loader = new MvAdLoader(activity, handler);
            loader.setAttributes(extraParams);
            loader.setKeywords(trackingIds);
            String adSpaceid = parser.getLinkUrl(adInfo);
            LogUtils.error("nativead adSpaceid: " + adSpaceid);
            if(!TextUtils.isEmpty(adSpaceid)){
                loader.loadAds(adSpaceid);
            }else{
                // With no ad space id, the failure message is posted so the listener still gets
                // onAdReady, delivered later on the main looper rather than inside init.
                Message msg = new Message();
                msg.obj = null;
                msg.what = 1;
                msg.setTarget(handler);
                msg.sendToTarget();
            }
        }catch (Exception e){
            // Only logged; no message is posted, so the listener is not notified from this path.
            LogUtils.error("nativead MvAdController init error : " + e.getMessage());
        }
    }

    private void createHandler() {
        handler = new NativeAdHandler(this,Looper.getMainLooper());
    }

    /**
     * Serializes each loaded ad's JSON content in ad order and skips ads without content; returns
     * null before any ads arrive.
     */
    final ArrayList<String> buildContentList() {
        ArrayList<String> res = null;
        if (null != ads) {
            res = new ArrayList<>();
            for (int i = 0, len = ads.size(); i < len; i++) {
                JSONObject content = ads.get(i).getContent();
                if (null != content) {
                    String adContent = content.toString();
                    LogUtils.error("nativead content: " + adContent);
                    res.add(adContent);
                }
            }
        }
        return res;
    }

    private IMvNativeAd findAd(int index) {
        IMvNativeAd ad = null;
        if (null != ads) {
            // Converts the item-list position into an index among loaded ads; -1 or an
            // out-of-range value yields null.
            index = parser.findAdIndex(adInfo, index, ads.size());

            if (index >= 0 && index < ads.size()) {
                ad = ads.get(index);
            }
        }
        return ad;
    }

    @Override
    public void sendStartMonitor(int index){
        IMvNativeAd ad = findAd(index);
        // Positions with no matching loaded ad report nothing, neither to the parent nor to the
        // SDK.
        if (ad != null) {
            super.sendStartMonitor(index);
            LogUtils.error("nativead sendShowAdLog index： " + index);
            ad.onAdShowed();
        }
    }
    @Override
    public void init(Activity activity, BaseResult adInfo, HashSet<String> trackingIds, HashMap<String, String> extraParams, NativeAdListener listener){
        super.init(activity, adInfo,trackingIds,extraParams,listener);
        // Runs after the parent's init because initLoader reads the inherited activity, adInfo,
        // extraParams and trackingIds.
        initLoader();
    }

    @Override
    public void sendClickMonitor(int index) {
        IMvNativeAd ad = findAd(index);
        if (ad != null) {
            super.sendClickMonitor(index);
            LogUtils.error("nativead sendClickAdLog index： " + index);
            ad.onAdClicked();
        }
    }

}
