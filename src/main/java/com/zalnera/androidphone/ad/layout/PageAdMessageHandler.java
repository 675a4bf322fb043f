/*
 * Moves a page ad through its states in response to messages on PageAdView's handlers. Each
 * message carries a request number in arg1. Messages from an older request, or that arrive while
 * the activity is finishing, are dropped. Each what code is checked against PageAdView.status
 * before it acts, so a late or repeated message for a stage the ad has already left does nothing.
 * Each path that ends the ad stops it and sends empty message 6 to adInitParams.
 */
package com.zalnera.androidphone.ad.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.ad.vast.AdSelector;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.model.PlayerState;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class PageAdMessageHandler implements Handler.Callback {
	final PageAdView pageAdView;
	
	PageAdMessageHandler(PageAdView pageAdView){
		this.pageAdView=pageAdView;
	}
	@Override
	public boolean handleMessage(Message message) {
		// Example: requestCount is 3 and a load result from request 2 arrives with arg1 set to 2;
		// it is logged and ignored.
		if (message.arg1 != this.pageAdView.requestCount) {
			LogUtils.error("adlog: vast process handler get a callback is not current ad impression, current impId is " + this.pageAdView.requestCount + ", callback id is" + message.arg1);
        } else if (this.pageAdView.activity != null && this.pageAdView.activity.isFinishing()) {
		} else {
            switch (message.what) {
                case 0:
                	if ( this.pageAdView.status == PlayerState.REQUESTING ) {
                        LogUtils.info("adlog: load page ad info success");
                        // The list is wrapped in an AdSelector. An empty list, or one with no
                        // first ad, stops the ad. Otherwise message 1 is posted with the same
                        // request number, so the next step runs as a later message.
                        ArrayList adInfos = (ArrayList) message.obj;
                        this.pageAdView.adInfo = new AdSelector(adInfos);
                        if (adInfos.isEmpty() || this.pageAdView.adInfo.getFirstAd() == null) {
                        	this.pageAdView.setStatus(PlayerState.STOP);
                        	this.pageAdView.adInitParams.sendEmptyMessage(6);
                            return true;
                        } else {
                        	this.pageAdView.messageHandler.sendMessage(this.pageAdView.messageHandler.obtainMessage(1, this.pageAdView.requestCount, 0, null));
                            break;
                        }
                    }
                    break;
                case 1:
                    if (this.pageAdView.status == PlayerState.REQUESTING) {
                    	LogUtils.info("adlog: start download ad");
                    	PageAdView.showPageAdOf(this.pageAdView);
                    }
                    break;
                case 2:
                    // The loaded flag lets only the first download success (2) or failure (3) act
                    // for a request; whichever comes second is ignored.
                    if (this.pageAdView.status == PlayerState.REQUESTING && this.pageAdView.loaded == false) {
                        LogUtils.info("adlog: start download ad success");
                        this.pageAdView.loaded = true;
                        this.pageAdView.prepare();
                    }
                    break;
                case 3:
                	  if (this.pageAdView.status == PlayerState.REQUESTING && this.pageAdView.loaded == false) {
                          LogUtils.info("adlog: start download ad fails");
                          this.pageAdView.loaded = true;                          
                          this.pageAdView.setStatus(PlayerState.STOP);
                          this.pageAdView.adInitParams.sendEmptyMessage(6);
                      }
                    break;
                case 4:
                    if (this.pageAdView.status == PlayerState.PREPAREING) {
                    	LogUtils.info("adlog: ad prepare success");
                    	this.pageAdView.setStatus(PlayerState.PREPARED);
                    	this.pageAdView.show();
                    }
                    break;
                case 5:
                    if (this.pageAdView.status == PlayerState.PLAYING || this.pageAdView.status == PlayerState.PAUSE) {
                    	LogUtils.info("adlog: ad onstart");
                    	this.pageAdView.adInitParams.sendEmptyMessage(4);
                    	this.pageAdView.trackEvent("start");
                    }
                    break;
	            // A user close stops the ad in any state, with no status check.
	            case 12:
	                this.pageAdView.stop(AdErrorCode.OTHER_USER_CLOSE.getCode());
	                break;
                case 9:
                	if (this.pageAdView.status == PlayerState.PLAYING || this.pageAdView.status == PlayerState.PAUSE) {
                		LogUtils.info("adlog: ad one ad finish");
                		// A finished ad is dismissed and tracked as ended before stop(0) and the
                		// message 6 notice; an error (10) skips the dismiss and tracking.
                		this.pageAdView.onDismissed();
                		this.pageAdView.trackEvent("end");
                		this.pageAdView.stop(0);
	                    this.pageAdView.adInitParams.sendEmptyMessage(6);
                    }
                    break;
                case 10:
                	if (this.pageAdView.status == PlayerState.PLAYING || this.pageAdView.status == PlayerState.PAUSE) {
                		LogUtils.info("adlog: ad one ad error");
                		this.pageAdView.stop(0);
	                    this.pageAdView.adInitParams.sendEmptyMessage(6);
                	}
                    break;
                case 11:
                    if (this.pageAdView.status == PlayerState.PLAYING || this.pageAdView.status == PlayerState.PAUSE) {
                    	LogUtils.info("adlog: ad clicked");
                    	this.pageAdView.trackEvent("click");
                    	this.pageAdView.loadContent();
                    }
                    break;
            }
        }
		// Every message counts as handled, including dropped ones and unknown codes.
		return true;
	}

}
