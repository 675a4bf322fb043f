/*
 * Three VIP packages, each pairing a code string with a length in months; only the code has a
 * getter.
 */
package com.zalnera.androidphone.ui.vip;

public enum VipPeriod {
    CHANNEL_MVIP_3("2365", 3),//包3个月
    CHANNEL_MVIP_6("2404", 6),//包半年
    CHANNEL_MVIP_12("2405", 12);//包一年
    private String code;
    private int months;

    private VipPeriod(String code, int months) {
        this.code = code;
        this.months = months;
    }

    public String getCode() {
        return code;
    }

}
