/*
 * Shows a web page in a CommonWebView for a Caption passed as the "_type" extra: its hint is
 * loaded as raw HTML when subtitle is "html" and as a URL otherwise. Intent extras choose title
 * bar, toolbar, and back or close button behaviour, with the explicit show flags applied last.
 * Page scripts call btnControl to show or hide the share button and to add or remove custom
 * buttons in customButtonLayout, which are found by their id tags. A connectivity receiver is
 * registered in onCreate and unregistered in onDestroy, and onNewIntent reloads the page (action
 * 1) or closes the activity (action 0).
 */
package com.zalnera.androidphone.ui.category;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Caption;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.singtoknown.PickViewActivity;
import com.zalnera.androidphone.web.CommonWebView;
import com.zalnera.androidphone.web.JsMessageListener;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebLoadCallback;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent.IButtonCustom;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent.StatusListener;

import org.json.JSONObject;

public class CategoryWebActivity extends PickViewActivity implements
		IButtonCustom {

	CommonWebView webView;

	private Caption caption;

	private View closeButton;

	View shareButton;

	/**
	 * Set in onResume and cleared in onPause so other code can tell whether the activity is in
	 * front.
	 */
	boolean resumed;
	private View backButton;

	/**
	 * From the "virtual" extra; when set, back closes the activity instead of walking web history.
	 */
	private boolean virtualMode = false;

	LinearLayout customButtonLayout = null;

	private boolean fromFame = false;
	boolean clearHistory = false;
	boolean showHtmlTitle = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		caption = (Caption) getIntent().getSerializableExtra("_type");
		// Without a caption there is nothing to load, so the activity closes before inflating its
		// layout.
		if (caption == null) {
			finish();
			return;
		}

		virtualMode = getIntent().getBooleanExtra("virtual", false);
		showHtmlTitle = getIntent().getBooleanExtra("extra_title_show_html_title", true);
		setContentView(R.layout.category_web);
		
		// "manual" hides the title bar and turns on the web view's app mode; the later
		// "extra_title_bar_show" extra can override the title bar choice.
		boolean manual = getIntent().getBooleanExtra("manual", false);

		View titleBar = findViewById(R.id.title_bar);
		if (manual) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}

		customButtonLayout = (LinearLayout) findViewById(R.id.category_web_custom_bt_layout);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(caption.getText());

		webView = (CommonWebView) findViewById(R.id.webView);

		WebContext ext = new WebContext();
		ext.context = this;
		ext.title = caption.getText();
		ext.content = caption.hint;
		webView.setNativeContext(ext);

		webView.setEnterAppMode(manual);

		webView.setJsCallback(webViewCallback);

		closeButton = findViewById(R.id.category_web_close);
		fromFame = getIntent().getBooleanExtra("singtofame", false);
		
		// In this mode the back button steps through web history and the toolbar is hidden;
		// otherwise only the close button gets a listener.
		if (fromFame) {
			webView.autoLoad = true;
			backButton = findViewById(R.id.category_web_topback);
			backButton.setBackgroundResource(R.drawable.webview_go_back);
			webView.setToolBarShown(!fromFame);
			backButton.setOnClickListener(new WebBackClickListener(this));
		} else {
			closeButton.setOnClickListener(new WebCloseClickListener(this));
		}
		
		// Explicit show flags run after the defaults above so they win.
		if(getIntent().hasExtra("extra_title_bar_show")) {
			titleBar.setVisibility(getIntent().getBooleanExtra("extra_title_bar_show", true) ? View.VISIBLE : View.GONE);
		}
		
		if(getIntent().hasExtra("extra_tool_bar_show")) {
			webView.setToolBarShown(getIntent().getBooleanExtra("extra_tool_bar_show", true));
		}

		// The share button is handed to the web view before loading, so pages can show it via
		// btnControl.
		pickImage();
		registerNetworkReceiver();

		// load the page.
		if (caption.subtitle != null && caption.subtitle.equals("html")) {
			webView.loadData(caption.hint, "text/html", "utf-8");
		} else {
			webView.loadUrlWithCallback(caption.hint, loadListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		webView.pauseWebView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracks foreground state and resumes the web view's page activity alongside the activity.
		resumed = true;
		webView.resumeWebView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes handleIntent's getIntent call read the caption from
		// the new intent.
		setIntent(intent);
		handleIntent(intent);
	}

	private final JsMessageListener webViewCallback = new WebTitleListener(this);

	private void pickImage() {
		shareButton = findViewById(R.id.category_web_share);
		webView.setShareButton(shareButton);
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			// Action 1 reloads the caption hint as a URL and stores the "clear_history" flag;
			// action 0 closes; any other value is ignored.
			int action = intent.getIntExtra("action", -1);
			if (action == 1) {
				Caption caption = (Caption) getIntent().getSerializableExtra(
						"_type");
				if (caption != null) {
					String hint = caption.hint;
					if (!TextUtils.isEmpty(hint) && webView != null) {
						clearHistory = intent.getBooleanExtra("clear_history",
								false);
						webView.loadUrlWithCallback(hint, loadListener);
					}
				}
			} else if (action == 0) {
				LogUtils.debug("vivi_webview_finish");
				finish();
			}
		}
	}

	private void createCustomButton(String customButtonString,
			StatusListener statusListener) {
		try {

			JSONObject json = new JSONObject(customButtonString);

			String id = json.optString("id");
			if (TextUtils.isEmpty(id)) {
				// With no id, one is made from the current child count, e.g. "jssdk-custom-bt-2"
				// with two buttons present.
				id = "jssdk-custom-bt-" + customButtonLayout.getChildCount();
			}

			View oldButton = null;
			// Defaults to the end of the row; an existing button with the same tag is removed and
			// the new one inserted at its index, so a replacement keeps its place.
			int oldButtonIndex = customButtonLayout.getChildCount();
			int count = customButtonLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = customButtonLayout.getChildAt(i);
				if (view != null && id.equals(view.getTag())) {
					oldButton = view;
					oldButtonIndex = i;
					break;
				}
			}
			if (oldButton != null && oldButtonIndex < count) {
				customButtonLayout.removeView(oldButton);
			}

			JSONObject patternJson = json.optJSONObject("pattern");
			WebCustomButton button = WebCustomButton.create(this, patternJson);
			if (button == null) {
				// A failed creation is turned into an exception so the catch below reports
				// onFailed.
				throw new NullPointerException("创建按钮为空");
			}
			button.setTag(id);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// marginRight is given in dp and converted to pixels; missing means 0.
			layoutParams.rightMargin = DisplayUtil.dip2px(this,
					patternJson.optInt("marginRight", 0));

			customButtonLayout.addView(button, oldButtonIndex, layoutParams);
			if (statusListener != null) {
				statusListener.onSuccess();
			}

			String clickFunc = json.optString("clickFunc", "");
			// Clicks run the named page function only when clickFunc is non-empty; the button is
			// added even without one.
			if (!TextUtils.isEmpty(clickFunc)) {
				button.setOnClickListener(new JsCallClickListener(this,
						clickFunc));
			}
		} catch (Exception e) {
			LogUtils.error("jdoe js create bt => " + e, e);
			if (statusListener != null) {
				statusListener.onFailed();
			}
		}
	}

	/**
	 * Created with the activity and registered for connectivity changes in onCreate; registration
	 * and removal failures are only logged.
	 */
	private final BroadcastReceiver networkReceiver = new WebReloadReceiver(this);

	private void registerNetworkReceiver() {
		try {
			IntentFilter intentFilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkReceiver, intentFilter);
		} catch (Exception e) {
			LogUtils.error("error:" + e);
		}
	}

	private void unregisterNetworkReceiver() {
		try {
			if (networkReceiver != null) {
				unregisterReceiver(networkReceiver);
			}
		} catch (Exception e) {
			LogUtils.error("unregister error");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
	}

	@Override
	public void btnControl(int function, int signal, String jsonParam,
			StatusListener statusListener) {
		// Without a listener the page cannot be told the outcome, so nothing is done.
		if (statusListener == null) {
			LogUtils.error("btnControl StatusListener error");
			return;
		}
		// signal 1: share button, signal 100: custom buttons; function 0: create, 1: delete
		if (signal == 1) {
			switch (function) {
			case 0: {
				this.webView.statusListener = statusListener;
				if (TextUtils.isEmpty(jsonParam)) {
					LogUtils.error("establishBtn jsonParam error");
					statusListener.onFailed();
					return;
				}
				// Locks the page and stores the share data, and re-adds the share button at the
				// start of the custom row if it has no parent.
				this.webView.setPageLocked(true);
				ShareContent shareContent = new ShareContent(jsonParam);
				this.webView.setShareData(shareContent);
				if (shareButton.getParent() == null) {
					this.customButtonLayout.addView(shareButton, 0);
				}
				shareButton.setVisibility(View.VISIBLE);
				statusListener.onSuccess();
			}
				break;

			// Hiding leaves the share button in the layout so a later create only has to make it
			// visible.
			case 1: {
				this.webView.statusListener = statusListener;
				shareButton.setVisibility(View.GONE);
				statusListener.onSuccess();
				this.webView.setPageLocked(false);
			}
				break;
			default: {
				statusListener.onFailed();
			}
				break;
			}
		} else if (signal == 100) {
			switch (function) {
			case 0: {
				createCustomButton(jsonParam, statusListener);
			}
				break;
			case 1: {
				try {
					JSONObject json = new JSONObject(jsonParam);
					String id = json.optString("id");
					if (TextUtils.isEmpty(id)) {
						statusListener.onFailed();
						return;
					}

					// Removal is by id tag; an unknown id still reports success, while a missing
					// id fails.
					View oldButton = customButtonLayout.findViewWithTag(id);
					if (oldButton != null) {
						customButtonLayout.removeView(oldButton);
					}
					statusListener.onSuccess();
				} catch (Exception e) {
					LogUtils.error("jdoe js delete bt => " + e, e);
					statusListener.onFailed();
				}
			}
				break;
			default: {
				statusListener.onFailed();
			}
				break;
			}
		} else {
			statusListener.onFailed();
		}
	}

	WebLoadCallback loadListener = new WebViewCallback(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// File chooser results are passed to the web view so a pending page upload can complete.
		webView.handleFileChooserResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Virtual mode closes directly; otherwise the web history is walked back first, and the
		// activity closes only when goBack reports no page to return to.
		if (virtualMode) {
			finish();
			return;
		}
		if (!webView.goBack()) {
			super.onBackPressed();
		}
	}
}
