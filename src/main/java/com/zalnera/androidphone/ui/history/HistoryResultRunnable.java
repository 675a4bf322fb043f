/*
 * Posted by HistorySyncTask to the main looper, where it passes the stored result to that task's
 * listener.
 */
package com.zalnera.androidphone.ui.history;

class HistoryResultRunnable implements Runnable {
   final HistorySyncTask owner;
   final boolean result;

   HistoryResultRunnable(HistorySyncTask owner, boolean result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public void run() {
      this.owner.listener.onResult(this.result);
   }
}
