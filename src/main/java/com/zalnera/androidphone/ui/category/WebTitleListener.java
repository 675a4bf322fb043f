/*
 * Receives page titles from the web layer and writes them into the activity's title view. This
 * happens only when the activity's showHtmlTitle flag is set and the title is not empty; otherwise
 * the current title stays.
 */
package com.zalnera.androidphone.ui.category;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.web.JsMessageListener;

class WebTitleListener implements JsMessageListener {
    final CategoryWebActivity activity;

    WebTitleListener(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlChanged(String title) {
        if (!TextUtils.isEmpty(title) && activity.showHtmlTitle) {
            TextView textView = (TextView) activity.findViewById(R.id.title);
            textView.setText(title);
        }
    }
}
