/*
 * Wires the option list into a ListView. On construction it loads PMoneyData from the activity and
 * sets a PMoneyListAdapter, given the options and the login guard, as the list's adapter. It
 * exposes nothing else, so building the controller is its whole job.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.widget.ListView;

import com.zalnera.androidphone.utils.LoginGuard;

/**
 * 百分点控制器
 * 
 */
public class PMoneyListController {
    private final Activity activity;
    private final ListView listView;
    private PMoneyData priceData;
    private LoginGuard callback;

    public PMoneyListController(Activity activity, ListView listView, LoginGuard callback) {
        this.activity = activity;
        this.listView = listView;
        this.callback = callback;
        bindAdapter(this.activity);
    }

    private void bindAdapter(Activity activity) {
        priceData = new PMoneyData(activity);
        PMoneyListAdapter adapter = new PMoneyListAdapter(activity, priceData.getOptions(), callback);
        listView.setAdapter(adapter);
    }

}
