/*
 * Closes the given AgainstHistoryDialog when clicked; the dialog attaches it to its close button.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

  final AgainstHistoryDialog dialog;

  DismissClickListener(AgainstHistoryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
