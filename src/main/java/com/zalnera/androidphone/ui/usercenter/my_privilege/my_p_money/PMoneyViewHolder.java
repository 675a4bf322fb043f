/*
 * Holds the views of one option row and links its buy button to a purchase. create either inflates
 * a new row through PMoneyListAdapter's static inflater and tags it with the holder, or takes the
 * holder from a recycled view's tag. Either way it records the row position, which performBuy
 * later uses to pick a value from PMoneyData.pointValues.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.LoginGuard;
import com.zalnera.androidphone.utils.PayType;
import com.zalnera.androidphone.utils.PurchaseHandler;

import java.util.List;

class PMoneyViewHolder {
    View itemView;
    private TextView moneyText;
    private TextView priceText;
    private TextView buyText;
    private int position;

    private PMoneyViewHolder() {}

    public static PMoneyViewHolder create(int position, View view, LoginGuard callback) {
        PMoneyViewHolder holder = null;
        if (view == null) {
            if (PMoneyListAdapter.inflater != null) {
                View itemView = PMoneyListAdapter.inflater.inflate(R.layout.my_p_money_list_adapter, null);
                if (itemView == null)
                    return holder;
                holder = new PMoneyViewHolder();
                holder.itemView = itemView;
                holder.moneyText = (TextView) itemView.findViewById(R.id.p_money);
                holder.priceText = (TextView) itemView.findViewById(R.id.p_price);
                holder.buyText = (TextView) itemView.findViewById(R.id.buy);
                // The listener is attached only when the row is first inflated, and it keeps this
                // holder. On reuse it therefore reads the position updated below.
                holder.bindClick(callback);
                itemView.setTag(holder);
            }
        } else {
            holder = (PMoneyViewHolder) view.getTag();
        }
        holder.position = position;
        return holder;
    }

    private void bindOption(PriceOption option) {
        if (option != null) {
            moneyText.setText(option.title);
            priceText.setText(option.amount);
        }
    }

    public void bind(int position, List<PriceOption> options) {
        // A position past the end of the list leaves the texts as they were.
        if (options != null && options.size() > position) {
            bindOption(options.get(position));
        }
    }

    /**
     * //检查支付，是否登录
     */
    private void bindClick(LoginGuard callback) {
        buyText.setOnClickListener(new PMoneyClickListener(this, callback));
    }

    /**
     * 执行购买
     */
    final void performBuy() {
        int[] pvalues = PMoneyData.pointValues;
        if (pvalues != null && pvalues.length > position) {
            int p = pvalues[position];
            // Zero values are skipped. Otherwise PurchaseHandler, built on the adapter's static
            // activity, pays p with PayType.ALIPAY, so position 0 pays 6 and position 1 pays 30.
            if (p != 0) {
                new PurchaseHandler(PMoneyListAdapter.activity, BuyType.P_MOENY).pay(p, PayType.ALIPAY);
            }
        }
    }

}
