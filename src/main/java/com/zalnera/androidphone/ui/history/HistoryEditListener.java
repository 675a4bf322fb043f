/*
 * On click, passes the activity's pendingSync flag to its syncCallback; nothing happens when no
 * callback is set.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

class HistoryEditListener implements View.OnClickListener {
   final HistoryActivity activity;

   HistoryEditListener(HistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if(this.activity.syncCallback != null) {
         this.activity.syncCallback.onResult(this.activity.pendingSync);
      }

   }
}
