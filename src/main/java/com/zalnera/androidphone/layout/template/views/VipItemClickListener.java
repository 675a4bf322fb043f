/*
 * On click, passes the template's channelData, read at click time, to the controller's
 * onVipItemClick, and does nothing while getTemplateController returns null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class VipItemClickListener implements View.OnClickListener {
    final VipItemTemplate template;

    VipItemClickListener(VipItemTemplate vipItemTemplate) {
        this.template = vipItemTemplate;
    }

    public void onClick(View v) {
        if (this.template.getTemplateController() != null) {
            this.template.getTemplateController().onVipItemClick(this.template.channelData);
        }
    }
}
