/*
 * Runs a two-step VAST request on a background thread and posts the resulting AdNode list to the
 * loader's handler as what=0, with msgArg in arg1. The first step fetches an AdRequestConfig; if
 * it is null, an empty list is posted at once. Otherwise requestVastAds runs with that config, and
 * a null result becomes an empty list, so obj is never null. Cancellation is polled between the
 * steps.
 */
package com.zalnera.androidphone.ad.download;

import android.os.Message;

import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.bip.BipLogBase;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.AdRequestConfig;

import java.util.ArrayList;

class VastAdLoader implements Runnable {
    final AdLoader loader;
    private volatile boolean cancelled ;
    /**
     * Must be set before run(), since it is handed to AdRequester.create; a null value is passed
     * through as is.
     */
    public volatile BipLogBase vastRequest;
    public volatile int msgArg;

    VastAdLoader(AdLoader loader) {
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
        AdRequester requester = AdRequester.create(loader.context, vastRequest);
        AdRequestConfig config = requester.requestAd(loader.request);
        if(cancelled) {
            return;
        }
        if(config == null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = new ArrayList<AdNode>();
            msg.arg1 = msgArg;
            loader.handler.sendMessage(msg);
            return;
        }
        ArrayList<AdNode> list = requester.requestVastAds(loader.request.getSlotId(), loader.request, config);
        if(list == null) {
            list = new ArrayList<AdNode>();
        }
        if(!cancelled) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = list;
            msg.arg1 = msgArg;
            loader.handler.sendMessage(msg);
        } else if(AdSlot.preRoll.equals(loader.request.getSlotId())) {
            Message msg = new Message();
            msg.what = -1;
            msg.obj = list;
            msg.arg1 = msgArg;
            loader.handler.sendMessage(msg);
        }
    }
}
