/*
 * Tap handler that opens MemberMessageActivity and then records the usercenter_msg statistics
 * event of type mv with BipManager, both against the owning view's context.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.ui.usercenter.privatemsg.MemberMessageActivity;

class MessageClickListener implements View.OnClickListener {

    final UserBaseInfoView view;

    MessageClickListener(UserBaseInfoView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        view.context.startActivity(new Intent(view.context, MemberMessageActivity.class));
        BipManager.onEvent(view.context, "usercenter_msg", BipManager.EventType.mv, "app://aph.videoapp.example/v4/usercenter/msg");
    }
    
}
