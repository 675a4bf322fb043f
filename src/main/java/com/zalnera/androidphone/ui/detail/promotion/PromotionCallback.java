/*
 * Told by PromotionHandler whether a promotion loaded or none came back.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import com.zalnera.android.data.promotion.Promotion;

public interface PromotionCallback {
    void onLoaded(Promotion Promotion);
    void onEmpty();
}
