package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

/**
 * 获取子评论列表.
 */

public class ChildCommentListRequest extends CommentListRequest {

    /**
     * Instantiates a new child comment list request.
     *
     * @param context the context
     * @param params  the params
     */
    public ChildCommentListRequest(Context context, CommentListParams params) {

        super(context, params);

        // Only the template differs. The query, headers and parsing are inherited from
        // CommentListRequest.
        url = "http://apicdn.sc.ixraren.com/sc/v3/{platform}/feed/{feedid}/child/list";
    }
}
