package com.zalnera.androidphone.ui;

import android.os.AsyncTask;

import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.data.request.ErrorLogReporter;

import java.lang.ref.WeakReference;

/**
 * The Class FeedbackCommitTask.
 */
class FeedbackCommitTask extends AsyncTask<PlayInfo, Void, Integer> {

    final FeedbackActivity feedbackActivity;

    /**
     * The result is delivered through this weak reference and dropped if the activity has been
     * collected.
     */
    private final WeakReference<FeedbackActivity> activityRef;

    /**
     * Instantiates a new feedback commit task.
     */
    public FeedbackCommitTask(FeedbackActivity out, FeedbackActivity context){
        feedbackActivity = out;
        activityRef = new WeakReference<FeedbackActivity>(context);
    }

    /**
     * Sends the feedback in the background.
     */
    protected Integer submitFeedback(PlayInfo... params) {
        // Only params[0] is used; an empty array throws.
        return new ErrorLogReporter(params[0]).send();
    }

    /**
     * Passes the result to the activity if it is still alive.
     */
    protected void onSubmitResult(Integer result) {
        FeedbackActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleSubmitResult(result);
        }
    }

    @Override
    protected Integer doInBackground(PlayInfo... params) {
        return submitFeedback(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the main thread with the value returned by send().
        onSubmitResult(result);
    }

}
