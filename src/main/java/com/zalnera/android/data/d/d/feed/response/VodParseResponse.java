/*
 * Parses a body into a FeedPage by building the JSONObject itself rather than going through
 * FeedPage.parse. That lets it signal invalid JSON by returning null instead of itself.
 */
package com.zalnera.android.data.d.d.feed.response;

import com.zalnera.android.data.d.d.feed.model.FeedPage;
import com.zalnera.android.util.HttpRespModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VodParseResponse extends HttpRespModel {

    private FeedPage page;

    public FeedPage getPage() {
        return page;
    }

    // Returns null when the content is not valid JSON.
    public VodParseResponse parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            page = new FeedPage(json);
        } catch (JSONException e) {
            LogUtils.debug(e.toString());
            // On failure, page keeps any value from an earlier parse call, since the assignment
            // above never ran.
            return null;
        }
        return this;
    }

    @Override
    public HttpRespModel getRespModel(String content) {
        return parse(content);
    }

}
