package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

/**
 *         我的购买记录适配器
 */
public class MyBuyFilmsListAdapter extends TemplateAdapter<OrderItem> {

    /**
     * The holder's records are static, so each new adapter overwrites them for all instances. With
     * a null context the inflater stays null.
     */
    public MyBuyFilmsListAdapter(Activity context, List<OrderItem> records) {
        super(records);
        BuyRecordViewHolder.records = records;
        activity = context;
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyRecordViewHolder holder = BuyRecordViewHolder.create(convertView, position, inflater);
        View result = null;
        if (holder != null) {
            holder.bind(position, datas);
            result = holder.rootView;
        }
        // May return null when the adapter has no inflater, because no holder can be made then.
        return result;
    }

    LayoutInflater inflater;
    private Activity activity;

}
