/*
 * Holds only the username for a privilege query; PrivilegeRequest sends null as empty.
 */
package com.zalnera.android.data.account2;

/**
 * 特权查询参数
 */
public class PrivilegeQuery {
    public String username;

    public PrivilegeQuery(String username) {
        this.username = username;
    }
}
