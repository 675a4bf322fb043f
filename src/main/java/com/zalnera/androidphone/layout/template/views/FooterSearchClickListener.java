/*
 * Tracks the template's moduleData, which is read at click time rather than captured. The click is
 * skipped when that data's director is empty.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

class FooterSearchClickListener implements View.OnClickListener {
    final FooterSearchTemplate template;

    FooterSearchClickListener(FooterSearchTemplate footerSearchTemplate) {
        this.template = footerSearchTemplate;
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.template.moduleData.director)) {
            this.template.trackItem(this.template.moduleData);
        }
    }
}
