/*
 * Inflates a single title text. On bind, it labels a schedule day by what DateUtils.isWhatToday
 * returns for the parsed yyyy-MM-dd date.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.model.LiveItem;
import com.zalnera.androidphone.ui.live.model.ParadeDay;

public class TVStationParadeTitleView extends LinearLayout implements Bindable {
	private TextView titleView;
	
	private ParadeDay dayInfo;
	private Context context;

	public TVStationParadeTitleView(Context con) {
		super(con);
		context = con;
		
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.tv_station_parade_title, this);
		titleView = (TextView) findViewById(R.id.title);
	}
	
	@Override
	public void bind(LiveItem info) {
		if (info != null && info instanceof ParadeDay) {
			this.dayInfo = (ParadeDay) info;

			com.zalnera.android.data.model.ParadeDay day = dayInfo.getDay();
			// A missing day or date becomes an empty string.
			String showDate = day == null ? "" : day.getParadeDate() == null ? "" : day.getParadeDate();
			int result = DateUtils.isWhatToday(ParseUtil.parseDate(showDate, "yyyy-MM-dd").getTime());
			// Result 0 shows the word for today and 1 the word for tomorrow. Any other result
			// shows the first ten characters, the date part of the string.
			if(result == 0) {
				showDate = "今天";
				titleView.setText(showDate);
			}else if(result == 1) {
				showDate = "明天";
                titleView.setText(showDate);
			}else {
				// A shorter string leaves the previous text in place, which a reused row would
				// still show.
				if(showDate.length() >= 10) {
                    titleView.setText(showDate.substring(0, 10));
                }
                
			}
		}
	}
}
