/*
 * Loads one day's card records for ReSignActivity through DataService in the background. When the
 * load finishes, the card map is stored in activity.signRecord under the date and message 2454 is
 * sent, which makes the handler redraw the cards. A failed load sends 2455.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.account.MonthlyCardInfo;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

class DailyCardRecordsTask implements AsyncLoadCallback {

    private MonthlyCardInfo records;
    final ReSignActivity activity;
    final String date;

    DailyCardRecordsTask(ReSignActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(2455);
    }

    @Override
    public void loadInBackground(String token) {
        records = DataService.get(activity).getDailyCardRecords(date);
    }

    @Override
    public void onLoadFinished(String token) {
        // A null record or null card map sends no message, so the calendar is left unchanged.
        if (records != null) {
            String cardMap = records.getCardMap();
            if (cardMap != null) {
                activity.signRecord.put(date, cardMap);
                activity.handler.sendEmptyMessage(2454);
            }
        }
    }
}
