/*
 * Upvotes one comment by POSTing to a URL filled with the platform and the comment id. Neither
 * prepareHeaders nor prepareBody is overridden, so the post goes out with headers and entity left
 * unset. fetchUpvote seeds a CommentResult with the transport exp type and error code, and
 * parseCommentResponse then copies err, msg and the raw data value from the body.
 */
package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * 点赞
 */
public class CommentUpvoteRequest extends BaseCommentRequest {

    // 点赞参数
    private CommentUpvoteParams params;

    /**
     * Instantiates a new comment upvote request.
     *
     * @param context the context
     * @param params  the params
     */
    public CommentUpvoteRequest(Context context, CommentUpvoteParams params) {

        this.context = context;

        this.params = params;

        url = "http://api.sc.ixraren.com/sc/v3/{platform}/feed/{id}/invoke/up";
    }

    @Override
    protected String transformUrl(String url) {

        return CommentUtils.fillPlaceholders(url,
                params.platform,
                params.id);
    }

    /**
     * 解析点赞结果
     */
    public boolean parseCommentResponse(CommentResult model, String data) {

        boolean result = false;

        if (data != null) {

            // Its boolean is ignored; a body that is not JSON keeps the transport error code and
            // makes this return false.
            super.parseBaseResponse(model, data);

            try {

                JSONObject json = new JSONObject(data);

                model.setResponseData(json.optString("data"));

                result = true;

            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

        return result;
    }

    public CommentResult fetchUpvote() {

        BaseLocalModel localModel = executePost();

        CommentResult result = new CommentResult();

        result.setExpType(localModel.getExpType());
        result.setErrorCode(localModel.getErrorCode());

        parseCommentResponse(result, localModel.getData());

        return result;
    }
}
