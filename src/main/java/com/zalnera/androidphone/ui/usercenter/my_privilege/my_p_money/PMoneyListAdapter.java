/*
 * Adapts an array of PriceOption items to rows built by PMoneyViewHolder, passing each holder the
 * LoginGuard.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.androidphone.utils.LoginGuard;

/**
 *         P币页面的商品列表适配器
 */
public class PMoneyListAdapter extends TemplateAdapter<PriceOption> {

    public PMoneyListAdapter(Activity activity, PriceOption[] priceOptions,
                             LoginGuard helper) {
        super(priceOptions);
        inflater = LayoutInflater.from(activity);
        // The inflater and activity are static, so each new adapter replaces them for every
        // instance and for any class in the package that reads them.
        PMoneyListAdapter.activity = activity;
        this.helper = helper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PMoneyViewHolder holder = PMoneyViewHolder.create(position, convertView,
                helper);
        holder.bind(position, datas);
        return holder.itemView;
    }

    static LayoutInflater inflater;
    static Activity activity;
    private LoginGuard helper;
}
