/*
 * Handler on the given looper: message 0, which LoadHistoryTask sends after applying channel
 * updates, reloads the adapter; any other code is ignored.
 */
package com.zalnera.androidphone.ui.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {
   final VideoHistoryAdapter adapter;

   MainThreadHandler(VideoHistoryAdapter adapter, Looper looper) {
      super(looper);
      this.adapter = adapter;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         this.adapter.reload();
         return;
      default:
      }
   }
}
