/*
 * Posts a reply to a comment. The URL gets the platform, feed and ref identifiers filled in,
 * headers come from CommentUtils.authHeaders, and the body is params.body serialised as UTF-8
 * JSON. fetchReply runs executePost and seeds the CommentResult with the transport exp type and
 * error code. parseCommentResponse then copies err, msg and the raw data value from the body.
 */
package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复评论信息
 */

public class CommentReplyRequest extends BaseCommentRequest {

    // 入参
    private CommentReplyParams params;

    /**
     * Instantiates a new comment reply request.
     *
     * @param context the context
     * @param params  the params
     */
    public CommentReplyRequest(Context context, CommentReplyParams params) {

        this.context = context;

        this.params = params;

        url = "https://api.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/feed/{feedid}/reply";
    }

    private String buildJsonBody() {

        String jsonStr = null;

        try {

            JSONObject object = new JSONObject();

            object.put("user_name", params.body.userName);
            // at_id is always sent as an empty string. A null user name, at user name, at nick
            // name or content drops its key, since JSONObject.put removes a key given null.
            object.put("at_id", "");
            object.put("at_user_name", params.body.atUserName);
            object.put("at_nick_name", params.body.atNickName);
            object.put("content", params.body.content);

            jsonStr = object.toString();

        } catch (JSONException e) {
            LogUtils.debug(e.toString());
        }

        return jsonStr;
    }

    @Override
    protected String transformUrl(String url) {

        return CommentUtils.fillPlaceholders(url,
                params.platform,
                params.feedId,
                params.refName);
    }

    /**
     * 解析提交回复信息返回结果
     */
    public boolean parseCommentResponse(CommentResult model, String data) {

        boolean result = false;

        if (data != null) {

            // Its boolean is ignored. If data is not JSON, both parses log, false is returned and
            // the error code keeps the transport value.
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

    @Override
    protected void prepareHeaders() {

        headers = CommentUtils.authHeaders(params.sessionKey);
    }

    @Override
    protected void prepareBody() {
        try {
            // When params.body is null, the NullPointerException from buildJsonBody is caught
            // here. entity keeps its earlier value and executePost still sends the request.
            entity = new StringEntity(buildJsonBody(), "utf-8");
        } catch (Exception e1) {
            LogUtils.debug(e1.toString());
            e1.printStackTrace();
        }
    }

    public CommentResult fetchReply() {

        BaseLocalModel localModel = executePost();

        CommentResult model = new CommentResult();
        model.setExpType(localModel.getExpType());
        model.setErrorCode(localModel.getErrorCode());

        parseCommentResponse(model, localModel.getData());

        return model;
    }
}
