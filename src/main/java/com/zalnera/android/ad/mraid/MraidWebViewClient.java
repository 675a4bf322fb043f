package com.zalnera.android.ad.mraid;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

class MraidWebViewClient extends WebViewClient {
	final MraidContainer container;
    
    MraidWebViewClient(MraidContainer container) {
        super();
        this.container = container;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
    	// Acts only on the LOADING to ready step, so later page-finished callbacks leave the state
    	// alone. It picks EXPANDED or DEFAULT from expandOnLoad, then sends the ready event
    	// followed by a state change event.
    	if(container.state == MraidState.LOADING) {
    		if(container.expandOnLoad) {
    			container.state = MraidState.EXPANDED;
    		}else {
    			container.state = MraidState.DEFAULT;
    		}
    		
        	// 初始化MRAID容器
            container.executeBridgeCall("fireReadyEvent");
    		container.fireChangeEvent("state", MraidState.DEFAULT.getValue());
    	}
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	boolean intercept = true;
    	
    	// ignore other urls: http://, sms://, tel://, etc.
    	if(url.startsWith("mraid://")) {
    		// In IDLE, LOADING or HIDDEN, the request is swallowed with no callback and no
    		// nativeCallComplete.
    		if(container.state == MraidState.DEFAULT || container.state == MraidState.EXPANDED) {
        	    
        	    // parse url to host and parameters
    	    	try {
    	    		Uri uri = Uri.parse(url);
    	    		String host = uri.getHost();
    	    		// url query parameters
    	    		if("expand".equalsIgnoreCase(host)) {
    	    			String w = uri.getQueryParameter("w");
    	    			String h = uri.getQueryParameter("h");
    	    			String adlocation = uri.getQueryParameter("url");
    	    			String extraShouldUseCustomClose = uri.getQueryParameter("shouldUseCustomClose");
    	    			MraidExpandProperties properties = new MraidExpandProperties(); 
    	    			// A missing or empty w or h is never passed to the setter, so the
    	    			// properties keep whatever defaults MraidExpandProperties has.
    	    			if(!TextUtils.isEmpty(w)) {
    	    				properties.setWidth(ParseUtil.parseInt(w));
    	    			}
    	    			if(!TextUtils.isEmpty(h)) {
    	    				properties.setHeight(ParseUtil.parseInt(h));
    	    			}
    	    			
    	    			// set custom close button
    	    			if("true".equalsIgnoreCase(extraShouldUseCustomClose)) {
    	    				// Custom close is on only for "true", in any case; a missing value or
    	    				// any other value turns it off.
    	    				properties.setUseCustomClose(true);
    	    			} else {
    	    				properties.setUseCustomClose(false);
    	    			}
    	    			
    	    			// With no listener, expand changes nothing: the state stays as it was and
    	    			// no change event is sent.
    	    			if(container.listener != null) {
    	    				container.listener.onExpand(adlocation, properties);
    	    				container.state = MraidState.EXPANDED;
    	    				container.fireChangeEvent("state", MraidState.EXPANDED.getValue());
    	    			}
    	    		} else if("open".equalsIgnoreCase(host)) {
    	    			// The url parameter is passed as given, and may be null if it is absent.
    	    			String adlocation = uri.getQueryParameter("url");
    	    			if(container.listener != null) {
    	    				container.listener.onOpen(adlocation);
    	    			}
    	    		} else if("resize".equalsIgnoreCase(host)) {
    	    			// not support resize function
    	    		} else if("storePicture".equalsIgnoreCase(host)) {
    	    			// not support storePicture function
    	    		} else if("playVideo".equalsIgnoreCase(host)) {
    	    			// not support playVideo function
    	    		} else if("close".equalsIgnoreCase(host)) {
    	    			if(container.listener != null) {
    	    				// expandOnLoad takes priority over the current state. hide sets HIDDEN
    	    				// without a change event, and the listener receives onClose.
    	    				if(container.expandOnLoad) {
    	    					container.hide();
    	    					container.listener.onClose();
    	    				} else if(container.state == MraidState.EXPANDED) {
        	    				// An expanded ad collapses back to DEFAULT and the page is told
        	    				// before onClose is called.
        	    				container.state = MraidState.DEFAULT;
        	    				container.fireChangeEvent("state", MraidState.DEFAULT.getValue());
        	    				container.listener.onClose();
        	    			} else if(container.state == MraidState.DEFAULT) {
        	    				// A DEFAULT ad goes to HIDDEN. The change event is sent, the view
        	    				// is paused through hide, and the listener receives onHide rather
        	    				// than onClose.
        	    				container.state = MraidState.HIDDEN;
        	    				container.fireChangeEvent("state", MraidState.HIDDEN.getValue());
        	    				container.hide();
        	    				container.listener.onHide();
        	    			}
    	    			}
    	    		} else if("useCustomClose".equalsIgnoreCase(host)) {
    	    			if(container.listener != null) {
    	    				String extraShouldUseCustomClose = uri.getQueryParameter("shouldUseCustomClose");
    	    				// Only an explicit "false" turns custom close off. A missing value or
    	    				// any other text, such as "yes", gives true.
    	    				boolean shouldUseCustomClose = true;
    						if("true".equalsIgnoreCase(extraShouldUseCustomClose)) {
    							shouldUseCustomClose = true;
    						} else if("false".equalsIgnoreCase(extraShouldUseCustomClose)) {
    							shouldUseCustomClose = false;
    						} else {
    							shouldUseCustomClose = true;
    						}
    						
    						container.listener.onUseCustomClose(shouldUseCustomClose);
    	    			}
    	    			
    	    		}
    	    		// Also sent for resize, storePicture, playVideo and unknown hosts, so the page
    	    		// is released even when nothing was done.
    	    		container.executeBridgeCall("nativeCallComplete");
    	    	} catch (Exception e) {
    	    		// An exception skips nativeCallComplete, but the URL is still consumed.
    	    		LogUtils.error("adlog: invalid url: " + url);
    	    	}
        	} else {
        		// not allow interact
        	}
    	} else {
    		// Returning false lets the WebView load http, tel, sms and other non-mraid URLs
    		// itself.
    		intercept = false;
    	}
    	
    	return intercept;
				
    }
}
