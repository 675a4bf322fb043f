/*
 * Binds one price plan to a row's views and buy button. The text binders write the plan's
 * duration, original price and price into the given views, and each skips when the plan or the
 * view is null. A buy click goes through VipBuyClickListener, which checks login and then calls
 * bindPrice to pay for the plan with PayType.ALIPAY through PurchaseHandler.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.PricePlan;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.LoginGuard;
import com.zalnera.androidphone.utils.PayType;
import com.zalnera.androidphone.utils.PurchaseHandler;

/**
 * 会员价格管理控制器
 * 
 */
public class VipPriceController {
    private static int selectedIndex = -1;
    private final Activity activity;
    final LoginGuard loginHelper;
    final PricePlan price;

    public VipPriceController(Activity activity, PricePlan price) {
        this.activity = activity;
        this.price = price;
        // Every controller gets its own login guard, and VipBuyClickListener reads it directly.
        this.loginHelper = new LoginGuard(activity);
    }

    public void bindBuyButton(Button buyButton) {
        buyButton.setOnClickListener(new VipBuyClickListener(this));
    }

    public void bindPrice() {
        purchase(this.price);
    }

    protected void purchase(PricePlan info) {
        PurchaseHandler ph = new PurchaseHandler(this.activity);
        ph.payWithParams(info, PayType.ALIPAY);
    }

    public void bindPriceText(TextView timeText) {
        // The duration number is joined to the unit name, from the plan's getUnitName for
        // durationUnit, with no space between them.
        if (this.price != null && timeText != null)
            timeText.setText(price.duration + price.getUnitName(price.durationUnit));
    }

    public void bindSaveMoney(TextView saveMoney) {
        if (this.price != null && saveMoney != null) {
            String save_pre = this.activity.getString(R.string.save_money);
            String savestr = String.format(save_pre, price.originalPrice);
            saveMoney.setText(savestr);
        }

    }

    public void bindAmount(TextView amountText) {
        if (this.price != null && amountText != null) {
            String amount = String.format(activity.getString(R.string.price_amount), price.price);
            amountText.setText(amount + "  ");
        }
    }
}
