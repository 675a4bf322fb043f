/*
 * Header row for a channel. It inflates a label, a name and a share icon, forwards share taps to
 * the list through ShareClickListener, and on bind chooses which channel name to show.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveListView2;
import com.zalnera.androidphone.ui.live.model.ChannelInfo2;
import com.zalnera.androidphone.ui.live.model.LiveItem;

public class TVStationTitleView extends LinearLayout implements Bindable {
    private TextView labelView, nameView;
	private ImageView shareView;

	private ChannelInfo2 channelInfo;

	private Context context;
	/**
	 * Package-visible so that ShareClickListener can reach share().
	 */
	LiveListView2 listener;

	public TVStationTitleView(Context con, LiveListView2 listener) {
		super(con);
		context = con;
		this.listener = listener;

		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.tv_station_title, this);
		labelView = (TextView) findViewById(R.id.label);
		nameView = (TextView) findViewById(R.id.name);
		shareView = (ImageView) findViewById(R.id.share);
		shareView.setOnClickListener(new ShareClickListener(this));
	}

	@Override
	public void bind(LiveItem info) {

		if (info != null && info instanceof ChannelInfo2) {
			this.channelInfo = (ChannelInfo2) info;

            ScheduleItem channel = channelInfo.getChannel();
            // The name is chosen in this order: the channel's title, then ChannelInfo2's own name,
            // then the channel's now-playing text, then empty. For example, a null channel with a
            // name set shows that name.
            if (channel == null || TextUtils.isEmpty(channel.getTitle())) {
                if (!TextUtils.isEmpty(channelInfo.getName())) {
                    nameView.setText(channelInfo.getName());
                } else if (channel != null && !TextUtils.isEmpty(channel.getNowPlay())) {
                    nameView.setText(channel.getNowPlay());
                } else {
                    // Clearing the text explicitly keeps a reused row from showing the previous
                    // channel's name.
                    nameView.setText("");
                }
                
            } else {
                nameView.setText(channelInfo.getChannel().getTitle());
            }
		}
	}
}
