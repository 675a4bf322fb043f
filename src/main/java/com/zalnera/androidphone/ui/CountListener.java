/*
 * Text watcher that rewrites the activity's counter after each edit as the full text length over
 * 100, for example "12/100" after twelve characters; the other two callbacks do nothing.
 */
package com.zalnera.androidphone.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback counter at "typed/100" while the issue text changes.
 */
class CountListener implements TextWatcher {

    final FeedbackActivity activity;

    CountListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.issueCountText.setText(s.length() + "/100");
    }
}
