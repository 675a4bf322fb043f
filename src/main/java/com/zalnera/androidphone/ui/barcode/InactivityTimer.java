/*
 * Keeps at most one pending inactivity task, which finishes the activity after five minutes. Each
 * reset cancels the pending task before starting a new one on the executor, so only one countdown
 * runs at a time. onPause cancels the countdown and unregisters the battery receiver, and onResume
 * registers it again and restarts the countdown, so the two must be called in pairs.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalnera.androidphone.ui.barcode.common.executor.TaskExecutor;
import com.zalnera.androidphone.ui.barcode.common.executor.TaskExecutorBuilder;

/**
 * Finishes an activity after a period of inactivity.
 */
final class InactivityTimer {

  static final String TAG = InactivityTimer.class.getSimpleName();

  final Activity activity;
  private final BroadcastReceiver batteryReceiver;
  private final TaskExecutor scheduler;
  private InactivityTask inactivityTask;

  InactivityTimer(Activity activity){
    this.activity = activity;
    scheduler = new TaskExecutorBuilder().build();
    batteryReceiver = new CountListener(this);
    resetTimer();
  }

  /**
   * cancel(true) interrupts the task's sleep, so it ends early without finishing the activity; it
   * is synchronized with resetTimer so the field is not swapped mid-cancel.
   */
  final synchronized void cancelInactivityTask(){
    if (inactivityTask != null) {
      inactivityTask.cancel(true);
      inactivityTask = null;
    }
  }

  synchronized void resetTimer(){
    cancelInactivityTask();
    inactivityTask = new InactivityTask(this);
    scheduler.execute(inactivityTask);
  }

  public void onPause(){
    cancelInactivityTask();
    // Unregistering a receiver that is not registered throws IllegalArgumentException, so onPause
    // must follow a matching onResume.
    activity.unregisterReceiver(batteryReceiver);
  }

  public void onResume(){
    activity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    resetTimer();
  }

  /**
   * Only cancels; the countdown starts again on the next resetTimer or onResume.
   */
  void onActivity()
  {
    cancelInactivityTask();
  }

}
