/*
 * Wraps a WebView inflated from a layout together with a progress view, toolbar, error panel and
 * enter-app view, sets it up for JavaScript pages and installs the bridges from
 * WebComponentManager. The constructor runs initViews before initWebSettings because the settings
 * step needs the webView field. Page events go to CommonChromeClient and CommonViewClient, which
 * are built with this instance and so can reach its package-visible fields such as errorShown,
 * loadCallback and shareView. Callers drive loading, navigation, sharing and lifecycle through the
 * public methods; pauseWebView and resumeWebView also remove and reapply a proxy.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.network.ProxySettings;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerProgress;
import com.zalnera.androidphone.utils.UrlUtils;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent;

import java.io.File;
import java.lang.reflect.Method;

public class CommonWebView extends RelativeLayout {

	/**
	 * Context used for inflation, network checks and the file-chooser query; setNativeContext
	 * replaces it when the supplied WebContext already carries one.
	 */
	Context context;
	/**
	 * Context object passed to the JavaScript bridges in initWebSettings; it starts with this
	 * view's context.
	 */
	WebContext nativeContext;
	WebView webView;
	PlayerProgress playerProgress;
	/**
	 * Pending file-chooser callback, answered by handleFileChooserResult when a result for request
	 * code 1 arrives.
	 */
	ValueCallback<Uri> fileCallback;

	public boolean autoLoad = false;
	public boolean pageLocked = false;
	WebViewToolBar toolBar = null;
	View shareView;
	/**
	 * When true, updateShareButton hides the share view whatever the URL says.
	 */
	boolean errorShown = false;
	LinearLayout errorLayout = null;
	private JsMessageListener jsCallback = null;
	public CustomSizeBtnComponent.StatusListener statusListener;
	/**
	 * Set by loadUrlWithCallback; a plain loadUrl leaves any earlier callback in place.
	 */
	WebLoadCallback loadCallback = null;

	/**
	 * Both clients are created with this instance during field initialisation, before the
	 * constructor body runs, and are attached in initWebSettings.
	 */
	private final WebChromeClient chromeClient = new CommonChromeClient(this);

	private final WebViewClient viewClient = new CommonViewClient(this);
	ShareListener shareListener =  new ShareCallbackAdapter(this);
	private View enterAppView;

	public CommonWebView(Context context, AttributeSet s) {
		super(context, s);
		this.context =context;
		nativeContext = new WebContext();
		nativeContext.context = this.context;
		// Inflates the layout into this view as root, so the findViewById calls in initViews
		// resolve against it.
		LayoutInflater inflater =
				( LayoutInflater ) context.getSystemService
						( Context.LAYOUT_INFLATER_SERVICE );
		inflater.inflate(R.layout.layout_common_webview, this, true);

		// Order matters: initWebSettings reads webView, which initViews looks up.
		initViews();
		initWebSettings();
	}

	/**
	 * Passes the URL to the listener from setJsCallback and does nothing when none is set.
	 */
	void invokeJsCallback(String url){
		if(jsCallback != null){
			jsCallback.onUrlChanged(url);
		}
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		playerProgress = (PlayerProgress) findViewById(R.id.progress);
		toolBar = (WebViewToolBar) findViewById(R.id.tool_bar);
		toolBar.setWebView(webView);
		errorLayout = (LinearLayout)findViewById(R.id.webview_error_layout);
		errorLayout.setOnClickListener(new ErrorLayoutClickListener(this));
		enterAppView = findViewById(R.id.enter_app);
		enterAppView.setOnClickListener(new EnterAppClickListener(this));
	}

	private void initWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Database path built from the package name, in the form /data/data/<package>/databases/.
		String dbPath = "/data/data/" + webView.getContext().getPackageName()
				+ "/databases/";
		settings.setDatabasePath(dbPath);
		settings.setJavaScriptEnabled(true);
		// The plugin setters are found by reflection, so a platform without them only logs the
		// failure. If setPluginsEnabled is missing, setPluginState is never tried.
		try {
			Method m = settings.getClass().getMethod(
					"setPluginsEnabled", Boolean.TYPE);
			m.invoke(settings, true);
			m = settings.getClass().getMethod("setPluginState", 
					WebSettings.PluginState.class);
			m.invoke(settings, WebSettings.PluginState.ON);
		} catch ( Exception e) {
			LogUtils.error("adlog: set plugin fails:" + e.getMessage());
		}  
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);

		// 去掉滚动条
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(viewClient);
		webView.requestFocus();
		webView.setDownloadListener(new WebDownloadListener(this));
		// The stored context is cast to Activity, so the view must be created with an Activity
		// context or construction throws ClassCastException.
		WebComponentManager.getInstance().addJavascriptInterfaces((Activity) nativeContext.context, webView, nativeContext);
	}
	
	public void clearHistory(){
	    if(webView != null){
	        webView.clearHistory();
	        LogUtils.debug("vivi_webview_webview.clearHistory()_run");
	    }
	}

	public void setToolBarVisibility(int visibility){
		if(toolBar != null){
		    toolBar.setVisibility(visibility);
		}
	}

	public void handleFileChooserResult(final int requestCode, final int resultCode, final Intent intent){
		// Results for any request code other than 1, and results that arrive with no pending
		// callback, are ignored.
		if(requestCode != 1 || fileCallback == null) return;
		Uri result = null;
		// A cancelled result or one without an Intent leaves result null; the else branch passes
		// that null on and clears the callback.
		if(intent != null && resultCode == Activity.RESULT_OK){
			result = intent.getData();
		}
		// A content URI is turned into a file path through the media DATA column, so a picked
		// image reaches the callback as a file URI rather than a content URI.
		if(result != null && "content".equalsIgnoreCase(result.getScheme())){
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;
			try{
				cursor = context.getContentResolver().query(result, proj, null, null, null);
				final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// When a row exists, the path is wrapped as a file URI. With no row, the original
				// content URI is passed on and the callback is cleared.
				if (cursor.moveToFirst()) {
					final String filePath = cursor.getString(columnIndex);
					fileCallback.onReceiveValue(Uri.fromFile(new File(filePath)));
				}else{
					fileCallback.onReceiveValue(result);
					fileCallback = null;
				}
			}catch(final Exception e){
				LogUtils.error("error during chooseing file");
				fileCallback.onReceiveValue(result);
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}else{
			fileCallback.onReceiveValue(result);
			fileCallback = null;
		}
	}

	public void setShareButton(View shareView){
		this.shareView = shareView;
	}

	public void setShareData(ShareContent content){
		if(shareView != null){
			// Replaces any earlier click listener; if no share view has been set, the content is
			// dropped.
			shareView.setOnClickListener(new ShareDataClickListener(this, content));
		}
	}

	public void setJsCallback(JsMessageListener jsCallback){
		this.jsCallback = jsCallback;
	}

	/**
	 * A null WebContext is ignored. Otherwise the view and the WebContext end up holding the same
	 * Context, and the WebContext's own Context wins if it has one.
	 */
	public void setNativeContext(WebContext webContext){
		if(webContext != null){
			nativeContext = webContext;
			if(nativeContext.context == null){
				nativeContext.context = this.context;
			}else{
				this.context = nativeContext.context;
			}
		}
	}

	/**
	 * shown is unboxed, so it must be non-null.
	 */
	public void setToolBarShown(Boolean shown) {
		if(toolBar != null){
			if(shown){
				toolBar.setVisibility(View.VISIBLE);
			}else{
				toolBar.setVisibility(View.GONE);
			}
		}
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
	
	public void loadUrlWithCallback(String url, WebLoadCallback callback){
		// The callback is stored before the load starts and stays set for later loads until it is
		// replaced.
		loadCallback = callback;
		webView.loadUrl(url);
	}

	protected void updateShareButton(String url, String title) {
		if (shareView != null) {
			// The click is always rebound to this url and title. The view is then shown only when
			// the network is available, the URL carries share=1 and no error is showing; for
			// example, an online page with ?share=1 shows it and one with ?share=0 hides it.
			shareView.setOnClickListener(new ShareUrlClickListener(this, url, title));
			boolean hasShareParam = UrlUtils.hasQueryParam(url, "share", "1");
			if(NetworkUtils.isNetworkAvailable(context) && hasShareParam && !errorShown){
				shareView.setVisibility(View.VISIBLE);
			}else{
				shareView.setVisibility(View.GONE);
			}
		}
	}

	public void loadData(String html, String mimiType, String encoding) {
		webView.loadData(html, mimiType, encoding);
	}

	public void setPageLocked(boolean pageLocked) {
		this.pageLocked = pageLocked;
	}

	public void pauseWebView(){
		try{
			// WebView.onPause is called through reflection so that a missing method is only
			// logged; the proxy is closed either way.
			Method method2 = webView.getClass().getMethod("onPause");
			method2.invoke(webView);
		}catch(Exception e){
			LogUtils.error("commonwebview: pause webview fails");
		}
		
		closeProxy();
	}

	/**
	 * Switches between the enter-app view and the toolbar so that only one of them is visible.
	 */
	public void setEnterAppMode(boolean enterAppMode) {
		if(!enterAppMode){
			enterAppView.setVisibility(View.GONE);
			toolBar.setVisibility(View.VISIBLE);
		}else{
			if(toolBar != null){
				toolBar.setVisibility(View.GONE);
			}
			enterAppView.setVisibility(View.VISIBLE);
		}
	}

	public void resumeWebView(){
		try{
			// Mirrors pauseWebView: the view resumes through reflection and the proxy is then
			// reapplied.
			Method method2 = webView.getClass().getMethod("onResume");
			method2.invoke(webView);
		}catch(Exception e){
			LogUtils.error("commonwebview: pause webview fails");
		}
		
		openProxy();
	}
	
	/**
	 * 如果手机处于电信定制状态,可以用于关闭 WebView 的 Proxy
	 */
	public void closeProxy(){
		try{
		    ProxySettings.cleanProxy(webView, PPTVApplication.class.getName());
		}catch(Throwable e){
			LogUtils.error(e + " close proxy error");
    	}
	}
	
	/**
	 * 如果手机处于电信定制状态,可以用于配置 WebView 的 Proxy
	 */
	public void openProxy(){
    	
    	// The proxy is applied on port 80 only when useUnicomIp returns true; otherwise the
    	// WebView is left as it is.
    	if(UnicomHttpUtil.useUnicomIp(context)){
    		
    		try{
    			ProxySettings.setProxy(webView, ConfigUtil.getUnicomIP(context), 80, PPTVApplication.class.getName());
    		}catch(Throwable e){
    			LogUtils.error(e + " open proxy error");
        	}
    	}
	}

	public void reload() {
		webView.reload();
	}

	/**
	 * Returns true when a history step was taken and false when there is no history to go back to.
	 */
	public boolean goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return false;
		}
	}	
}
