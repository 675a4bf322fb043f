/*
 * Fills a template page's modules with native ad data and reports back once. load runs
 * ProgramAdLoader over the shared item list. It then starts a NativeAdController for each module
 * that NativeAdHelper marks interactive. Finally it posts the callback to the activity's UI thread
 * with the same list, or with null when any step threw.
 */
package com.zalnera.androidphone.ad.nativead.loader;

import android.app.Activity;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.nativead.NativeAdHelper;
import com.zalnera.androidphone.ad.nativead.mediav.NativeAdController;

import java.util.ArrayList;

/**
 * 给模板页的模块取原生广告：在后台线程把广告信息配到模块上，完成后在主线程回调
 */
public class NativeAdLoader extends BaseAdLoader {

    private NativeAdCallback callback;
    private String channelId;

    public NativeAdLoader(ArrayList<? extends BaseResult> items, Activity activity, NativeAdCallback callback, String channelId) {
        super(activity, items);
        this.callback = callback;
        this.channelId = channelId;
    }

    /**
     * @param async 是否在后台线程加载
     */
    public void load(boolean async) {
        // With async true the work runs on a new thread and this returns at once; otherwise it
        // blocks the caller, though the callback is still posted to the UI thread.
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }).start();
        } else {
            load();
        }
    }

    @Override
    public void load() {
        // Starts as the input list itself and becomes null only if an exception escapes the steps
        // below, so the callback gets either the whole list or null.
        ArrayList<? extends BaseResult> result = items;
        try {
            new ProgramAdLoader(activity, items).load();
            // 配到广告位的模块各由一个 Mediav 控制器取原生广告，取到后填进模块的广告项
            NativeAdHelper helper = new NativeAdHelper();
            for (BaseResult module : items) {
                if (helper.isInteractiveAd(module)) {
                    new NativeAdController().init(activity, module, null, null, null);
                }
            }
        } catch (Exception e) {
            LogUtils.error("nativead load error, channel " + channelId + ": " + e);
            result = null;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final ArrayList<? extends BaseResult> ads = result;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdLoaded(ads);
                }
            }
        });
    }
}
