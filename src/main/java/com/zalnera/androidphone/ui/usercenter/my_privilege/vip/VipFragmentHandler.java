/*
 * Reacts to PriceLoadTask's messages. Code 0 shows the loaded prices; code 1 hides the loading
 * view and sets the empty view on the list. Other codes are ignored, and so is any message that
 * arrives while the fragment has no activity.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VipFragmentHandler extends Handler {
    final VipFragment fragment;

    VipFragmentHandler(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.fragment.activity != null) {
            switch (msg.what) {
            case 0:// prices显示
                fragment.showPrices();
                break;
            case 1:// 无法获取价格列表
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setEmptyView(fragment.emptyView);
                break;
            }
        }
    }
}
