package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.androidphone.nubia.R;

/**
 * cancels an existing reservation for one program in the game list. It never creates one
 */
class ReserveClickListener2 implements View.OnClickListener {

    final TextView textView;

    final View itemView;
    final Episode episode;

    final Program program;
    final GameListAdapter adapter;

    ReserveClickListener2(GameListAdapter gameListAdapter, Episode episode, Program program, TextView textView, View view) {
        this.adapter = gameListAdapter;
        this.episode = episode;
        this.program = program;
        this.textView = textView;
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        // a null episode ignores the click
        if (this.episode != null) {
            // a reservation is found by the episode's channel id and program start time, the key
            // ReserveClickListener stores it under. Cancelling needs an id above -1 and state 1
            int reserveId = this.adapter.reserveDao.getReserveId(this.episode.channelId, this.program.startTime);
            int state = this.adapter.reserveDao.getAlarmStatus(this.episode.channelId, this.program.startTime);
            if (reserveId > -1 && state == 1) {
                // the button is reset to its unreserved text and colours before the reservation
                // and its alarm are removed and the row refreshed
                this.textView.setText("预订");
                this.textView.setTextColor(this.adapter.context.getResources().getColor(R.color.category_tv_reserve_text));
                this.textView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                this.adapter.reserveDao.deleteReserve(this.episode.channelId, this.program.startTime);
                LiveAlarmReceiver.cancelAlarm(this.adapter.context, this.episode.channelId, this.program.title, this.program.startTime, GameListAdapter.alarmMode, reserveId);
                this.adapter.bindReserveState(this.itemView, this.program);
                AccountManager.sendEventNoWarning(this.adapter.context, "live_alarm_cancel");
            }
        }
    }
}
