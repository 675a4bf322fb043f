/*
 * Recomputes the share text's length on each edit and updates the detail screen's counter, error
 * message and OK button to match the channel's limit.
 */
package com.zalnera.androidphone.ui.share;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalnera.androidphone.nubia.R;

class ContentWatcher implements TextWatcher {
    final ShareDetailActivity activity;

    ContentWatcher(ShareDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Length is measured on the trimmed text read from contentEdit, not on the CharSequence
        // argument, and in the units that countHalfLength returns.
        String words = ShareDetailActivity.trimChars(activity.contentEdit.getText().toString(), null);
        int totalCount = activity.countHalfLength(words);
        activity.numView.setText(totalCount + "/" + activity.target.getMaxLength());
        // Over the limit, the counter turns red, OK is disabled and the error shows the excess;
        // for example, 145 against a limit of 140 reports 5. Otherwise all three are reset.
        if (totalCount > activity.target.getMaxLength()) {
            activity.numView.setTextColor(Color.RED);
            activity.okButton.setEnabled(false);
            activity.errorView.setText(activity.getString(R.string.share_overlength, (totalCount - activity.target.getMaxLength()) + ""));
        } else {
            activity.numView.setTextColor(activity.getResources().getColor(R.color.detail_light_gray));
            activity.errorView.setText("");
            activity.okButton.setEnabled(true);
        }
    }
}
