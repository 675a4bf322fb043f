/*
 * Cancel button handler: it calls onCancel on the dialog's clickListener when one is set, then
 * always dismisses the dialog.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class SimpleDialogNegativeListener implements android.view.View.OnClickListener {

  final SimpleDialog dialog;

  SimpleDialogNegativeListener(SimpleDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.clickListener != null) {
      dialog.clickListener.onCancel();
    }
    dialog.dismiss();
  }

}
