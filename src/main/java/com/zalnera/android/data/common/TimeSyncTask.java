/*
 * Fetches the server time once over HTTP and writes the result into TimeSync's shared static
 * fields.
 */
package com.zalnera.android.data.common;

import android.os.SystemClock;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class TimeSyncTask implements Runnable {

	@Override
	public void run() {
		try {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("User-Agent", NetworkUtils.USER_AGENT);
			String timeString = HttpUtils.httpGet("http://time.videoservice.example/", "", headers).getData();
			// Drops any fractional part, so 1500.25 becomes 1500; the index > 0 test leaves a
			// string that starts with a dot unchanged.
			int index = timeString.indexOf(".");
			if (index > 0) timeString = timeString.substring(0, index);
			long serverSeconds = ParseUtil.parseLong(timeString);
			// A non-positive parse result counts as a failure, so syncing is cleared and
			// syncServerTime can try again.
			if (serverSeconds <= 0) {
				TimeSync.syncing = false;
			} else {
				TimeSync.serverTimeMillis = serverSeconds * 1000;
				// Records the elapsed clock at the same moment, so getServerTimeSeconds can add
				// the time that has passed since.
				TimeSync.syncElapsedMillis = SystemClock.elapsedRealtime();
			}
		} catch (Exception e) {
			// Any exception resets syncing, so a later syncServerTime call can start another
			// attempt.
			TimeSync.syncing = false;
		}
	}

}
