/*
 * Adapter over the price plans. It keeps the inflater and activity in static fields for
 * VipPriceViewHolder and VipPriceController to use, and it remembers the holder of the last row it
 * built.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

/**
 * vip价格列表数据适配器
 * 
 */
public class VIPListAdapter extends TemplateAdapter<PricePlan> {
    static LayoutInflater inflater;
    static Activity activity;
    private VipPriceViewHolder viewHolder;

    public VIPListAdapter(Activity activity, List<PricePlan> prices) {
        super(prices);
        inflater = LayoutInflater.from(activity);
        VIPListAdapter.activity = activity;
    }

    /**
     * Returns the controller of whichever row getView handled last, or null before any row is
     * built.
     */
    public VipPriceController getPriceController() {
        return viewHolder == null ? null : viewHolder.controller;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The static inflater and activity must be set by the constructor before this runs.
        viewHolder = VipPriceViewHolder.create(position, convertView, this.datas);
        viewHolder.bind();
        return viewHolder.itemView;
    }
}
