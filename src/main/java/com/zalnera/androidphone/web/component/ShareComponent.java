/*
 * Serves the web "share" method: it builds share content from the page's JSON and opens the share
 * dialog. The dialog's result code becomes the page callback: 200 is success with an empty JSON
 * object, 0 is cancel and anything else is error 100.
 */
package com.zalnera.androidphone.web.component;

import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;

public class ShareComponent extends BaseWebComponent {

	private static final String URL_PATTERN = "";

	@Override 
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(WebContext webContext, String url, WebCallback callback) {
		// URLs are always claimed as handled without any action.
		return true;
	}

	
	@WebMethod(value="share")
	public void share(String json, WebContext webContext, final WebCallback listener) {
		try {
			ShareContent content = new ShareContent(json);
			ShareDialog dialog = new ShareDialog(webContext.context, content, 
			new ShareListener() {
					// OAuth results are ignored; only the share result reaches the page.
					@Override
					public void onOAuthResult(int shareType, String token) {
					}

					@Override
					public void onShareResult(int shareType, int result,
							String resultMessage) {
						if (result == 200) {
							listener.onSuccess("{}");
						} else if (result == 0) { 
							listener.onCancel();
						} else {
							listener.onError(100, "share failure!");
						}
					}
			});
			dialog.show();
		} catch (Exception e) {
			// Exceptions while building the content or showing the dialog are reported as error
			// 100 with their message.
			listener.onError(100, e.getMessage());			
		}
		
	}
}
