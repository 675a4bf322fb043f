/*
 * Receives the order-list reply for PMoneyFragment and updates the fragment's package-visible
 * state.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;

import com.zalnera.android.util.HttpPoster.PostListener;
import com.zalnera.android.util.LogUtils;

/**
 * Listener of getting user's purchase records.
 */
class OrderListListener extends PostListener {

    OrderListListener(PMoneyFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onFail(Throwable ex) {
        fragment.loadingView.setVisibility(View.GONE);
        LogUtils.error("http://api.orders.example/order/list", ex);
        fragment.loadingMore = false;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        // The first reply builds the list. Once an adapter exists, parseFirstPage returns false
        // and the reply is merged by appendRecords instead.
        if (!fragment.parseFirstPage(response)) {
            fragment.appendRecords(response);
        }
        fragment.loadingView.setVisibility(View.GONE);
        // Cleared on both success and failure, so the next page request starts from a settled
        // state.
        fragment.loadingMore = false;
    }

    final PMoneyFragment fragment;
}
