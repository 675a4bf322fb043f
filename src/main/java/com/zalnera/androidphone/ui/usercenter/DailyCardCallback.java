/*
 * Loads one month's sign-in card for SignActivity, stores it in signRecord under its month key,
 * and sends 2453 so the handler redraws the counters and calendar. For the current month it then
 * either marks today as signed with 2457 or restores the sign button with 2456. Other months send
 * nothing more.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.account.MonthlyCardInfo;
import com.zalnera.android.data.model.account.RequestHelper;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

import java.util.Date;

class DailyCardCallback implements AsyncLoadCallback {

    final SignActivity activity;
    /**
     * A year-month key, compared with RequestHelper.getCurrentYearMonth and used as the key in
     * signRecord.
     */
    final String date;

    private MonthlyCardInfo records = null;

    DailyCardCallback(SignActivity signActivity, String date) {
        this.activity = signActivity;
        this.date = date;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(2455);
    }

    @Override
    public void loadInBackground(String cookie) {
        records = DataService.get(this.activity).getDailyCardRecords(date);
    }

    @Override
    public void onLoadFinished(String cookie) {
        if (records != null) {
            String card = records.getCardMap();
            if (card != null) {
                activity.signRecord.put(date, card);

                activity.handler.sendEmptyMessage(2453);

                Date now = new Date();
                // The card holds one character per day, and today's index is the day of month
                // minus one: on the 5th, character 4 is checked, and '1' means already signed.
                if (date.equals(RequestHelper.getCurrentYearMonth()) && card.charAt(now.getDate() - 1) == '1') {
                    // 表示已经签到
                    activity.handler.sendEmptyMessage(2457);
                    return;
                }
            }
        }
        // 没签到的时候，恢复签到按钮
        if (date.equals(RequestHelper.getCurrentYearMonth()))
            this.activity.handler.sendEmptyMessage(2456);
    }

}
