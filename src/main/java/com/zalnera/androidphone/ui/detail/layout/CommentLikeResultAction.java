/*
 * HTTP result callback for a like request. The response body is parsed as JSON, and when its data
 * field is 1 the comment's ding image switches to the pressed drawable.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.util.HttpRespModel;
import com.zalnera.android.util.HttpResultAction;
import com.zalnera.android.util.http.HttpGetString;
import com.zalnera.androidphone.nubia.R;

import org.json.JSONException;
import org.json.JSONObject;

class CommentLikeResultAction extends HttpResultAction {
    final CommentItemView commentItemView;

    CommentLikeResultAction(CommentItemView commentItemView) {
        this.commentItemView = commentItemView;
    }

    public void handleLikeResponse(HttpGetString response) {
        try {
            // optInt yields 0 when data is absent or not numeric, so only an explicit 1 changes
            // the image. A JSON parse error is printed and leaves the image unchanged.
            if (new JSONObject(response.getString()).optInt("data") == 1) {
                this.commentItemView.dingImage.setBackgroundResource(R.drawable.good_pressed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
    }

    @Override
    public void onSuccess(HttpRespModel tBean) {
        handleLikeResponse((HttpGetString) tBean);
    }

    @Override
    public void onSuccess(Object tBean) {
        handleLikeResponse((HttpGetString) tBean);
    }
}
