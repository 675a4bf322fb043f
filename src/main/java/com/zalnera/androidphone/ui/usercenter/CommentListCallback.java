/*
 * Passes one page request's outcome, tagged with its page number, to MessageLayout.onPageLoaded.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.d.d.feed.response.VodParseResponse;
import com.zalnera.android.util.HttpResultAction;

/**
 * 一页消息的请求结果，交给 MessageLayout 显示
 */
class CommentListCallback extends HttpResultAction<VodParseResponse> {
    final MessageLayout layout;
    final int page;

    CommentListCallback(MessageLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void onSuccess(VodParseResponse model) {
        // A null model and a failed request both deliver a null page, so the layout has one
        // failure case to handle.
        layout.onPageLoaded(page, model == null ? null : model.getPage());
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        layout.onPageLoaded(page, null);
    }
}
