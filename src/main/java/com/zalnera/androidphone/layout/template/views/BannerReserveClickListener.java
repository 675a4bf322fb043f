/*
 * Handles a tap on a banner match's reserve control. It saves a reservation through the banner
 * template's database, with both times passed through bannerTemplate.formatTime. Only when that
 * insert returns a non-negative id does it show the reserved label and colors, set an alarm,
 * rebind the action view and send a usage event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.BannerItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class BannerReserveClickListener implements View.OnClickListener {
    
    final BannerTemplate2 bannerTemplate;
    final String sportKey;
    final BannerItem match;
    final TextView titleView;
    final View actionView;
    
    BannerReserveClickListener(BannerTemplate2 bannerTemplate, String sportKey, BannerItem match, TextView titleView, View actionView) {
        this.bannerTemplate = bannerTemplate;
        this.sportKey = sportKey;
        this.match = match;
        this.titleView = titleView;
        this.actionView = actionView;
    }
    
    @Override
    public void onClick(View v) {
        // The returned row id is the only success signal: a negative id leaves the label, the
        // alarm and the action view untouched.
        long id = bannerTemplate.database.addReserve(sportKey, match.title, bannerTemplate.formatTime(match.startTime),
        		bannerTemplate.formatTime(match.endTime), new Date().getTime(), 1, "",
                "100");
        if (id > -1) {
        	titleView.setText("已预订");
        	titleView.setTextColor(bannerTemplate.context.getResources().getColor(R.color.category_tv_reserved_text));
        	titleView.setBackgroundColor(bannerTemplate.context.getResources().getColor(R.color.default_bule_color));
            // The long row id becomes the alarm id after going through its decimal string to an
            // int. The start time is formatted the same way as the stored one.
            LiveAlarmReceiver.setAlarm(bannerTemplate.context, sportKey, match.title, bannerTemplate.formatTime(match.startTime), bannerTemplate.position, ParseUtil.parseInt(""+id));
            bannerTemplate.bindStatus(actionView, match);
            AccountManager.sendEventNoWarning(bannerTemplate.context, "live_alarm_click");
        }
    }
}
