/*
 * Click handler for a linked row's unbind button. It reads the adapter's listener at click time,
 * so a listener set after the row was built still gets the request. A null listener is ignored.
 */
package com.zalnera.androidphone.ui.ms;

import android.view.View;

import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

/**
 * 解绑按钮监听器，用于调用解绑界面
 *
 * 
 */
class UnbindClickListener implements View.OnClickListener {

    final MsControlerExpandableListAdapter adapter;
    final DlnaDevice device;

    UnbindClickListener(MsControlerExpandableListAdapter adapter, DlnaDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onUnbindRequested(device);
        }
    }
}
