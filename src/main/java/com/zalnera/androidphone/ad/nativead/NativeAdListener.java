/*
 * Callback interface; NativeAd keeps an implementation in its listener field.
 */
package com.zalnera.androidphone.ad.nativead;

import com.zalnera.android.data.model.BaseResult;

public interface NativeAdListener {
	void onAdReady(BaseResult result);
}
