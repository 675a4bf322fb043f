/*
 * Makes a keyword inside styled text tappable: a tap starts a new search for that keyword and
 * saves it, and the span draws in a fixed color without underline.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

class KeywordClickableSpan extends ClickableSpan {
    final SearchResultActivity activity;
    private String keyword;

    public KeywordClickableSpan(SearchResultActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View widget) {
        // A null or empty keyword does nothing; source is set to 7 before the search starts so the
        // request log carries it.
        if (!TextUtils.isEmpty(keyword)) {
            activity.source = 7;
            activity.setKeyword(keyword);
            activity.resetSearch(keyword);
            activity.saveKeyword(keyword);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xfffd5151);
        ds.setUnderlineText(false);
    }

}
