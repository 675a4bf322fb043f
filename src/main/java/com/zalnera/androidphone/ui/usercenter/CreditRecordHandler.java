/*
 * Receives results from CreditRecordLoader and from the network check in CreditRecordFragment, and
 * applies them to the fragment's views. Code 16 shows its object as a toast, and code 17 replaces
 * the adapter's records.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.account.UserInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

class CreditRecordHandler extends Handler {

    final CreditRecordFragment fragment;
    CreditRecordHandler(CreditRecordFragment creditRecordFragment) {
        this.fragment = creditRecordFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so every message ends the refresh and load-more states and hides
        // the progress bar, whatever its code.
        if (fragment.listView != null) {
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
        }
        fragment.refreshing = false;
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 16:
                ToastUtil.showShortMsg(fragment.context, "" + msg.obj);
                break;
            case 17:
                // A null or non-ArrayList payload is treated as a network error; otherwise the
                // list is cast, unchecked, to UserInfo elements.
                if ((msg.obj == null) || !(msg.obj instanceof ArrayList)) {
                    ToastUtil.showShortMsg(fragment.context, R.string.network_err);
                } else {
                    fragment.adapter.setRecords((ArrayList<UserInfo>) msg.obj);
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
