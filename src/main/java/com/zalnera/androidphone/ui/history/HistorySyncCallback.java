/*
 * Ignores the boolean: on every sync result, success or failure, it asks the activity to refresh
 * its list.
 */
package com.zalnera.androidphone.ui.history;

class HistorySyncCallback implements HistoryCallback {
   final HistoryActivity activity;

   HistorySyncCallback(HistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean result) {
      this.activity.refreshList();
   }
}
