/*
 * Response model whose getRespModel parses the body into a FeedPage and returns itself. Invalid
 * JSON leaves getPage null instead of failing the call.
 */
package com.zalnera.android.data.d.d.feed.response;

import com.zalnera.android.data.d.d.feed.model.FeedPage;
import com.zalnera.android.util.HttpRespModel;

public class VodDetailResponse extends HttpRespModel {

    private FeedPage page;

    public FeedPage getPage() {
        return page;
    }

    public VodDetailResponse parse(String content) {
        page = FeedPage.parse(content);
        return this;
    }

    @Override
    public HttpRespModel getRespModel(String content) {
        return parse(content);
    }

}
