/*
 * Fetches the credit-point records on a background thread and posts them to the fragment's
 * handler. It sends code 17 with the list, or code 16 with a message string when the fetch returns
 * null, so any toast comes from CreditRecordHandler.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.account.UserInfo;

import java.util.ArrayList;

class CreditRecordLoader implements Runnable {
    final CreditRecordFragment fragment;
    CreditRecordLoader(CreditRecordFragment creditRecordFragment) {
        this.fragment = creditRecordFragment;
    }

    @Override
    public void run() {
        ArrayList<UserInfo> list = DataService.get(fragment.context).getCreditPointRecords();
        if (list == null) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(16, "没有积分记录"));
        } else {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(17, list));
        }
    }
}
