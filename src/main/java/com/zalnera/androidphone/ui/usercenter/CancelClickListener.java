/*
 * Click handler for the date dialog's cancel button; it closes the dialog by cancelling it, so no
 * date is reported to the listener.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/*
 * 取消
 */
class CancelClickListener implements View.OnClickListener {

    final DatePickerDialog outer;

    CancelClickListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.cancel();
    }
}
