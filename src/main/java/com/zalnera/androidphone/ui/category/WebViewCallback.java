/*
 * Keeps CategoryWebActivity's top bar and history in step with page loads. Each page start empties
 * the custom button area, and each page finish adds the share button back if it is not attached
 * anywhere.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.LinearLayout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.WebLoadCallback;

class WebViewCallback implements WebLoadCallback {
    final CategoryWebActivity activity;

    WebViewCallback(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(String url) {
        // clearHistory is a one-shot flag: history is cleared after the next finished page, and
        // then the flag is reset.
        if (activity.clearHistory && activity.webView != null){
            activity.webView.clearHistory();
            LogUtils.debug("dev_webview_clearHistory:" + activity.clearHistory);
            activity.clearHistory = false;
        }
        if (activity.shareButton != null && activity.shareButton.getParent() == null){
            activity.customButtonLayout.addView(activity.shareButton,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onPageStarted(String url) {
        if (activity.customButtonLayout != null){
            activity.customButtonLayout.removeAllViews();
        }
    }
}
