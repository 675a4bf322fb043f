/*
 * Banner that offers to resume the most recently watched video. Construction inflates the layout
 * and posts message 1 to the handler: at once for guests, after 3 seconds for logged-in users. The
 * handler then calls fetchLatestTip. When that returns a record, showTip slides the banner in,
 * fills the title and posts message 2 to slide it out 5 seconds later. The close button sends
 * message 2 at once, and tapping the banner opens currentTip. The Context must be an Activity,
 * because slideView and the handler cast it.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class TipsView extends LinearLayout {

	final Handler handler = new TipsViewHandler(this);

	View contentView;

	private TextView titleView;

	private View closeButton;

	private PlayHistoryManager historyManager;

	/**
	 * Holds a PlayRequest when logged out or a SyncItem when logged in, as returned by
	 * fetchLatestTip. showTip picks the title format from its type.
	 */
	Object currentTip;

	final Context context;

	public TipsView(Context context) {
		this(context, null);
	}

	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private String getChannelTitle(PlayRequest one) {
		if (one != null && one.getChannel() != null) {
			return one.getChannel().getTitle();
		} else {
			return "";
		}
	}

	/**
	 * Prefers subName unless it is empty or equals name ignoring case. For example, name "A" with
	 * subName "a" yields "A".
	 */
	private String getRecordTitle(SyncItem one) {
		String name = one.name;
		return !TextUtils.isEmpty(one.subName)
				&& !one.subName.equalsIgnoreCase(name) ? one.subName : name;
	}

	private String getEpisodeTitle(PlayRequest one) {
		String episodeTitle = "";
		if (one != null && one.getChannel() != null && one.getVideo() != null) {
			ChannelInfo channelInfo = one.getChannel();
			Video video = one.getVideo();
			String channelTitle = one.getChannel().getTitle();
			// For channel types "2" and "3", a numeric video title becomes a formatted episode
			// label; "12" is passed to recent_lastview_subvideo as 12. Otherwise, and when parsing
			// fails (a null title included), the raw title is used unless it is null or repeats
			// the channel title.
			if ("2".equals(channelInfo.getType())
					|| "3".equals(channelInfo.getType())) {
				try {
					int index = Integer.parseInt(video.getTitle());
					episodeTitle = context.getString(
							R.string.recent_lastview_subvideo, index);
				} catch (Exception e) { // 如果不是数字，直接显示
					LogUtils.error(e.toString());
					episodeTitle = (video.getTitle() == null || video
							.getTitle().equalsIgnoreCase(channelTitle)) ? ""
							: video.getTitle();
				}
			} else {
				episodeTitle = (video.getTitle() == null || video.getTitle()
						.equalsIgnoreCase(channelTitle)) ? "" : video
						.getTitle();
			}
		}
		return episodeTitle;
	}

	private void initView() {
		// Inflating against this parent without attaching generates layout params from it; the
		// view is then attached once by addView.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.tips_layout, this, false);

		addView(contentView);

		titleView = (TextView) contentView.findViewById(R.id.history_title);
		closeButton = contentView.findViewById(R.id.history_tips_close_button);

		closeButton.setOnClickListener(new TipsViewCloseListener(this));

		historyManager = new PlayHistoryManager(context);

		final boolean isLogin = AccountPreferences.getLogin(context);

		if (!isLogin) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessageDelayed(1, 3000);
		}

	}

	final void showTip() {
		contentView.setVisibility(View.VISIBLE);
		slideView(contentView, true);
		if (currentTip instanceof PlayRequest) {
			PlayRequest request = (PlayRequest) currentTip;
			if (request != null) {
				String title = getChannelTitle(request);
				String subTitle = getEpisodeTitle(request);
				titleView.setText("继续观看："
						+ title + " " + subTitle);
			}
		} else if (currentTip instanceof SyncItem) {
			SyncItem item = (SyncItem) currentTip;
			if (item != null) {
				String title = getRecordTitle(item);
				titleView.setText("继续观看：" + title);
			}
		}

		contentView.setOnClickListener(new TipsViewClickListener(this));

		// Auto-hide after 5 seconds. TipsViewCloseListener removes this pending message before it
		// hides the banner at once.
		handler.sendEmptyMessageDelayed(2, 5000);
	}

	public Object fetchLatestTip() {
		final boolean isLogin = AccountPreferences.getLogin(context);
		ArrayList<PlayRequest> localList = null;
		ArrayList<SyncItem> recentItems = null;
		if (!isLogin) {
			localList = historyManager.getAllRecords();
		} else {
			String userName = AccountPreferences.getUsername(context);
			localList = historyManager.getAllRecords();
			recentItems = SyncDao.getInstance(context)
					.getRecentRecords(userName);
			// Local autoplay records are turned into SyncItems and appended after the synced
			// records. They are returned only when the user has no synced history.
			if (localList != null && !localList.isEmpty()) {
				for (PlayRequest request : localList) {
					if (request.isAutoPlay()) {
						SyncItem item = new SyncItem();
						item.programId = "" + request.channel.getVid();
						item.name = request.channel.getTitle();
						item.subId = "" + request.video.getVid();
						// Integer division by 1000, so a startTime of 90500 becomes 90.
						item.position = request.startTime / 1000;
						item.isFilePlay = request.autoPlay;
						item.videoUrl = request.tag;
						item.subName = SyncDao.getDisplayTitle(request.channel,
								request.video);
						recentItems.add(item);
					}
				}
			}
		}
		return !isLogin ? (localList == null || localList.size() <= 0 ? null
				: localList.get(0))
				: (recentItems == null || recentItems.size() <= 0 ? null
						: recentItems.get(0));
	}

	public void slideView(View view, boolean show) {
		if (!((Activity) context).isFinishing()) {
			if (show) {
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.slide_in_from_top);
				view.startAnimation(anim);
			} else {
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.slide_out_to_top);
				anim.setAnimationListener(new TipsHideAnimationListener(this,
						view));
				view.startAnimation(anim);
			}
		}
	}

}
