/*
 * Handles clicks on a header ViewFlipper. It reads the text of the TextView stored as the tag of
 * the flipper's current child. It then tracks the item with a director built from the template's
 * lastKeyword and that text.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnera.android.data.model.page.ChannelItem;

class HeaderFlipperClickListener implements View.OnClickListener {
    final HeaderTemplate template;
    final ChannelItem data;

    HeaderFlipperClickListener(HeaderTemplate headerTemplate, ChannelItem channelItem) {
        this.template = headerTemplate;
        this.data = channelItem;
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.data.director) && (view instanceof ViewFlipper)) {
            View itemView = ((ViewFlipper) view).getCurrentView();
            if (itemView != null) {
                Object tag = itemView.getTag();
                if (tag != null && (tag instanceof TextView)) {
                    // The captured item's director is overwritten, so each later click rebuilds it
                    // from lastKeyword instead of appending to the previous value.
                    this.data.director = this.template.lastKeyword + "?extra_key_words=" + ((TextView) tag).getText();
                    this.template.trackItem(this.data);
                }
            }
        }
    }
}
