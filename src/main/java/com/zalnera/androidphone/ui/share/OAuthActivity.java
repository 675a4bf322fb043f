/*
 * Base screen for web-based logins. onCreate inflates the layout, sets up a WebView with
 * JavaScript on and with no cache, saved form data or saved passwords, and builds a spinner
 * dialog. Subclasses implement handleRedirect and call showTitle and loadUrl, which use views
 * bound in onCreate, so super.onCreate must run first. The cancel button and the back key both
 * just finish.
 */
package com.zalnera.androidphone.ui.share;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

public abstract class OAuthActivity extends BaseActivity implements View.OnClickListener {
	
	boolean paused;

	private TextView titleView;
	
	ProgressDialog loadingDialog;
	
	public WebView webView;

	/**
	 * The handler and both clients take this activity in their constructors, so they are built
	 * during field initialisation, before onCreate binds any view.
	 */
	private Handler handler = new OAuthMessageHandler(this);
	
	private WebViewClient webViewClient = new OAuthWebViewClient(this);
	
	private WebChromeClient chromeClient = new OAuthChromeClient(this);
	
	protected abstract boolean handleRedirect(String url);
	
	/**
	 * Uses the same codes 0 and 1 as showLoading and hideLoading, so the handler receives failure
	 * and success as those two messages.
	 */
	protected void notifyFailure() {
		handler.sendEmptyMessage(0);
	}
	
	public void notifySuccess() {
		handler.sendEmptyMessage(1);
	}

	// The loading dialog is shown on message 0 and dismissed on message 1.
	public void showLoading() {
		handler.sendEmptyMessage(0);
	}

	public void hideLoading() {
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Default hook that claims no URL; subclasses may override it.
	 */
	protected boolean interceptUrl(String url) {
		return false;
	}
	
	protected void loadUrl(String url) {
		// Skips loading once the activity is finishing, so a call after finish() does nothing.
		if (!isFinishing()) {
			webView.loadUrl(url);
		}
	}
	
	protected void showTitle(String title) {
		titleView.setText(title);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.share_oauth_cancel) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.share_oauth_activity);
		
		webView = (WebView) findViewById(R.id.oauth_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSavePassword(false);
		
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getString(R.string.loading));

		titleView = (TextView) findViewById(R.id.share_oauth_title);
		findViewById(R.id.share_oauth_cancel).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Dismissed here so the dialog does not stay attached while the window leaves the
		// foreground.
		loadingDialog.dismiss();
		if (isFinishing()) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

}
