/*
 * Validates the feedback form on the activity and submits it. The checks run in order and stop at
 * the first failure with a toast: a type must be selected or the issue text must be non-blank, the
 * contact field must be non-blank, and the network must be available. The selected type's label,
 * the issue and the contact are then passed to the activity, which builds the feedback object and
 * submits it.
 */
package com.zalnera.androidphone.ui;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final FeedbackActivity feedbackActivity;

    /**
     * Instantiates a new feedback submit click listener.
     */
    FeedbackSubmitClickListener(FeedbackActivity feedbackactivity) {

        feedbackActivity = feedbackactivity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (feedbackActivity.issueCountView == null
                && TextUtils.isEmpty(feedbackActivity.issueEditText.getText().toString().trim())) {
            ToastUtil.showShortMsg(feedbackActivity, R.string.feedback_please_select_or_input);
            return;
        }

        if (TextUtils.isEmpty(feedbackActivity.contactEditText.getText().toString()
                .trim())) {
            ToastUtil.showShortMsg(feedbackActivity, R.string.feedback_contact_error);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(feedbackActivity)) {
            ToastUtil.showShortMsg(feedbackActivity.getApplicationContext(),
                    R.string.commit_error);
            return;
        }

        // The model is the selected type's label, or empty when no type is selected.
        String model = "";
        if (feedbackActivity.issueCountView != null) {
            model = model + feedbackActivity.issueCountView.getText();
        }

        // The checks above trim, but the submitted issue and contact keep their surrounding
        // whitespace.
        String issue = TextUtils.isEmpty(feedbackActivity.issueEditText.getText()) ? "" : feedbackActivity.issueEditText
                .getText().toString();
        String contact = TextUtils.isEmpty(feedbackActivity.contactEditText
                .getText()) ? "" : feedbackActivity.contactEditText.getText()
                .toString();
        LogUtils.info("lucas feedback => " + model + ","
                    + issue + ","
                    + contact);
        feedbackActivity.submitFeedback(feedbackActivity.buildFeedback(issue, contact, model));
    }
}
