/*
 * Pairs a display title with a display amount for one purchase row.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

public final class PriceOption {
    String title;
    String amount;

    public PriceOption(String title, String amount) {
        this.title = title;
        this.amount = amount;
    }
}
