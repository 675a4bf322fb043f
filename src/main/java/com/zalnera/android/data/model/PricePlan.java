/*
 * A purchasable plan with a price, an original price and a duration. toBundle exports the duration
 * converted to whole months, together with the detail id and price code, as string extras.
 * getUnitName turns a unit code into its display word.
 */
package com.zalnera.android.data.model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 价格对象
 *
 */
public class PricePlan implements Serializable {
    /**
     * 价格code
     */
    public String priceCode;
    /**
     * 时长
     */
    public int duration;
    /**
     * 服务周期单位，小时:0, 天:1, 月:2, 年:3
     */
    public int durationUnit;
    /**
     * 定价id
     */
    public String detailId;
    public float price;
    /**
     * 会员价格产品原价
     */
    public float originalPrice;


    // the unit is taken from the field, the durationUnit parameter is not used
    public int toMonths(int duration, int durationUnit) {
        // Integer division truncates. Example: 48 hours gives 48/24/30 = 0, 45 days gives 1, and 2
        // years gives 24. Unit 2 and any unknown unit return the duration unchanged.
        int months = duration;
        switch (this.durationUnit) {
            case 0:
                months = months / 24 / 30;
                break;
            case 1:
                months = months / 30;
                break;
            case 3:
                months = months * 12;
                break;
        }
        return months;
    }

    /**
     * An unlisted code keeps the default "月"; Integer.MAX_VALUE maps to its own label.
     */
    public String getUnitName(int durationUnit) {
        String name = "月";
        switch (durationUnit) {
            case 0:
                name = "小时";
                break;
            case 1:
                name = "天";
                break;
            case 2:
                name = "个月";
                break;
            case 3:
                name = "年";
                break;
            case 2147483647:
                name = "手机话费包月";
                break;
        }
        return name;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        // Months are put as a string, so receivers must read them with getString.
        b.putString("months", "" + toMonths(duration, durationUnit));
        b.putString("pricedetailid", detailId);
        b.putString("pricecode", priceCode);
        return b;
    }
}
