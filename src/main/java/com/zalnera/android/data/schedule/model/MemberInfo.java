/*
 * Holds the account-exists flag, the PB amount and any error message; fields are set only through
 * MemberInfoBuilder.
 */
package com.zalnera.android.data.schedule.model;

public class MemberInfo {
    int isExist;
    float pbAmount;
    String error;

    MemberInfo() {
    }

    /**
     * PB总额
     * */
    public float getPbAmount() {
        return pbAmount;
    }

    /**
     * 错误消息
     * */
    public String getError() {
        return error;
    }
}
