/*
 * Login web page that watches redirects. onCreate loads the URL held in UnicomCache, and when a
 * redirect matches the billing prefix the page hands it to a NumberFetchTask on the ThreadPool,
 * whose outcome comes back through numberHandler.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.OAuthActivity;

public class ShangHaiUnicomNew extends OAuthActivity {
    /**
     * Set on the first matching redirect so that later matches start no second fetch.
     */
    private boolean requested;
    /**
     * Package-visible so NumberFetchTask can post its result; it is created with the activity, so
     * its messages are handled on the main thread.
     */
    Handler numberHandler = new UnicomHandler(this);

    @Override
    protected boolean handleRedirect(String url) {
        boolean isRedirect = false;
        com.zalnera.android.util.LogUtils.error(url + " ~~~----");
        // The match ignores case because the URL is lowercased first; true is returned for every
        // match, even once a fetch is already running.
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http://billing.example/cusp")) {
            isRedirect = true;
            fetchNumber(url);
        }
        return isRedirect;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.unicom_login));
        loadUrl(UnicomCache.getWapKeyA(this));
    }

    private void fetchNumber(final String url) {
        if (!requested) {
            requested = true;
            ThreadPool.add(new NumberFetchTask(this, url));
        }
    }
}
