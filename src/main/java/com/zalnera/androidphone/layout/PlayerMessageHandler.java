/*
 * Handler for the player fragment that dispatches on msg.what and reads and writes the fragment's
 * fields directly. Message 1 is a self-rescheduling tick, about once a second, that refreshes
 * download info, danmu segments, progress and recommendation data. Message 3 refreshes the tip
 * view and 15 may start a ProgressPollThread. 16 clears the controller title, 17 shows the
 * recommendation overlay, 19 toasts an error-report result and 20 hides the block tip. Message 2
 * and any other code do nothing.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.dac2.PlayReporter;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerRecommendView;

class PlayerMessageHandler extends Handler {
	final VideoPlayerFragment fragment;
	
	PlayerMessageHandler(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (fragment.viewCreated) {
				// This return also skips the reschedule below, so ticks stop while seeking until
				// something posts message 1 again.
				if (fragment.controller.isSeeking()) {
					return;
				}
				// For fullscreen local playback, the download task is looked up by the play item's
				// download id so the controller shows its current state.
				if(fragment.controller.isFullScreen()&&fragment.videoView.isLocalPlay()) {
					int id=fragment.videoView.getPlayItem2().downloadInfo.mId;
					DownloadInfo info=DownloadManager.getInstance(fragment.context).getTask(id);
					fragment.controller.setDownloadInfo(info);
				}
				if(fragment.controller.isFullScreen()&&fragment.videoView.isDanmuEnabled()) {
					try {
						// Segments are loaded near the current position only while danmu is
						// unavailable. Errors are logged so the tick continues.
						if(!fragment.isDanmuAvailable() && fragment.danmuHelper!=null) {
							fragment.danmuHelper.load(fragment.context,fragment.videoView.getCurrentPosition(),fragment.videoView.getVideo().getVid());
						}
					} catch (Exception e) {
						LogUtils.error("~~~error when update danmu ~~~->"+e);
					}
				}
				fragment.controller.updateProgress();
				if(fragment.recommendView.getVisibility() == View.VISIBLE) {
					fragment.updateRecDate();
				}
			}

			// The delay aligns ticks to whole seconds of elapsedRealtime. At 12345 ms it waits
			// 1000 - 345 = 655 ms, so ticks do not drift.
			fragment.handler.sendEmptyMessageDelayed(1, 1000L - (SystemClock.elapsedRealtime() % 1000L));

			// 超过10秒时通知控制器
			if(fragment.lastPlayTime > 0 && SystemClock.elapsedRealtime() - fragment.lastPlayTime > 10000) {
				// A lastPlayTime of 0 or less disables this. Past the limit, the loading update
				// repeats on every tick rather than once.
				fragment.controller.updateLoading();
			}
		}else if(msg.what == 2) {
			// 不处理
		}else if(msg.what == 3) {
			fragment.updateTipView();
		}else if(msg.what == 15) {
			// Starts the poll thread at most once, because dmcConfig stays set afterwards. It
			// needs checks enabled and ready, a VOD or replay stream in playback state, no Unicom
			// ordering and no ad playing.
			if(fragment.dmcCheckEnabled && fragment.dmcCheckReady && fragment.dmcConfig == null) {
				if (fragment.videoView != null && fragment.videoView.isInPlaybackState() && (fragment.videoView.isVodPlay() || fragment.videoView.isReplayPlay())
						&& !UnicomCache.canOrderByUnicom(fragment.context)) {
					if(!fragment.videoView.isAdPlaying()) {
						fragment.dmcConfig = new ProgressPollThread(fragment);
						fragment.dmcConfig.start();
					}
				}
			}

		}else if(msg.what == 16) {
			if(fragment.controller != null) {
				fragment.controller.setTitle(null);
			}			
		}else if(msg.what == 17) {

			if(fragment.viewCreated){
				SubjectInfo subjectInfo=(SubjectInfo)msg.obj;
				// The overlay is shown only for a non-empty subject list that the video view
				// allows; the controller and logo are hidden to make room.
				if(subjectInfo!=null&&subjectInfo.getItems()!=null&&!subjectInfo.getItems().isEmpty()&&fragment.videoView.canShowRecommend()){
					fragment.controller.setVisibility(View.GONE);
					fragment.playerLogo.setVisibility(View.GONE);
					fragment.recommendView.setVisibility(View.VISIBLE);
					
					// An error container already on screen takes priority, so the overlay is
					// hidden again, though its content is still set up below.
					if(fragment.errorContainer != null && fragment.errorContainer.getVisibility() == View.VISIBLE) {
						fragment.recommendView.setVisibility(View.GONE);
					}

					fragment.recommendView.findViewById(R.id.rec_playagain).setOnClickListener(new ReplayClickListener(this));
					PlayerRecommendView listView = (PlayerRecommendView) fragment.recommendView.findViewById(R.id.rec_content);
					final SwitchPoint switchPoint = (SwitchPoint) fragment.rootView.findViewById(R.id.rec_points);
					listView.setData(fragment.videoView.getChannelInfo(),subjectInfo,fragment.controller.isFullScreen());
					// One dot per page of six items, rounding up: 6 items give (6+5)/6 = 1, 7 give
					// 2, 13 give 3.
					switchPoint.setCoverPoints((subjectInfo.getItems().size()+5)/6);
					switchPoint.setSelectedPoint(0);
					listView.setOnItemSelectedListener(new SwitchPointSelectListener(this,switchPoint));
					fragment.updateRecommend();
					//发送数据分析
					try{
						PlayReporter reportService = new PlayReporter(fragment.context);
						ChannelInfo channelInfo = fragment.videoView.getChannelInfo();
						// A missing channel yields empty id and type strings instead of a null
						// dereference.
						String cmsid = channelInfo == null ? "" : channelInfo.getVid()+"";
						String type = channelInfo == null ? "" :channelInfo.getTitle()+"";
						// Any failure while sending this show report is swallowed, so the overlay
						// stays up regardless.
						reportService.sendCompactRequest(reportService.buildShowRequestWithPosition(cmsid,type, subjectInfo.getId(), 125));
						}catch (Exception e) {
				      
			            }
				}
			}
		}else if(msg.what == 19) {
			// msg.obj carries the 0 or -1 posted by the report callback. Any value parsed as other
			// than -1 counts as success.
			if(ParseUtil.parseInt(msg.obj+"")!=-1){
				ToastHelper.makeToast("反馈已收到，故障排查中", fragment.context);
			}else{
				ToastHelper.makeToast("网络异常，请检查网络", fragment.context);
			}
		}else if(msg.what == 20) {
			View view = fragment.rootView.findViewById(R.id.block_tip);
			// The block tip view may be absent from the root layout, in which case the message
			// does nothing.
			if(view!=null){
				view.setVisibility(View.GONE);
			}
					
		}
	}
}
