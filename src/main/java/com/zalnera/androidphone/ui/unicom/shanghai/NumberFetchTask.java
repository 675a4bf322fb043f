/*
 * Runs off the UI thread to resolve the phone number behind a redirect URL. It downloads the page
 * and passes the body to UnicomBillingHelper for parsing. On an accepted result it stores the
 * number, the raw parse content and the WAP URL in UnicomCache. A run then posts one message to
 * the activity's numberHandler: 1 after the values are saved, 0 for any other outcome, so the
 * handler on the UI thread decides how the screen ends.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import com.zalnera.android.data.unicom2.UnicomBillingHelper;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.data.unicom2.UnicomParseContentResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TelephonyUtils;

class NumberFetchTask implements Runnable {

    final String url;

    final ShangHaiUnicomNew activity;

    NumberFetchTask(ShangHaiUnicomNew activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        String str = null;

        try {
            str = HttpUtils.httpGet(url, null).getData();
            UnicomParseContentResult result = UnicomBillingHelper
                    .requestParseResult(UnicomCache.getWapItemDescription(activity.getApplicationContext()), 2,
                            str, "utf-8", 1,
                            TelephonyUtils.getDeviceId(activity.getApplicationContext()));

            // All four checks must pass; a null result or data, or any other result or action
            // code, falls through to the failure message.
            if (result != null && result.result == 1 && result.action == 2 && result.data != null) {
                String mob = result.data.mobile;
                com.zalnera.android.util.LogUtils.error("number:" + mob);
                UnicomCache.saveMob(activity.getApplicationContext(), mob, "");
                UnicomCache.saveParseContent(activity.getApplicationContext(), result.rawContent);
                UnicomCache.saveWapUrl(activity.getApplicationContext(), result.data.wapUrl);
                // The return keeps the trailing failure message from also being sent; an exception
                // thrown anywhere above skips to that same failure message instead.
                activity.numberHandler.sendEmptyMessage(1);
                return;
            }

        } catch (Exception e) {
        }

        activity.numberHandler.sendEmptyMessage(0);
    }
}
