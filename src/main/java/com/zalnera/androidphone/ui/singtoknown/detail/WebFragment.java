/*
 * Fragment hosting a CommonWebView with its toolbar hidden. It loads the URL given at
 * construction, or a later one passed to setUrl.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.web.CommonWebView;
import com.zalnera.androidphone.web.WebContext;

public class WebFragment extends Fragment {

	private Context context;
	private View rootView;
	private CommonWebView webView;
	private String url;

	/**
	 * Used when the framework re-creates the fragment. The url then stays null until setUrl is
	 * called.
	 */
	public WebFragment() {

	}

	public WebFragment(String url) {
		this.url = url;
	}

	//初始化
	private void initWebView() {
		webView = (CommonWebView) rootView.findViewById(R.id.webView);
		webView.setToolBarVisibility(View.GONE);
		WebContext webContext = new WebContext(getActivity());
		webView.setNativeContext(webContext);
		webView.loadUrl(url);
	}

	public void setUrl(String url) {
		this.url = url;
		// Before the view exists, the URL is only stored; initWebView loads it once the view is
		// built.
		if(webView != null) {
			webView.loadUrl(this.url);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused, so returning to the page keeps the already
		// loaded web content.
		if (rootView == null) {
			context = inflater.getContext();
			rootView = inflater.inflate(R.layout.detail_web_layout, null);
			initWebView();
		}
		return rootView;
	}
}
