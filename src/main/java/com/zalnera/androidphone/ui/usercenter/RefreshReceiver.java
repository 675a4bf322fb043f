/*
 * Broadcast receiver that reloads the user info fragment's template container each time its
 * broadcast arrives, and does nothing while that container does not exist yet.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * 刷新广播接收器
 */
class RefreshReceiver extends BroadcastReceiver {

    final UserInfoFragment outer;

    RefreshReceiver(UserInfoFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (outer.templateContainer != null) {
            outer.templateContainer.refresh();
        }
    }
}
