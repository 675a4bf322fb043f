/*
 * Keeps one feedback type selected at a time. A click on a TextView clears the previous
 * selection's state and color, then marks the clicked view as selected, highlights it and stores
 * it on the activity, where the submit listener reads its label.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

class FeedbackTypeClickListener implements View.OnClickListener {

    final FeedbackActivity feedbackActivity;

    /**
     * Instantiates a new feedback type click listener.
     */
    FeedbackTypeClickListener(FeedbackActivity feedbackactivity) {

        this.feedbackActivity = feedbackactivity;

    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Clicks on any other kind of view change nothing.
        if (v instanceof TextView) {
            if (feedbackActivity.issueCountView != null) {
                feedbackActivity.issueCountView.setSelected(false);
                feedbackActivity.issueCountView.setTextColor(feedbackActivity.getResources().getColor(R.color.model_title));
            }

            v.setSelected(true);
            feedbackActivity.issueCountView = (TextView) v;
            feedbackActivity.issueCountView.setTextColor(feedbackActivity.getResources().getColor(R.color.usercenter_orange_btn_color));
        }
    }

}
