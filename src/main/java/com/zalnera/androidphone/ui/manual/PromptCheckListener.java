/*
 * Saves the checkbox change at once through DLNAManualAcitiviy.setPromptEnabled. A checked box
 * stores prompts disabled, and an unchecked one turns them back on.
 */
package com.zalnera.androidphone.ui.manual;

import android.widget.CompoundButton;

/**
 * 不再提示选择更改了
 *
 */
class PromptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DLNAManualAcitiviy activity;

    PromptCheckListener(DLNAManualAcitiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	DLNAManualAcitiviy.setPromptEnabled(activity, !isChecked);
    }
}
