/*
 * Adds platform and username to the query values. FriendFeedService reads these package-private
 * fields directly for URL placeholders and auth headers, and toMap leaves them out.
 */
package com.zalnera.android.data.d.friend;

import com.zalnera.android.data.d.params.QueryParams;

public final class FriendFeedParams extends QueryParams {
    String platform;
    String username;

    public FriendFeedParams setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public FriendFeedParams setUsername(String username) {
        this.username = username;
        return this;
    }
}
