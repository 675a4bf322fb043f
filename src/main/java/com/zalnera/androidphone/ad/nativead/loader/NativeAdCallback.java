/*
 * Callback through which NativeAdLoader returns its module list on the main thread.
 */
package com.zalnera.androidphone.ad.nativead.loader;

import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;

/**
 * 原生广告加载完成的回调；加载失败时 ads 为 null
 */
public interface NativeAdCallback {
    void onAdLoaded(ArrayList<? extends BaseResult> ads);
}
