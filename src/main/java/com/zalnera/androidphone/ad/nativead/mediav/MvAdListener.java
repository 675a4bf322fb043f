/*
 * Forwards SDK native-ad load outcomes to the owning MvAdLoader's handler as messages: what=0
 * carries the loader's ad list, and what=1 signals failure with no payload.
 */
package com.zalnera.androidphone.ad.nativead.mediav;

import android.os.Message;

import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class MvAdListener implements IMvNativeAdListener {
    final MvAdLoader owner;

    MvAdListener(MvAdLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onNativeAdLoadFailed() {
        LogUtils.error("nativead Mvad load error");
        if(null != owner.handler) {
            Message msg = new Message();
            msg.obj = null;
            msg.what = 1;
            msg.setTarget(owner.handler);
            msg.sendToTarget();
        }
    }

    @Override
    public void onNativeAdLoadSucceeded(final ArrayList<IMvNativeAd> ads) {
        LogUtils.error("nativead Mvad load success");
        // Appends to the loader's shared list rather than replacing it, so the message below
        // carries every ad gathered so far, as the same list instance.
        owner.ads.addAll(ads);

        if(null != owner.handler) {
            Message msg = new Message();
            msg.obj = owner.ads;
            msg.what = 0;
            msg.setTarget(owner.handler);
            msg.sendToTarget();
        }
    }


}
