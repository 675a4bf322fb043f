/*
 * Holds one price row's views and its VipPriceController. create either inflates the layout
 * through VIPListAdapter's static inflater and tags the view with the holder, or takes the holder
 * from a recycled view's tag. It then binds the buy button to the controller for the current
 * position, so clicks act on the plan now shown. bind afterwards fills the price, saving and
 * duration texts from that controller.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.PricePlan;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

/**
 * 会员价格View视图支配器
 */
class VipPriceViewHolder {
    View itemView;
    VipPriceController controller;
    private TextView priceText;
    private TextView timeText;
    private Button buyButton;
    private TextView saveText;

    private VipPriceViewHolder() {}

    private VipPriceController createController(List<PricePlan> datas, int position) {
        // Returns null when the position is past the end of the list or the plan there is null.
        if (datas != null && datas.size() > position) {
            PricePlan price = datas.get(position);
            if (price != null)
                return new VipPriceController(VIPListAdapter.activity, price);
        }
        return null;
    }

    /**
     * A controller is made for the given position each time, whether the row is newly inflated
     * or recycled.
     */
    public static VipPriceViewHolder create(int position, View convertView, List<PricePlan> datas) {
        VipPriceViewHolder h = null;
        if (convertView == null) {
            h = new VipPriceViewHolder();
            View listItem = VIPListAdapter.inflater.inflate(R.layout.vip_price_adapter, null);
            h.itemView = listItem;
            h.timeText = (TextView) listItem.findViewById(R.id.time);
            h.priceText = (TextView) listItem.findViewById(R.id.price);
            h.saveText = (TextView) listItem.findViewById(R.id.save_price);
            h.buyButton = (Button) listItem.findViewById(R.id.buy);
            h.controller = h.createController(datas, position);
            h.controller.bindBuyButton(h.buyButton);
            listItem.setTag(h);
        } else {
            h = (VipPriceViewHolder) convertView.getTag();
            h.controller = h.createController(datas, position);
            // Setting a new listener replaces the one bound for the row's previous position.
            h.controller.bindBuyButton(h.buyButton);
        }
        return h;
    }

    final void bind() {
        // With no controller, the texts keep whatever a recycled row last showed.
        if (controller != null) {
            controller.bindAmount(priceText);
            controller.bindSaveMoney(saveText);
            controller.bindPriceText(timeText);
        }
    }

}
