/*
 * Background task that refreshes the signed-in user's grade and points. It reads the stored
 * username and token, fetches grade info with a request and writes each field into the host's
 * store. On success it marks a sync as pending. Then it notifies every queued LoginCallback of the
 * outcome and empties the queue.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.account2.UserGradeInfo;
import com.zalnera.android.data.account2.UserGradeRequest;

import java.util.Iterator;

class UserGradeRefresher implements Runnable {
    final UserBillingManager host;

    UserGradeRefresher(UserBillingManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        boolean success = false;
        boolean fetched = false;
        // With no stored username nothing is fetched and success stays false, but the waiting
        // callbacks are still told false.
        if (!TextUtils.isEmpty(AccountPreferences.getUsername(this.host.context))) {
            AccountRequest accountRequest;
            (accountRequest = new AccountRequest(this.host.context)).token = AccountPreferences.getLoginToken(this.host.context);
            accountRequest.username = AccountPreferences.getUsername(this.host.context);
            UserGradeRequest gradeRequest = new UserGradeRequest(accountRequest);

            // An exception or a null result leaves fetched false. Errors are swallowed here, so
            // the notification step below always runs.
            try {
                UserGradeInfo gradeInfo;
                if ((gradeInfo = gradeRequest.fetchGradeInfo()) != null) {
                    this.host.putStoredValue("user_grade", gradeInfo.grade);
                    this.host.putStoredValue("user_credit", gradeInfo.credit);
                    this.host.putStoredValue("gradeEnd", gradeInfo.gradeEnd);
                    this.host.putStoredValue("gradeBegin", gradeInfo.gradeBegin);
                    this.host.putStoredValue("grade_medal", gradeInfo.gradeMedal);
                    this.host.putStoredValue("today_obtain_credit", gradeInfo.todayObtainCredit);
                    // Both point counts are turned into strings by concatenation before they are
                    // stored.
                    this.host.putStoredValue("total_points", "" + gradeInfo.totalPoints);
                    this.host.putStoredValue("avilable_points", "" + gradeInfo.availablePoints);
                    fetched = true;
                }
            } catch (Exception e) {
            }

            success = fetched;
        }

        if (success) {
            this.host.setSyncPending(true);
        }

        // The host's listenerRegistered flag is reset whether or not the fetch succeeded.
        this.host.listenerRegistered = false;
        if (!this.host.listeners.isEmpty()) {

            // The for-header does all the work: each callback gets the result as the iterator
            // advances, and the loop body is empty.
            for (Iterator iterator = this.host.listeners.iterator(); iterator.hasNext(); ((LoginCallback) iterator.next()).onUserInfoChanged(success)) {
                ;
            }

            // Clearing afterwards means each queued callback hears about exactly one refresh.
            this.host.listeners.clear();
        }

    }
}
