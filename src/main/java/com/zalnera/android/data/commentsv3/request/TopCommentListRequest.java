package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

public class TopCommentListRequest  extends CommentListRequest {

    /**
     * Instantiates a new top comment list request.
     *
     * @param context the context
     * @param params  the params
     */
    public TopCommentListRequest(Context context, CommentListParams params) {

        super(context, params);

        // Only the template changes. The query, placeholder filling and parsing are those of
        // CommentListRequest.
        url = "http://apicdn.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/topfeed/list";
    }
}
