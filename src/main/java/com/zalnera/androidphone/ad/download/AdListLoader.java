/*
 * Fetches the ad list for the loader's request on a background thread and posts it to the loader's
 * handler as what=0, with the list in obj and msgArg in arg1. For the splash slot, the list holds
 * at most one exit ad from loadExitAdInfo, and preloadAds is also started. Other slots ask an
 * AdRequester for page ads. The cancelled flag is checked before any work and again before
 * posting, so a cancelled run sends nothing.
 */
package com.zalnera.androidphone.ad.download;

import android.os.Message;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.bip.BipLogBase;

import java.util.ArrayList;
import java.util.List;

class AdListLoader implements Runnable {
    final AdLoader loader;
    /**
     * Volatile so that a cancel() made on another thread is seen by run() at its next check.
     */
    private volatile boolean cancelled ;
    public volatile int msgArg;

    AdListLoader(AdLoader loader) {
        this.loader = loader;
        this.cancelled = false;
        this.msgArg = 0;
    }
    
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if(cancelled) {
            return;
        }
        List<AdInfo> list;
        if(AdSlot.splash.equals(loader.request.getSlotId())) {
            list = new ArrayList<AdInfo>();
            AdInfo exitAd = loader.loadExitAdInfo();
            if(exitAd != null) {
                list.add(exitAd);
            }
            loader.preloadAds();
        } else {
            AdRequester requester = AdRequester.create(loader.context, (BipLogBase) null);
            list = requester.requestPageAds(loader.request);
        }
        if(!cancelled) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = list;
            msg.arg1 = msgArg;
            loader.handler.sendMessage(msg);
        }
    }
}
