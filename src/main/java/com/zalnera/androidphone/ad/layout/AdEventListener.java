/*
 * Callbacks for an ad view being shown or hidden, with its AdType.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

public interface AdEventListener {
    void onAdShow(View view, AdType type);

    void onAdHide(View view, AdType type);
}
