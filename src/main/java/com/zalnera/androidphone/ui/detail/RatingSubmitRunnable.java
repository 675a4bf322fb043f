/*
 * Sends a rating score for the listener's channel as a GET request to a fixed endpoint. The
 * request carries the device UUID, the URL-encoded username when logged in, and the parameters
 * from addBipParam appended at the end.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;

import java.net.URLEncoder;

class RatingSubmitRunnable implements Runnable {
    final RatingClickListener parent;
    final int score;
    final Context context;

    RatingSubmitRunnable(RatingClickListener ratingClickListener, int score, Context context) {
        parent = ratingClickListener;
        this.score = score;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String deviceKey = UUIDDatabaseHelper.getInstance(context).getUUID();
            // Logged-out users send an empty username.
            String username = "";
            if (AccountPreferences.getLogin(context)) {
                username = URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8");
            }
            // Any failure, including encoding or network errors, is discarded and the user is not
            // told; the success toast has already been shown.
            HttpUtils.httpGet("http://scorev2.example/1/1.html",
                    String.format("sc=%s&cid=%s&uid=%s&username=%s", score, parent.channelId, deviceKey, username)
                            + DataCommon.addBipParam(context));
        } catch (Exception e) {
        }
    }
}
