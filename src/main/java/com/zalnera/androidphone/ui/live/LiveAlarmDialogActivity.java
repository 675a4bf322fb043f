/*
 * Shows a reservation reminder dialog built from the vid, title, start_time and type extras that
 * LiveAlarmReceiver puts on the intent. onCreate updates the stored reservation, reads its cid and
 * wires the confirm and cancel buttons. openCompetition and openVideo start LiveDetailActivity,
 * but wrap that intent in a FirstActivity launch when the dialog runs in a new task or
 * DataCommon.IS_ENABLE_NET_WARNING is set.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;

import java.util.Date;

public class LiveAlarmDialogActivity extends BaseActivity{
	LiveReserveDao liveReserveDao;
	
	private TextView contentText;
	
	private View confirmView;
	private View cancelView;
	
	/**
	 * Holds "old_task" or "new_task" from the receiver; it stays empty until onCreate reads the
	 * extra.
	 */
	private String alarmType ="";
	
	/**
	 * 跳转到直播页面
	 * @param context 当前页面环境
	 * @param pid 直播节目pid
	 * @param from 来源
	 */
	final void openCompetition(Context context, int pid , int from) {
		Intent context_intent = new Intent(context,LiveDetailActivity.class);
		context_intent.putExtra("version", 1);
		context_intent.putExtra("competitionid", pid);
		context_intent.putExtra("view_from", from);
		
		// In the wrapped case the detail intent travels as the "redirect" extra of a MAIN intent
		// to FirstActivity with startExtra "reserve", so FirstActivity starts first and receives
		// the detail intent.
		if("new_task".equals(alarmType) || DataCommon.IS_ENABLE_NET_WARNING){
			Intent intent = new Intent();
			intent.putExtra("redirect", context_intent);
			intent.setClass(context, FirstActivity.class);
			intent.setAction("android.intent.action.MAIN");
			intent.putExtra("startExtra", "reserve");
			context_intent = intent;
		}
			// CLEAR_TOP goes on whichever intent is finally started, the wrapper or the direct
			// one.
			context_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(context_intent);

    	
	}
	
	/**
	 * 跳转到直播页面
	 * @param context 当前页面环境
	 * @param cid 直播节目cid
	 * @param video 直播节目
	 * @param from 来源
	 */
	final void openVideo(Context context, ScheduleItem video, int from, String cid) {
		Intent context_intent = new Intent(context,LiveDetailActivity.class);
		
		context_intent.putExtra("video", video);
	
		context_intent.putExtra("view_from", from);
		context_intent.putExtra("cid", cid);
		
		// Same wrapping rule as openCompetition, but here the program goes in as the video extra
		// with its cid instead of a competition id.
		if("new_task".equals(alarmType) || DataCommon.IS_ENABLE_NET_WARNING){
			Intent intent = new Intent();
			intent.putExtra("redirect", context_intent);
			intent.setClass(context, FirstActivity.class);
			intent.setAction("android.intent.action.MAIN");
			intent.putExtra("startExtra", "reserve");
			context_intent = intent;
		}
			context_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(context_intent);

	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.error("broadcast:onCreate");
		setContentView(R.layout.live_alarm_activity);
		
		liveReserveDao = new LiveReserveDao(this);
		
		contentText = (TextView)findViewById(R.id.live_alarm_content);
		confirmView = findViewById(R.id.live_alarm_confirm);
		cancelView = findViewById(R.id.live_alarm_cancel);
		
		
		Bundle bundle = getIntent().getExtras();
        String vid = bundle.getString("vid");
        String titile = bundle.getString("title");
        String startTime = bundle.getString("start_time");
        alarmType = bundle.getString("type");
        
        // Only the hour and minute of the start time go into the message, e.g. 20:30.
        String text = DateUtils.stringToString(startTime,
				"yyyy-MM-dd HH:mm:ss", "HH:mm");
        
		// Updates the reservation stored under this vid and start time with the current time in
		// milliseconds and 0, then reads the cid using the same vid and start time.
		liveReserveDao.updateReserve(vid,startTime,new Date().getTime(),0);
		String cid =liveReserveDao.getCid(vid, startTime);
		contentText.setText(getString(R.string.live_alarm_tip, text, titile));
		
		// The confirm button gets the vid, title, cid and start time read above; cancel gets only
		// the activity.
		confirmView.setOnClickListener(new LiveAlarmPlayListener(this,vid,titile, cid,startTime));
		cancelView.setOnClickListener(new LiveAlarmCloseListener(this));
		
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.error("broadcast:onResumse");
	}
	

}
