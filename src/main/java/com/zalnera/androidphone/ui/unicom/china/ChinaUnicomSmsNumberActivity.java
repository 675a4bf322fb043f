/*
 * Drives SMS login through a web page. It loads cached WAP key A and closes the screen on key B.
 * On key C it hides the page and injects script that sends the body HTML to showHtml. showHtml
 * extracts the JSON, shows loading and starts an SmsNumberThread, whose result reaches
 * smsNumberHandler and ends the screen.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.OAuthActivity;

public class ChinaUnicomSmsNumberActivity extends OAuthActivity {
	Handler smsNumberHandler = new SmsNumberHandler(this);
	private SmsNumberThread smsThread;
	private volatile boolean htmlRequested;

	private void startLogin(String orderJson) {
		// Unlike the order screens, a newer request replaces a running one: the old thread is
		// flagged so it posts nothing once its network call returns.
		if (smsThread != null) {
			smsThread.cancelled = true;
			smsThread = null;
		}

		smsThread = new SmsNumberThread(this, orderJson);
		showLoading();
		smsThread.start();
	}

	@Override
	protected boolean handleRedirect(String url) {
		if (!TextUtils.isEmpty(url) && url.equals(UnicomCache.getWapKeyB(this))) {
			finish();
			return true;
		} else if (!TextUtils.isEmpty(url) && url.equals(UnicomCache.getWapKeyC(this))) {
			webView.setVisibility(View.INVISIBLE);
		}
		return false;
	}

	@Override
	protected boolean interceptUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.equals(UnicomCache.getWapKeyC(this))) {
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

		showTitle(this.getString(R.string.unicom_login));
		
		webView.addJavascriptInterface(this, "local_obj");

		loadUrl(UnicomCache.getWapKeyA(this));
	}

	@JavascriptInterface
	public void showHtml(String html) {
		// Ignores calls not triggered by interceptUrl's injected script.
		if (!htmlRequested) {
			return;
		}
		htmlRequested = false;
		LogUtils.debug("HTML:" + html);
		try {
			// the page body carries the login data as a JSON object
			int begin = html.indexOf("{");
			int end = html.indexOf("}");
			if (begin >= 0 && end > begin) {
				startLogin(html.substring(begin, end + 1));
			} else {
				// A body without a JSON object posts 0, which makes SmsNumberHandler close the
				// screen.
				smsNumberHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
}
