/*
 * Confirm button handler: it calls onConfirm on the dialog's clickListener when one is set, then
 * always dismisses the dialog.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class SimpleDialogPositiveListener implements android.view.View.OnClickListener {
  
  final SimpleDialog dialog;

  SimpleDialogPositiveListener(SimpleDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.clickListener != null) {
      dialog.clickListener.onConfirm();
    }
    dialog.dismiss();
  }

}
