/*
 * One programme row of a channel schedule. bind copies the item into package-visible fields, shows
 * the time and title, then applyStatus picks the label text, colours and click handler. The
 * reserve, cancel and no-op listeners read those fields back, and the first two call
 * listener.reloadData after a change.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.ParadeItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveItemFactory;
import com.zalnera.androidphone.ui.live.LiveListView2;
import com.zalnera.androidphone.ui.live.LiveStatusResolver;
import com.zalnera.androidphone.ui.live.model.LiveItem;
import com.zalnera.androidphone.ui.live.model.ParadeInfo;

public class TVStationParadeView extends LinearLayout implements Bindable {
	private TextView timeView;
	private TextView titleView;
	private TextView statusView;
	
	private ParadeInfo paradeInfo;
	ParadeItem schedule;
	long channelId;
	String name, liveId;
	int status;
	private String day;
	
	Context context;
	LiveListView2 listener;
		
	public TVStationParadeView(Context con, LiveListView2 listener) {
		super(con);
		context = con;
		this.listener = listener;
		
		initViews();
	}
	
	/**
	 * Returns the resolved state code, or -1 without touching the label when no schedule is bound.
	 * bind ignores the returned value.
	 */
	private int applyStatus(TextView statusView) {
	    if(schedule == null) {
            return -1;
        }
	    
        // Both strings join the bound day and a schedule value with a space, to be parsed as
        // yyyy-MM-dd HH:mm:ss. startTime is also the key for reading and writing the reservation
        // table.
        String startTime = day + " " + schedule.getVid();
        String endTime = day + " " + schedule.getStartTime();
        String status_text = LiveStatusResolver.resolveStatus(startTime, endTime, "yyyy-MM-dd HH:mm:ss");
        // currentStatus is a static value set by resolveStatus, so it must be read right after
        // that call.
        int status = LiveStatusResolver.currentStatus;
        //check the LiveReserveDao
        Boolean b = LiveReserveDao.getInstance(context).hasReserve(channelId +"", startTime);
        // A stored reservation only matters before the programme starts. State 0 becomes 1, so the
        // label offers cancelling instead of reserving.
        if (status == 0 && b) {
            //表示已预订但没开始直播的
            status = 1;
            status_text = "已预订";
        } 
        // Codes 0, 1, 2 and 4 each get their own look. Any other code, 3 included, blanks the text
        // and removes the click handler.
        switch (status) {
            case 0://表示没预订直播没开始
                statusView.setText(status_text);
                statusView.setTextColor(getResources().getColor(R.color.tv_station_reserve_text));
                statusView.setBackgroundColor(getResources().getColor(R.color.tv_station_reserve));
                statusView.setOnClickListener(new ReserveClickListener(this, startTime, endTime, statusView));
                break;
            case 1://表示已预订没开始直播的
                statusView.setText(status_text);
                statusView.setTextColor(getResources().getColor(R.color.white));
                statusView.setBackgroundColor(getResources().getColor(R.color.default_bule_color));
                statusView.setOnClickListener(new CancelClickListener(this, startTime, statusView));
                break;
            case 2://直播正在进行
                statusView.setText(status_text);
                statusView.setTextColor(getResources().getColor(R.color.white));
                statusView.setBackgroundColor(getResources().getColor(R.color.default_orange_color));
                statusView.setOnClickListener(new NoOpClickListener(this));
                // The live programme's title goes to the list's showMessage each time such a row
                // is bound.
                if (listener != null) {
                    listener.showMessage(schedule.getTitle());
                }
                break;
            case 4://直播结束
                statusView.setText(status_text);
                statusView.setTextColor(getResources().getColor(R.color.tv_station_reserve_text));
                statusView.setBackgroundColor(getResources().getColor(R.color.transparent));
                statusView.setOnClickListener(null);
                break;
            default:
                statusView.setText("");
                statusView.setOnClickListener(null);
                break;
        }

	    return status;
	}

	private void initViews() {
		inflate(context, R.layout.tv_station_parade_view, this);
		timeView = (TextView) findViewById(R.id.time);
		titleView = (TextView) findViewById(R.id.title);
		statusView = (TextView) findViewById(R.id.status);
	}
	
	@Override
	public void bind(LiveItem info) {
		if (info != null && info instanceof ParadeInfo) {
			this.paradeInfo = (ParadeInfo) info;

			day = paradeInfo.getDate();
			
			this.schedule = paradeInfo.getSchedule();
			// channelId, liveId and name come from the item's start time, session id and title.
			// The listeners use them as the reservation key and alarm data.
			this.channelId = paradeInfo.getStartTime();
			this.liveId = paradeInfo.getSessionId();
			this.name = paradeInfo.getTitle();
			this.status = paradeInfo.getStatus();
			// startTime and title fall back to empty strings when the schedule or its value is
			// missing.
			String startTime = paradeInfo.getSchedule() == null ? "" : paradeInfo
					.getSchedule().getVid() == null ? "" : paradeInfo.getSchedule()
					.getVid();
			String title = paradeInfo.getSchedule() == null ? "" : paradeInfo
					.getSchedule().getTitle() == null ? "" : paradeInfo.getSchedule()
					.getTitle();
			
			timeView.setText(LiveItemFactory.truncateToFive(startTime));
			titleView.setText(title);
			
			applyStatus(statusView);
		}
	}
}
