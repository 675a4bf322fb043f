/*
 * Updates a rating text view with the owner's label for the current progress value as the rating
 * changes.
 */
package com.zalnera.androidphone.ui.detail;

import android.widget.TextView;

import com.zalnera.androidphone.ui.detail.layout.ProgressValueListener;

class TextViewSelectListener implements ProgressValueListener {
    final ChannelDetailActivity owner;
    final TextView textView;

    TextViewSelectListener(ChannelDetailActivity channelDetailActivity, TextView ratingText) {
        owner = channelDetailActivity;
        textView = ratingText;
    }

    @Override
    public void onProgress(int progress) {
        // Progress outside 0 to length-1 leaves the text unchanged; for example, with five labels
        // a progress of 5 is ignored.
        if (owner.ratingLabels.length > progress && progress >= 0) {
            textView.setText(owner.ratingLabels[progress]);
        }
    }
}
