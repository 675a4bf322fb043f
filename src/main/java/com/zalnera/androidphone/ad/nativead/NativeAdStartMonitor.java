/*
 * Runnable that NativeAd.sendStartMonitor hands to ThreadPool; running it reports a "start" stat.
 */
package com.zalnera.androidphone.ad.nativead;

class NativeAdStartMonitor implements Runnable {
	final NativeAd nativeAd;
	
	NativeAdStartMonitor(NativeAd nativeAd){
		this.nativeAd=nativeAd;
	}
	@Override
	public void run() {
		nativeAd.sendMonitor("start");
	}
}
