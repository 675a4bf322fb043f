/*
 * Forwards each broadcast as message 2 to AppMustListFragment's handler. FragmentHandler rebinds
 * only if the adapter exists by then.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app installed or removed, or a download notice: the rows' buttons are rebound.
 */
class FragmentPackageReceiver extends BroadcastReceiver {
    final AppMustListFragment fragment;

    FragmentPackageReceiver(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handler.sendEmptyMessage(2);
    }
}
