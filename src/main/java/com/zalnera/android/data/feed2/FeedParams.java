/*
 * Query parameters for a feed request, extended with a feed id that FeedService puts into its URL.
 */
package com.zalnera.android.data.feed2;

import com.zalnera.android.data.d.params.QueryParams;

public final class FeedParams extends QueryParams {
    String feedId;

    public FeedParams setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }
}
