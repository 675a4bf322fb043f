/*
 * Forwards a click to the owning UsercenterOtherTemplateView.handleModuleClick with the
 * ChannelModule fixed at construction, so each clickable view needs its own listener instance.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelModule;

class OtherItemClickListener implements View.OnClickListener {

    OtherItemClickListener(UsercenterOtherTemplateView pView, ChannelModule pAPIData) {
        this.view = pView;
        this.data = pAPIData;
    }

    final UsercenterOtherTemplateView view;
    final ChannelModule data;

    @Override
    public void onClick(View v) {
        this.view.handleModuleClick(data);
    }
}
