/*
 * Membership fields and the privilege list, filled by PrivilegeRequest.
 */
package com.zalnera.android.data.account2;

import java.util.ArrayList;

/**
 * 会员信息与特权列表
 */
public class PrivilegeResult {
    public String isValid;
    public String grade;
    public String grade1ValidDate;
    public String grade10ValidDate;
    public String isYearVip;
    public String isGrade10;
    /**
     * Starts empty, so callers can iterate without a null check.
     */
    public ArrayList<Privilege> privileges = new ArrayList<Privilege>();
}
