/*
 * Shared flow for the comment calls: subclasses set url (with {…} placeholders) and context in
 * their constructors and override transformUrl, prepareHeaders and prepareBody. executeGet,
 * executePost and executeDelete then build the URL, run the header hook (and the body hook for
 * post and delete) and hand the results to HttpUtils. parseBaseResponse copies the body's err and
 * msg into a CommentModel.
 */
package com.zalnera.android.data.commentsv3.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class BaseCommentRequest {

    protected String url;

    protected Context context;
    protected HttpEntity entity;
    protected Map<String, String> headers;

    protected final BaseLocalModel executeGet() {

        buildUrl();

        prepareHeaders();

        return HttpUtils.httpGet(url, "", headers);
    }

    protected String transformUrl(String url) {
        return url;
    }

    /**
     * Returns true whenever the body parses as a JSON object, whatever err holds; null or non-JSON
     * data gives false.
     */
    public boolean parseBaseResponse(CommentModel commentModel, String data) {

        boolean result = false;

        if (data != null) {
            try {

                JSONObject json = new JSONObject(data);

                // optInt yields 0 when err is absent, so a body without err replaces any earlier
                // error code with 0.
                commentModel.setErrorCode(json.optInt("err"));

                commentModel.setMessage(json.optString("msg"));

                result = true;

            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

        return result;
    }

    protected final BaseLocalModel executePost() {

        buildUrl();

        prepareBody();

        prepareHeaders();

        return HttpUtils.httpPost(url, entity, 30000, null, true, headers, null, true);
    }

    protected final String executeDelete() {

        buildUrl();

        prepareBody();

        prepareHeaders();

        return HttpUtils.httpDelete(url, 30000, null, true, headers, null, true, -1).getData();
    }

    protected void buildUrl() {

        // url is rewritten in place, so executing the same object twice transforms it and appends
        // the query a second time.
        url = transformUrl(url);

        StringBuilder sb = null;
        // addBipParam must return a non-empty string, since deleteCharAt(0) throws on an empty
        // builder.
        final String fixedParams = DataCommon.addBipParam(context);
        sb = new StringBuilder(fixedParams);
        // drop the leading separator of the fixed params
        sb.deleteCharAt(0);
        // Subclass buildUrl overrides rely on this '?' being present and append their extras with
        // '&'.
        url += "?" + sb.toString();
    }

    protected void prepareHeaders() {
    }

    protected void prepareBody() {
    }
}
