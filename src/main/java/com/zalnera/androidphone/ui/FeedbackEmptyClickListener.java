/*
 * Click listener that does nothing when clicked, so a view using it takes taps without any effect.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class FeedbackEmptyClickListener implements View.OnClickListener {
    final FeedbackActivity feedbackActivity;

    FeedbackEmptyClickListener(FeedbackActivity feedbackactivity) {

        feedbackActivity = feedbackactivity;
    }

    @Override
    public void onClick(View v) {
    }
}
