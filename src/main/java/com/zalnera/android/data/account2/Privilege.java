/*
 * One privilege entry, as PrivilegeRequest parses it from the privileges array.
 */
package com.zalnera.android.data.account2;

/**
 * 一项会员特权；ptype 如 noad、ugsup，isValid 为 "1" 时有效
 */
public class Privilege {
    public String ptype;
    public String isValid;
}
