/*
 * Click handler that runs a fixed script in CategoryWebActivity's WebView by loading it as a
 * javascript: URL. It does nothing while the WebView is null.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class JsCallClickListener implements View.OnClickListener {
    final CategoryWebActivity activity;
    final String script;

    JsCallClickListener(CategoryWebActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.webView.loadUrl("javascript:" + script);
        }
    }
}
