/*
 * Click handler that closes the dialog-style activity with RESULT_CANCELED and a null data Intent,
 * so the caller's onActivityResult receives a cancel.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class ActivityCancelListener implements android.view.View.OnClickListener {

  final SimpleDialogActivity activity;

  ActivityCancelListener(SimpleDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setResult(Activity.RESULT_CANCELED, null);
    activity.finish();
  }

}
