/*
 * Loads the user's continuous sign-in record in the background and reports the outcome to
 * SignActivity through its handler. A returned record's month count goes into signedDays and code
 * 2452 is sent; a null record sends 2456, and a failed load sends 2455.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.account.MonthlyCardInfo;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

class ContinueCardCallback implements AsyncLoadCallback {

    final SignActivity activity;

    /**
     * Written by loadInBackground and read by onLoadFinished; null there means nothing came back,
     * which counts as an empty result.
     */
    private MonthlyCardInfo records = null;

    ContinueCardCallback(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(2455);
    }

    @Override
    public void loadInBackground(String cookie) {
        records = DataService.get(this.activity).getContinueCardRecords();
    }

    @Override
    public void onLoadFinished(String cookie) {
        if (records != null) {
            this.activity.signedDays = records.getMonth();
            this.activity.handler.sendEmptyMessage(2452);
        } else {
            this.activity.handler.sendEmptyMessage(2456);
        }
    }

}
