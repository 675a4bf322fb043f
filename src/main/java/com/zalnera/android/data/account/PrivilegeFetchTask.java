/*
 * Runs on ThreadPool after login. It loads the privilege list for the username through DataService
 * and passes it to AccountManager.applyPrivileges, which sets the noad and ugsup flags. Any
 * exception is only logged, so the flags keep their earlier values.
 */
package com.zalnera.android.data.account;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account2.Privilege;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

final class PrivilegeFetchTask implements Runnable {

    final Context context;
    final String username;

    PrivilegeFetchTask(Context context, String username) {
        this.context = context;
        this.username = username;
    }

    @Override
    public void run() {
        try {
            // A null or empty list also leaves the flags as they were.
            ArrayList<Privilege> privileges = DataService.get(context).getPrivilegeList(username);
            AccountManager.applyPrivileges(context, privileges);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
