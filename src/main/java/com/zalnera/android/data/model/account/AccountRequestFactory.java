package com.zalnera.android.data.model.account;

/**
 * 同 RequestHelper（createAuthRequest）
 */
public class AccountRequestFactory extends RequestHelper {
}
