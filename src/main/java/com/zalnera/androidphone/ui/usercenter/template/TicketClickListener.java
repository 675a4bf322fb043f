/*
 * Tap handler that starts MovieTicketActivity from the owning view's context, with no extras and
 * no login check before it opens.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketActivity;

class TicketClickListener implements View.OnClickListener {

    final UserBaseInfoView view;

    TicketClickListener(UserBaseInfoView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.context, MovieTicketActivity.class);
        view.context.startActivity(intent);
    }

}
