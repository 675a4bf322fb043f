/*
 * Builds the flat list of upcoming programs for one channel schedule and shows it in a ListView
 * through LiveScheduleAdapter. The constructor fills items once, comparing schedule times against
 * server time from TimeSync. createListView then creates the adapter, which calls bindBookButton
 * for every row. When a button is tapped, the shared BookingClickListener reads the package fields
 * alarmDatabase, schedule, adapter, context and channelId. Reservation state lives in
 * LiveReserveDao and is queried again on each bind.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.data.model.ParadeDay;
import com.zalnera.android.data.model.ParadeItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Live的预定节目列表
 *
 * 
 */
public class LiveBookingController  {
    Context context;
    String channelId;
    LiveParade schedule;
    BaseAdapter adapter;
    LayoutInflater inflater;
    List<ScheduleItem> items = new ArrayList<ScheduleItem>();
    LiveReserveDao alarmDatabase;
    private AdapterView.OnItemClickListener itemClickListener ;
    /**
     * One listener instance serves every book button; the tapped row is identified by the button's
     * tag.
     */
    private View.OnClickListener clickListener = new BookingClickListener(this);

	public LiveBookingController(LiveParade schedule, Context context, String channelId) {
		this.context = context;
		this.schedule = schedule;
        this.channelId = channelId;
		inflater = LayoutInflater.from(context);
		alarmDatabase = new LiveReserveDao(context);
		
        // A null schedule or day list leaves items empty, so createListView then returns null.
        if (schedule != null && schedule.days != null) {
            for (int i = 0; i < schedule.days.size(); i++) {
                ParadeDay paradeDay = schedule.days.get(i);
                // A day is skipped when it or its item list is null, or when its date at 23:23:23
                // is no longer ahead of server time.
                if (paradeDay == null || !isFutureTime(paradeDay.getParadeDate() + " 23:23:23")
                		|| paradeDay.getItems() == null) {
                	continue;
                }
                
                // Once the first program starting in the future is found, the program before it
                // and every later program of that day are added. For start times 18:00:00,
                // 19:00:00 and 20:00:00 with server time 19:30, j = 2 is the first future item, so
                // the 19:00:00 and 20:00:00 programs are added. A day with no future start adds
                // nothing.
                boolean add_start = false;
                for (int j = 0; j < paradeDay.getItems().size(); j++) {
                    ParadeItem paradeItem = (ParadeItem) paradeDay.getItems().get(j);
                    if (add_start) {
                        ScheduleItem item = new ScheduleItem();
                        item.program = paradeItem;
                        item.date = paradeDay.getParadeDate();
                        items.add(item);
                        
                    } else if (isFutureTime(paradeDay.getParadeDate() + " " + paradeItem.getVid())) {
                        add_start = true;
                        if (j > 0) {
                        	ParadeItem paradeItem1 = (ParadeItem) paradeDay.getItems().get(j - 1);
                        	ScheduleItem item = new ScheduleItem();
                            item.program = paradeItem1;
                            item.date = paradeDay.getParadeDate();
                            items.add(item);
                        }
                        ScheduleItem item = new ScheduleItem();
                        item.program = paradeItem;
                        item.date = paradeDay.getParadeDate();
                        items.add(item);
                    }
                }
            }
        }

	}
	
	/**
	 * 绑定节目格子中的预定按钮， 设置显示内容、点击响应
	 */
    void bindBookButton(ScheduleItem item, TextView bookButton) {
        // Must be built the same way as planId in BookingClickListener, or the button state will
        // not match the stored reservation.
        String planId = item.date + " " + item.program.getVid();
        if (alarmDatabase.hasReserve("" + schedule.getVid(), planId)) {
            bookButton.setTextColor(Color.WHITE);
            bookButton.setText("已预订");
            bookButton.setBackgroundResource(R.drawable.round_blue);
        } else {
            bookButton.setTextColor(0xff00adef);
            bookButton.setText("预订");
            bookButton.setBackgroundResource(R.drawable.round_blue_stroke);
        }
        bookButton.setTag(item);
        bookButton.setOnClickListener(clickListener);

    }

    private boolean isFutureTime(String time) {
        boolean result = false;
        // When stringToDate returns null the time counts as not in the future; server seconds are
        // scaled to milliseconds to compare with Date.getTime.
        Date date = DateUtils.stringToDate(time, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            long currentLong = TimeSync.getServerTimeSeconds() * 1000L;
            result = date.getTime() > currentLong;
        }
        return result;
    }
	
	/**
	 * 创建listView、 设置点击事件和适配器
	 */
	public View createListView() {
	  View scheduleView = null;
    // Returns null when no program qualified; the adapter is only created here, so it stays null
    // until a non-empty list is built.
    if (!items.isEmpty()) {
    	// 创建listView、 设置点击事件和适配器
      scheduleView = inflater.inflate(R.layout.live_list_select, null);
      ListView liveScheduleListView = (ListView) scheduleView.findViewById(R.id.list);
      liveScheduleListView.setOnItemClickListener(itemClickListener);
      adapter = new LiveScheduleAdapter(this);
      liveScheduleListView.setAdapter(adapter);
    }
    return scheduleView;

	}

    protected boolean isSameDay(ScheduleItem y1, ScheduleItem y2) {
        // Compares only the first ten characters, the yyyy-MM-dd part; a null row, a null date or
        // a date shorter than ten characters counts as a different day.
        if (y1 == null || y1.date == null || y2 == null || y2.date == null || y1.date.length() < 10 || y2.date.length() < 10) {
            return false;
        }
        String day1 = y1.date.substring(0, 10);
        String day2 = y2.date.substring(0, 10);
        return day1.equals(day2);
    }


}
