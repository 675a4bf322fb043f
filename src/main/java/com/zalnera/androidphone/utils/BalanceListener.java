/*
 * Passes the result of a balance request back to its PMoneyLoader: failures go to onBalanceError
 * and response bodies go to onResponse for parsing.
 */
package com.zalnera.androidphone.utils;

import com.zalnera.android.util.HttpPoster;

class BalanceListener extends HttpPoster.PostListener {
    final PMoneyLoader loader;

    BalanceListener(PMoneyLoader loader) {
        this.loader = loader;
    }

    public void onFail(Throwable tr) {
        super.onFail(tr);
        this.loader.onBalanceError(tr);
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        this.loader.onResponse(response);
    }
}
