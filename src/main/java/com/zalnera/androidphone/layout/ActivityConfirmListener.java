/*
 * Click handler that finishes the dialog-style activity with RESULT_OK and a null data Intent, so
 * the caller learns only that the user confirmed.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class ActivityConfirmListener implements android.view.View.OnClickListener {

  final SimpleDialogActivity activity;

  ActivityConfirmListener(SimpleDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setResult(Activity.RESULT_OK, null);
    activity.finish();
  }

}
