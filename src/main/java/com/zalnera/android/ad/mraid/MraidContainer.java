package com.zalnera.android.ad.mraid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Method;

public class MraidContainer extends WebView {
	
	MraidListener listener;
	MraidState state = MraidState.IDLE;
	
	/**
	 * When true, the page starts EXPANDED rather than DEFAULT, and a close request from the page
	 * hides the container.
	 */
	boolean expandOnLoad = false;
	private WebViewClient webViewClient = new MraidWebViewClient(this);
	
	public MraidContainer(Context context) {
		super(context);
		setupSettings();
	}
	
	public MraidContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupSettings();
	}

	public MraidContainer(Context context, boolean expandOnLoad) {
		this(context);
		this.expandOnLoad = expandOnLoad;
	}
	
	/**
	 * Each parameter becomes a single-quoted argument. For example, ("fireEvent", "a", "b") loads
	 * "javascript:mraidbridge.fireEvent('a','b');", and with no parameters the call is written
	 * with empty parentheses.
	 */
	void executeBridgeCall(String action, String ...parameters) {
		String url = "javascript:mraidbridge." + action + "(";
		
		boolean isFirst = true;
		for (String str : parameters) {
			if(isFirst) {
				url += "'" + str + "'";
				isFirst = false;
			} else {
				url += ",'" + str + "'";
			}
			
		}
		
		url += ");";
		
		this.loadUrl(url);
	}
	
	/**
	 * For example, ("state", "expanded") runs mraidbridge.fireEvent('change', {'state':
	 * 'expanded'}).
	 */
	final void fireChangeEvent(String change, String state) {
		String url = "javascript:mraidbridge.fireEvent('change'" + ", {'" + change + "': '" + state + "'});";
		this.loadUrl(url); 
	}
	
	private void setupSettings() {
		WebSettings webSettings = getSettings();
		webSettings.setAppCacheEnabled(false);
		webSettings.setDatabaseEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		// setPluginState is looked up by reflection on the runtime settings class. If that class
		// doesn't declare it, the exception is logged and setup carries on.
		try{
		Method  method = webSettings.getClass().getDeclaredMethod("setPluginState",WebSettings.PluginState.class);
			method.invoke(webSettings, WebSettings.PluginState.ON);
		}catch (Exception e) {
			LogUtils.error("adlog: get method fails, for security reason", e);
		}
		
		webSettings.setUseWideViewPort(true);
		setWebViewClient(webViewClient);
		
		this.setOnTouchListener(new MraidTouchListener(this));
	}
	
	/**
	 * Sets HIDDEN without sending a change event, then calls onPause by reflection; a failure
	 * there is only logged.
	 */
	public void hide() {
		this.state = MraidState.HIDDEN;
		try {
			Method method = MraidContainer.class.getMethod("onPause", new Class[] {});
			method.invoke(this, new Object[] {});
		} catch (Exception e) {
			LogUtils.error("adlog: destroy mraidview fails", e);
		}
	}
	
	public void setListener(MraidListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Loads only from IDLE. The HTML comes from injectMraidScript, which is empty when the file
	 * doesn't exist. state stays LOADING until MraidWebViewClient sees the page finish.
	 */
	public boolean loadMraidAd(String baseUrl, String filePath) {
		if(state == MraidState.IDLE) {
			state = MraidState.LOADING;
			this.loadDataWithBaseURL(baseUrl, MraidUtils.injectMraidScript(filePath), "text/html", "utf-8", null);
			return true;
		} else {
			LogUtils.error("adlog: can not load mraid for wrong state: " + state.getValue());
			return false;
		}
	}
	 
	/**
	 * Clears the listener so later page requests reach no callbacks.
	 */
	public void reset() {
		this.listener = null;
		this.state = MraidState.IDLE;
		this.expandOnLoad = false;
	}
	
	/**
	 * Returns false and does nothing unless EXPANDED; the listener is not notified.
	 */
	public boolean collapse() {
		if(state == MraidState.EXPANDED) {
			state = MraidState.DEFAULT;
			fireChangeEvent("state", state.getValue());
			return true;
		} else {
			return false;
		}
	}
	
}
