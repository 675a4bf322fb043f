/*
 * Background thread that fetches the price plans for one price code and tags each plan with that
 * code. It stores the list on the fragment and signals the fragment's handler: message 0 when
 * plans arrived, message 1 when the list is null or empty. The fragment is reached through a weak
 * reference each time it is used.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 价格列表数据加载线程
 * 
 */
class PriceLoadTask extends Thread {

    final VipFragment fragment;
    private final WeakReference<VipFragment> fragmentRef;
    private String priceCode;

    PriceLoadTask(VipFragment context, VipFragment outterCls, String priceCode) {
        this.fragment = context;
        this.fragmentRef = new WeakReference<VipFragment>(outterCls);
        this.priceCode = priceCode;
    }

    @Override
    public void run() {
        try {
            // Any exception, including a cleared reference, is logged. If the fragment is still
            // present, message 1 is sent so the loading view is replaced.
            ArrayList<PricePlan> list = DataService.get(this.fragmentRef.get().getActivity()).getPriceLists(priceCode).items;
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    // Each plan is stamped before the list is published, so the fragment never
                    // sees plans without their code.
                    list.get(i).priceCode = priceCode;
                }
                // prices is set before message 0 is sent because the handler's showPrices reads it
                // on the main thread.
                this.fragmentRef.get().prices = list;
                this.fragmentRef.get().handler.sendEmptyMessage(0);
            } else {
                this.fragmentRef.get().handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
            VipFragment f = this.fragmentRef.get();
            if (f != null) {
                f.handler.sendEmptyMessage(1);
            }
        }
    }

}
