/*
 * Turns MvAdLoader's messages into controller updates on the looper it was built with.
 */
package com.zalnera.androidphone.ad.nativead.mediav;

import android.os.Looper;
import android.os.Message;

import com.mediav.ads.sdk.interfaces.IMvNativeAd;

import java.util.ArrayList;

class NativeAdHandler extends MainLooperHandler {

    final NativeAdController owner;


    NativeAdHandler(NativeAdController owner, Looper loop){
        super(loop);
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            // On success, adopts the posted list, which is the loader's own ads list, then
            // rewrites the module's ad items from its content before telling the listener.
            case 0:
                if (null != msg.obj) {
                    owner.ads = (ArrayList<IMvNativeAd>)msg.obj;
                    ArrayList<String> keywords = owner.buildContentList();
                    owner.parser.recordMonitor(owner, owner.adInfo, keywords);
                }
                if (owner.listener != null) {
                    owner.listener.onAdReady(owner.adInfo);
                }
                break;
            // Failure still calls onAdReady, so listeners get one callback whether or not ads
            // loaded.
            case 1:
                if (owner.listener != null) {
                    owner.listener.onAdReady(owner.adInfo);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
