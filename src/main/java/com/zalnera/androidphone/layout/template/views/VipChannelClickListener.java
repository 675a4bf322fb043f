/*
 * Forwards a click to the template controller's onChannelClick with the ChannelInfo captured at
 * construction. The controller is fetched at click time, and the click is dropped when
 * getTemplateController returns null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

class VipChannelClickListener implements View.OnClickListener {
    final VipItemTemplate template;
    final ChannelInfo channelInfo;

    VipChannelClickListener(VipItemTemplate vipItemTemplate, ChannelInfo channelInfo) {
        this.template = vipItemTemplate;
        this.channelInfo = channelInfo;
    }

    public void onClick(View v) {
        if (this.template.getTemplateController() != null) {
            this.template.getTemplateController().onChannelClick(this.channelInfo);
        }
    }
}
