/*
 * Requests one comment's details. The URL gets platform, ref name and feed id filled in, followed
 * by the fixed query and a URL-encoded user_name, and session headers come from CommentUtils.
 * fetchDetail sends the request through executeDelete, which yields only the body string. The
 * returned CommentResult's error code and message therefore come only from the body's err and msg,
 * and its data holds the raw data value.
 */
package com.zalnera.android.data.commentsv3.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.commentsv3.CommentUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 获取评论详情.
 */

public class CommentDetailRequest extends BaseCommentRequest {

    // 入参
    private CommentDetailParams params;

    /**
     * Instantiates a new comment detail request.
     *
     * @param context the context
     * @param params  the params
     */
    public CommentDetailRequest(Context context, CommentDetailParams params) {

        this.context = context;

        this.params = params;

        url = "https://api.sc.ixraren.com/sc/v3/{platform}/ref/{ref_name}/feed/{feedid}/info";
    }

    @Override
    protected String transformUrl(String url) {

        return CommentUtils.fillPlaceholders(url,
                params.platform,
                params.refName,
                params.feedId);
    }

    /**
     * 解析评论详情返回结果
     */
    public boolean parseCommentResponse(CommentResult model, String data) {

        boolean result = false;

        if (data != null) {

            // Its boolean is ignored and the second parse decides the result; non-JSON data yields
            // false with both failures logged.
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
    protected void buildUrl() {

        super.buildUrl();

        String mrqCat = "";
        if (params!=null && !TextUtils.isEmpty(params.userName)) {
            try {
                // For example "a b&c" becomes "a+b%26c"; a null or empty name still appends an
                // empty user_name=.
                mrqCat = URLEncoder.encode(params.userName, "UTF-8");
            } catch (Exception e) {
                mrqCat = params.userName;
            }
        }

        url += "&user_name="+mrqCat;
    }

    @Override
    protected void prepareHeaders() {

        headers = CommentUtils.authHeaders(params.sessionKey);
    }

    public CommentResult fetchDetail() {

        String data = executeDelete();

        CommentResult model = new CommentResult();

        parseCommentResponse(model, data);

        return model;
    }
}
