/*
 * HTTP listener that stores the reply count returned as JSON in the comment and shows it in the
 * ding text with the reply icon. A failure shows a short no-response toast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.TextUtils;

import com.zalnera.android.util.HttpResultListener;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import org.json.JSONException;
import org.json.JSONObject;

class CommentReplyCountListener implements HttpResultListener {
    final CommentItemView view;

    CommentReplyCountListener(CommentItemView view) {
        this.view = view;
    }

    public void handleReplyCount(String data) {
        try {
            // optInt gives 0 when data is absent, so replyCount becomes "0". On a parse error,
            // replyCount keeps its previous value.
            view.comment.replyCount = new JSONObject(data).optInt("data") + "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(this.view.comment.replyCount)) {
            this.view.dingView.setText(this.view.comment.replyCount + "  ");
            this.view.dingImage.setBackgroundResource(R.drawable.reply_normal);
        }
    }

    @Override
    public void onFail(Throwable t) {
        ToastUtil.showShortMsg(this.view.getContext(), R.string.server_no_response);
    }

    @Override
    public void onSuccess(Object content) {
        handleReplyCount((String) content);
    }
}
