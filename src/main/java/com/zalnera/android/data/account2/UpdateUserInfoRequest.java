/*
 * Carries the profile fields to change. UpdateUserInfoTask prefers nickName, birthday and gender,
 * and falls back to name, queryToken and id.
 */
package com.zalnera.android.data.account2;

import android.content.Context;

/**
 * 修改用户资料的参数
 */
public class UpdateUserInfoRequest extends AccountRequest {
    /** 性别 */
    public String id;
    /** 昵称 */
    public String name;
    /** 其它资料项，如地区 */
    public String key;
    /**
     * Sent under the parameter name held in key.
     */
    public String value;
    /** 生日 */
    public String queryToken;
    public String nickName;
    public String birthday;
    public String gender;

    public UpdateUserInfoRequest(Context context) {
        super(context);
    }
}
