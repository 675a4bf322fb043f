/*
 * List adapter for the price options. It reads the activity's priceList directly and draws each
 * plan as a formatted price button. The current choice lives in the activity's priceSelected flag
 * and priceBundle, which PriceClickListener writes. Every bind first applies the unselected style
 * and then restyles only the row whose position matches the bundle.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.PricePlan;
import com.zalnera.androidphone.nubia.R;

class PriceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    final RewardActivity activity;   public PriceAdapter(RewardActivity rewardactivity, Context context)
    {
                super();
           activity = rewardactivity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 when the list is null or empty, so no rows are shown.
     */
    public int getCount() {
        int i = 0;

        if(activity.priceList != null && activity.priceList.size() > 0)
             i = activity.priceList.size();
          return i;
    }

    public Object getItem(int i) {
        Object item = null;
        if(activity.priceList != null && activity.priceList.size() > 0)
             item = activity.priceList.get(i);
          return item;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        PriceViewHolder priceviewholder;
        // A new row is inflated only when no recycled view is offered. Its holder is stored as the
        // tag, so later binds skip findViewById.
        if(convertView == null)
        {
            priceviewholder = new PriceViewHolder(activity);
            convertView = inflater.inflate(R.layout.reward_price_listview_item, null);
            priceviewholder.priceView = (TextView)convertView.findViewById(R.id.reward_price);
            convertView.setTag(priceviewholder);
        } else
        {
            priceviewholder = (PriceViewHolder)convertView.getTag();
        }
        if(activity.priceList != null && position < activity.priceList.size())
        {
            final PricePlan priceItem = activity.priceList.get(position);
            priceviewholder.priceView.setText(PriceFormatter.formatPrice(priceItem.price));
            // The default colour and background are set on every bind, because a recycled view may
            // still carry the selected style from another position.
            priceviewholder.priceView.setTextColor(context.getResources().getColor(R.color.detail_yellow));
            priceviewholder.priceView.setBackgroundResource(R.drawable.reward_price_btn);
            priceviewholder.priceView.setOnClickListener(new PriceClickListener(this, position, priceItem, priceviewholder));
        }
        // For example, after the second plan is tapped the bundle holds position 1, so only row 1
        // turns white on the selected background.
        if(activity.priceSelected && position == activity.priceBundle.getInt("position"))
        {
            priceviewholder.priceView.setTextColor(context.getResources().getColor(R.color.white));
            priceviewholder.priceView.setBackgroundResource(R.drawable.reward_price_btn_selected);
        }
        return convertView;
    }




}
