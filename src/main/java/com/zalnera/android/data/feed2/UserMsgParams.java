/*
 * Query parameters for a user message request: UserMsgService puts the username into its URL and
 * the token into its auth headers.
 */
package com.zalnera.android.data.feed2;

import com.zalnera.android.data.d.params.QueryParams;

public final class UserMsgParams extends QueryParams {
    String token;
    String username;

    public UserMsgParams setToken(String token) {
        this.token = token;
        return this;
    }

    public UserMsgParams setUsername(String username) {
        this.username = username;
        return this;
    }
}
