/*
 * Holds the text views of one price row; VipPriceAdapter keeps it in the row's tag.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.widget.TextView;

class PriceViewHolder {
    TextView priceText;
    TextView unitText;
    TextView tipsText;
    TextView buyButton;

    PriceViewHolder() {
    }
}
