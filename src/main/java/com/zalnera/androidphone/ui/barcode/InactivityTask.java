/*
 * Background task that waits five minutes and then finishes the timer's activity. If the wait is
 * interrupted, as cancel(true) does, it returns without finishing anything.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Sleeps for five minutes, then finishes the timer's activity.
 */
final class InactivityTask extends AsyncTask<Object, Object, Object> 
{
	final InactivityTimer timer;
	
	InactivityTask(InactivityTimer timer) 
	{
		this.timer = timer;
	}

	protected Object doInBackground(Object ... objects) 
	{
		try 
		{
			// Blocks the executor's worker thread, not the UI thread; 1000 × 60 × 5 = 300000 ms.
			Thread.sleep(1000L * 60 * 5);
			Log.i(InactivityTimer.TAG, "Finishing activity due to inactivity");
			this.timer.activity.finish();
		}
		catch (InterruptedException e) {}

		return null;
	}

}
