/*
 * Builds the purchase options from the fixed pointValues array and three format strings in the app
 * resources. It makes one PriceOption per value in the same order, so each option's index matches
 * its value's index.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.Context;

import com.zalnera.androidphone.nubia.R;

/**
 * pmoney list button text data
 * 
 * 
 */
public class PMoneyData {
    /**
     * Public, and read by PMoneyViewHolder at click time, so a row index maps straight to a value
     * here: row 1 buys 30.
     */
    public static final int[] pointValues = new int[] { 6, 30 };
    private PriceOption[] options;
    private String[] pointLabels;
    private String[] priceLabels;
    private String[] listLabels;

    public PMoneyData(Context activity) {
        load(activity);
    }

    public void load(Context activity) {
        String str_p = activity.getResources().getString(R.string.sport_p_money);
        String str_rmb = activity.getResources().getString(R.string.sport_rmb_money);
        String str = activity.getResources().getString(R.string.sport_p_money_list_str);
        int len = pointValues.length;
        pointLabels = new String[len];
        priceLabels = new String[len];
        listLabels = new String[len];
        options = new PriceOption[len];
        for (int i = 0; i < len; i++) {
            pointLabels[i] = String.format(str_p, pointValues[i]);
            priceLabels[i] = String.format(str_rmb, pointValues[i]);
            // The list format receives the same value twice.
            listLabels[i] = String.format(str, pointValues[i], pointValues[i]);
            options[i] = new PriceOption(pointLabels[i], priceLabels[i]);
        }
    }

    public PriceOption[] getOptions() {
        return options;
    }

}
