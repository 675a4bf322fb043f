/*
 * Turns a JSON page response into PageData by way of PageJsonParser, then copies the top-level
 * code and msg onto the result.
 */
package com.zalnera.android.data.model.page;

import android.text.TextUtils;

import com.zalnera.android.data.request.PageJsonParser;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class PageParser {

    private PageJsonParser parser = new PageJsonParser();

    /**
     * Returns null for an empty response, for malformed JSON (which is logged), or when a page
     * object is present with a code other than 200. Example: {"code":500,"page":{}} gives null.
     */
    public PageData parse(String response) {
        PageData page = null;
        if (!TextUtils.isEmpty(response)) {
            new PageData();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null) {
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    JSONObject pageJsonObj = jsonObject.optJSONObject("page");
                    // Without a page object, the whole response is parsed as the page whatever the
                    // code, and a missing code then reads as 0.
                    if (pageJsonObj == null) {
                        page = parser.parsePage(response);
                    } else if (code == 200) {
                        page = parser.parsePage(pageJsonObj.toString());
                    } else {
                        return page;
                    }

                    if (page != null) {
                        page.setErrorCode(code);
                        page.setMessage(msg);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
        return page;
    }

}
