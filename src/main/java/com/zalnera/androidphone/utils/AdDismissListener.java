/*
 * Dialog dismiss handler that stops the linked ad once its dialog goes away.
 */
package com.zalnera.androidphone.utils;

import android.content.DialogInterface;

import com.zalnera.androidphone.ad.layout.CommonAdWraper;

class AdDismissListener implements DialogInterface.OnDismissListener {
    final AppUtils owner;
    final CommonAdWraper adWrapper;

    AdDismissListener(AppUtils owner, CommonAdWraper adWrapper) {
        this.owner = owner;
        this.adWrapper = adWrapper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The wrapper may be null, and then dismissal does nothing; the 0 argument goes to stopAd
        // unchanged.
        if (this.adWrapper != null) {
            this.adWrapper.stopAd(0);
        }
    }
}
