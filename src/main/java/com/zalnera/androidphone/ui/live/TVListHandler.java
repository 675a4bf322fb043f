/*
 * Turns LiveListLoadTask messages into fragment callbacks on the handler's looper. what 0
 * increments currentPage and calls onLoadSuccess with the list, what 1 calls onLoadFailed, and
 * other codes are ignored.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ScheduleItem;

import java.util.ArrayList;

class TVListHandler extends Handler {
    final TVListFragment owner;

    TVListHandler(TVListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                ArrayList<ScheduleItem> result = (ArrayList<ScheduleItem>) msg.obj;
                // Incremented before onLoadSuccess, which resets it to 1 on a refresh.
                owner.currentPage++;
                owner.onLoadSuccess(result);
                break;
            }
            case 1: {
                owner.onLoadFailed();
                break;
            }
        }
    }
}
