/*
 * Hosts the cancel-order web page and reads the order data from it. onCreate registers the
 * activity as the page's local_obj bridge and loads the first cached URL. When the page reaches
 * the cached package-type URL, interceptUrl injects script that passes the body HTML back to
 * showHtml. showHtml cuts out the JSON, hides the page and starts one CancelOrderThread, whose
 * result comes back through handler2.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.OAuthActivity;

public class ChinaUnicomCancelOrderActivity extends OAuthActivity {
	Handler handler2 = new CancelOrderHandler(this);
	CancelOrderThread cancelThread;
	/**
	 * Set just before the script runs and cleared by showHtml, so only HTML requested by
	 * interceptUrl is acted on; volatile because the bridge thread reads it.
	 */
	private volatile boolean htmlRequested;

	private void startCancel(String orderJson) {
		// Only one cancellation runs at a time; CancelOrderHandler clears the field when a result
		// arrives.
		if (cancelThread == null) {
			cancelThread = new CancelOrderThread(this, orderJson);
			cancelThread.start();
		}
	}

	@Override
	protected boolean handleRedirect(String url) {
		if (!TextUtils.isEmpty(url) && url.equals(UnicomCache.getPackageValue(this))) {
			finish();
			return true;
		} else if (!TextUtils.isEmpty(url) && url.equals(UnicomCache.getPackageType(this))) {
		}
		return false;
	}

	@Override
	protected boolean interceptUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.equals(UnicomCache.getPackageType(this))) {
			htmlRequested = true;
			webView.loadUrl("javascript:" +
					"window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showTitle(this.getString(R.string.unicom_cancel_order));
		
		webView.addJavascriptInterface(this, "local_obj");

		loadUrl(UnicomCache.getFirstK(this));
	}

	@JavascriptInterface
	public void showHtml(String html) {
		if (!htmlRequested) {
			return;
		}
		htmlRequested = false;
		LogUtils.debug("HTML:" + html);
		try {
			// the page body carries the order data as a JSON object
			int begin = html.indexOf("{");
			// The span ends at the first closing brace, so for x{"a":1}y begin is 1, end is 7 and
			// the substring is {"a":1}.
			int end = html.indexOf("}");
			if (begin >= 0 && end > begin) {
				runOnUiThread(new CancelOrderHideRunnable(this));
				startCancel(html.substring(begin, end + 1));
			} else {
				// Code 2 makes CancelOrderHandler show the page again instead of finishing.
				handler2.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
}
