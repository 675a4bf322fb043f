/*
 * Posts a new comment. transformUrl fills platform and ref name, prepareHeaders adds session
 * headers, and prepareBody serialises params.body as a UTF-8 JSON entity. submitInfo runs
 * executePost and seeds the CommentResult with the transport exp type and error code. When the
 * body parses, its err, msg and data are then copied in, with err replacing the transport code.
 */
package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfoPostRequest extends BaseCommentRequest {

    private CommentInfoParams params;

    public CommentInfoPostRequest(Context context, CommentInfoParams params) {

        this.context = context;

        this.params = params;

        url = "https://api.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/feed/info";
    }

    private String buildJsonBody() {

        String jsonStr = null;

        try {

            JSONObject object = new JSONObject();

            // JSONObject.put with a null value removes the key, so a null user name or content is
            // simply omitted. addition is left out when it is null or empty, and type is always
            // written.
            object.put("user_name", params.body.userName);
            object.put("content", params.body.content);
            if (!Strings.isNullOrEmpty(params.body.addition)) {
                object.put("addition", params.body.addition);
            }
            object.put("type", params.body.type);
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
                params.refName);
    }

    /**
     * 解析提交评论信息返回结果
     */
    public boolean parseCommentResponse(CommentResult model, String data) {

        boolean result = false;

        if (data != null) {

            // Its boolean is ignored; if data is not JSON both parses log and the transport error
            // code stays.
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

            // Failures here are only logged, including a NullPointerException from buildJsonBody
            // when params.body is null. entity then keeps its earlier value, and executePost still
            // sends the request.
            entity = new StringEntity(buildJsonBody(), "utf-8");

        } catch (Exception e1) {

            LogUtils.debug(e1.toString());

            e1.printStackTrace();
        }
    }

    public CommentResult submitInfo() {

        BaseLocalModel localModel = executePost();

        CommentResult model = new CommentResult();

        model.setExpType(localModel.getExpType());
        model.setErrorCode(localModel.getErrorCode());

        parseCommentResponse(model, localModel.getData());

        return model;
    }
}
