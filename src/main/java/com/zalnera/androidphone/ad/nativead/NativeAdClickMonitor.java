/*
 * Runnable that NativeAd.sendClickMonitor hands to ThreadPool; running it reports a "click" stat.
 */
package com.zalnera.androidphone.ad.nativead;

class NativeAdClickMonitor implements Runnable {
	final NativeAd nativeAd;
	NativeAdClickMonitor(NativeAd nativeAd){
		this.nativeAd=nativeAd;
	}
	@Override
	public void run() {
		nativeAd.sendMonitor("click");
	}
}
