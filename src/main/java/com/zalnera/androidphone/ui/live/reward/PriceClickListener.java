/*
 * Click handler for one price button. It stores the chosen plan in the activity's priceBundle,
 * highlights the button, and redraws the list so only this row stays selected.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.view.View;

import com.zalnera.android.data.model.PricePlan;
import com.zalnera.androidphone.nubia.R;

class PriceClickListener implements View.OnClickListener{

    final PriceAdapter adapter;
    final int position;
    final PricePlan priceItem;
    final PriceViewHolder holder;

    PriceClickListener(PriceAdapter adapter,int position,PricePlan priceItem,PriceViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.priceItem = priceItem;
        this.holder = holder;
    }
    public void onClick(View view)
    {
        adapter.activity.priceSelected = true;
        adapter.activity.priceBundle.clear();
        adapter.activity.priceBundle.putInt("position", position);
        // The price is kept as text made from the double, so a plan of 9.0 is stored as "9.0", not
        // the formatted "9".
        adapter.activity.priceBundle.putString("price", (new StringBuilder()).append(priceItem.price).toString());
        adapter.activity.priceBundle.putString("detailId", priceItem.detailId);
        holder.priceView.setBackgroundResource(R.drawable.reward_price_btn_selected);
        adapter.notifyDataSetChanged();
    }
}
