/*
 * Runs one history sync on its own thread and reports a boolean to a HistoryCallback on the main
 * thread. run() syncs only when a context, a non-empty user name and a logged-in account are all
 * present. It then passes SyncDao and the source name ("Recent" by default) to SyncThread.sync;
 * otherwise it reports false.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.sync.SyncThread;

public class HistorySyncTask extends Thread {
   HistoryCallback listener = null;
   private Context context = null;
   private String sourceName = "";
   private String userName = "";

   public HistorySyncTask(Context context, String userName, HistoryCallback listener) {
      this(context, userName, "Recent", listener);
   }

   public HistorySyncTask(Context context, String userName, String sourceName, HistoryCallback listener) {
      this.context = context;
      this.listener = listener;
      this.userName = userName;
      this.sourceName = sourceName;
   }

   private void notifyResult(boolean result) {
      // Without a listener or a context the result is dropped. Otherwise a Handler on the main
      // looper posts it, so onResult never runs on this thread.
      if(this.listener != null && this.context != null) {
         Handler messageHandler = new Handler(this.context.getMainLooper());
         messageHandler.post(new HistoryResultRunnable(this, result));
      }

   }

   @Override
   public void run() {
      if(this.context != null && !TextUtils.isEmpty(this.userName) && AccountPreferences.getLogin(this.context)) {
         SyncDao tracking = SyncDao.getInstance(this.context);
         SyncThread syncThread = new SyncThread(this.context, this.userName, false);
         this.notifyResult(syncThread.sync(tracking, this.sourceName));
      } else {
         this.notifyResult(false);
      }

   }
}
