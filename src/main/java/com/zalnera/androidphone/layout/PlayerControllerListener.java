/*
 * Adapts a VideoPlayerFragment to the PlayerBridge interface that the player controls call into.
 * Many methods branch on fragment.cloudPlaying: while it is set, queries and commands go to the
 * fragment's dmcWorker, and otherwise to its local videoView. Other methods toggle danmu,
 * VR-surface or volume settings, and several of them save the choice in PlayerPreferences. The
 * instance also keeps reply-dialog state, replyText and lastReplyTime, which it shares with the
 * ReplyClickListener and ReplyDismissListener that toggleFullScreen attaches to the dialog it
 * builds.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.layout.ReplyDialogs;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the two reply fields, every method works through the fragment passed to the
 * constructor, reading and changing its fields directly.
 */
class PlayerControllerListener implements PlayerBridge
  {
    PlayerControllerListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Draft reply text saved by ReplyDismissListener when the dialog closes and restored into the
	 * edit field when toggleFullScreen rebuilds the dialog; it is null until the first dismissal.
	 */
	String replyText;

    /**
     * SystemClock.elapsedRealtime() of the last sent reply, set by ReplyClickListener; it starts
     * at 0, so the first send passes the 10-second check unless the device has been up for less
     * than 10 seconds.
     */
    long lastReplyTime;

    /**
     * Package-visible so the reply listeners can reach the fragment's dialog, context and
     * videoView through this instance.
     */
    final VideoPlayerFragment fragment;

    @Override
    public void startPlayback()
    {
      // The half-screen TV button: while casting it resumes the cast, otherwise the host shows its device list.
      if (fragment.cloudPlaying) {
        fragment.resumeCloudPlay();
      } else if (fragment.hostCallback != null) {
        fragment.hostCallback.onStart();
      }
    }

    @Override
    public void pausePlayback()
    {
      // Only acts while casting: it stops the cast and has the fragment resume playback; otherwise
      // the call does nothing.
      if (fragment.cloudPlaying)
      {
        fragment.stopCloudPlay();
        fragment.resumePlayback();
      }
    }

    @Override
    public void stopPlayback()
    {
      // With no callback set, stop requests are dropped.
      if (fragment.callback != null)
        fragment.callback.onStopPlayback();
    }

    @Override
    public void replay()
    {
      // Forwards only when a callback exists and one of these holds: there is no videoView,
      // playback has not finished, there is no controller, or canReplay() allows it. A finished
      // video with a controller and canReplay() false is not replayed.
      if ((fragment.callback != null) && ((fragment.videoView == null) || (!fragment.videoView.isPlaybackFinished()) || (fragment.controller == null) || (fragment.canReplay())))
        fragment.callback.onReplay();
    }

    @Override
    public String getPlayUrl()
    {
      // Only the cast worker supplies a URL; local playback returns null.
      if (fragment.cloudPlaying) {
        return fragment.dmcWorker.getPlayUrl();
      }
      return null;
    }

    @Override
    public int getBufferPercent()
    {
      return fragment.videoView.getBufferTime();
    }

    @Override
    public boolean isLive()
    {
      return fragment.videoView.isLive();
    }

    @Override
    public String getDeviceName()
    {
      // Null unless casting with a worker present.
      if ((fragment.cloudPlaying) && (fragment.dmcWorker != null)) {
        return fragment.dmcWorker.getDeviceName();
      }
      return null;
    }

    @Override
    public String getTitleText()
    {
      return fragment.sourceType;
    }

    @Override
    public void toggleFullScreen()
    {
      // A dialog that is already showing blocks this call, so repeated taps don't stack dialogs;
      // with no activity nothing happens.
      if (((fragment.progressDialog == null) || (!fragment.progressDialog.isShowing())) && (fragment.activity != null))
      {
        // Logged-out users are sent to login instead of getting the reply dialog.
        if (!AccountPreferences.getLogin(fragment.context)) {
          DetailHelper.loginAndNotify(fragment.activity, null, null, 14);
        }
        else {
          if ((fragment.danmuView != null) && (fragment.videoView.isInPlaybackState()))
          {
            // The play and lock state are captured before pausing, so that ReplyDismissListener
            // resumes only if the video was playing and unlocked when the dialog opened.
            boolean isNotPlaying = !fragment.videoView.isPlaying();
            boolean isLocked = fragment.overlayShowing;
            if ((!isNotPlaying) && (!isLocked))
              fragment.videoView.pausePlay();
            // Each call builds a new dialog that replaces the previous one, so the text and
            // listeners are set again every time.
            fragment.progressDialog = ReplyDialogs.createShortReplyDialog(fragment.activity);

            // Restores the draft kept from the last dismissal and shows its length against 50; for
            // example, a 12-character draft shows 12/50.
            if (!TextUtils.isEmpty(this.replyText)) {
              ((TextView)fragment.progressDialog.findViewById(R.id.reply_edit)).setText(this.replyText);
              ((TextView)fragment.progressDialog.findViewById(R.id.reply_edit_size_hint)).setText(this.replyText.length() + "/50");
            }
            else
            {
              ((TextView)fragment.progressDialog.findViewById(R.id.reply_edit_size_hint)).setText("0/50");

            }

            // Both listeners hold this instance so they can update lastReplyTime and replyText.
            fragment.progressDialog.findViewById(R.id.replybtn).setOnClickListener(new ReplyClickListener(this));

            fragment.progressDialog.setOnDismissListener(new ReplyDismissListener(this, isNotPlaying, isLocked));
          }
          // When the danmu or prepared check fails no dialog is built, and whatever progressDialog
          // last held, if any, is shown.
          if (fragment.progressDialog != null)
            fragment.progressDialog.show();
        }
      }
    }

    @Override
    public List<DownloadInfo> getDownloadList() {
      // Returns null when the current item has no download record; otherwise it lists every row of
      // the download cursor for the same channelType and channelVid. If the query or reading
      // fails, the error is logged and the rows read so far are returned.
      if ((fragment.videoView.getPlayItem2() != null) && (fragment.videoView.getPlayItem2().downloadInfo != null))
      {
        DownloadInfo info = fragment.videoView.getPlayItem2().downloadInfo;
        List<DownloadInfo> ret = new ArrayList<DownloadInfo>();
        Cursor cur = null;
        try {
            cur = DownloadHelper.getDownloadPlayItemCursor(info.channelType, info.channelVid, fragment.context);
            // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop adds nothing
            // and an empty list is returned.
            cur.moveToFirst();
            while (!cur.isAfterLast())
            {
              ret.add(DownloadHelper.parseCursorToDownloadInfo(cur));
              cur.moveToNext();
            }
        } catch (Exception e) {
            LogUtils.error("err get download videos->" + e);
        } finally {
            // Closed in finally so the cursor is released even after an exception.
            if (cur != null)
              cur.close();
        }
        return ret;
      }
      return null;
    }

    @Override
    public boolean isPlaying()
    {
      // True only while the flag toggled by lockScreen is set and the controller is full screen;
      // false when there is no controller.
      return (fragment.overlayShowing) && (fragment.controller != null) && (fragment.controller.isFullScreen());
    }

    @Override
    public void lockScreen()
    {
      // Flips on each call; isPlaying and the reply dialog's pause logic read this flag.
      fragment.overlayShowing = (!fragment.overlayShowing);
    }

    @Override
    public boolean isHalfMode()
    {
      return fragment.recBackHidden;
    }

    @Override
    public boolean isSeekable()
    {
      // False when there is no videoView.
      return (fragment.videoView != null) && (fragment.videoView.isSeekable());
    }

    @Override
    public boolean isCompleted()
    {
      return fragment.completed;
    }

    @Override
    public void nextVideo()
    {
      // Guarded so back is not sent to an activity that is already finishing.
      if ((fragment.activity != null) && (!fragment.activity.isFinishing()))
        fragment.activity.onBackPressed();
    }

    @Override
    public void login()
    {
      // The empty bundle adds no extras; the result returns to the fragment's onActivityResult.
      Bundle bundle = new Bundle();
      Intent intent = new Intent(fragment.activity, LoginActivity.class);
      intent.putExtras(bundle);
      fragment.startActivityForResult(intent, 12);
    }

    @Override
    public void showSettings()
    {
      // vid comes from the current video, else from the live schedule item, else it stays 0; it is
      // passed to VipActivity as fromvid along with a fixed aid value.
      long vid = 0L;
      if (fragment.videoView.getVideo() != null)
        vid = fragment.videoView.getVideo().vid;
      else if (fragment.videoView.getLiveInfo() != null)
        vid = fragment.videoView.getLiveInfo().getVid();
      Bundle bundle = new Bundle();
      bundle.putLong("fromvid", vid);
      bundle.putString("aid", "neirong");
      Intent intent = new Intent(fragment.activity, VipActivity.class);
      intent.putExtras(bundle);
      fragment.startActivityForResult(intent, 11);
    }

    @Override
    public boolean isNetworkStuck()
    {
      return fragment.networkStuck;
    }

    @Override
    public boolean isDownloading()
    {
      // Looks up the current channel's vid in fragment.playedVideoIds and returns the stored flag.
      // It returns false when there is no ChannelDetail or the vid has no entry; getChannelInfo()
      // is re-read on each use.
      return (getChannelInfo() != null) && (fragment.playedVideoIds.containsKey(Long.valueOf(getChannelInfo().getVid()))) ? fragment.playedVideoIds.get(Long.valueOf(getChannelInfo().getVid())).booleanValue() : false;
    }

    @Override
    public ChannelVideoView$LocalPlayItem getLocalPlayItem()
    {
      return fragment.videoView.getLocalPlayItem();
    }

    @Override
    public boolean isSportsLive()
    {
      return fragment.videoView.isSportsLive();
    }

    @Override
    public List<Commentator> getSportsEvents()
    {
      // Null when there is no current play item.
      return fragment.videoView.getPlayItem2() == null ? null : fragment.videoView.getPlayItem2().sportLiveItems;
    }

    @Override
    public boolean isSportsLiveAvailable()
    {
      // Any live mode other than 0 counts as available.
      return fragment.videoView.getLiveMode() != 0;
    }

    @Override
    public int getSportsState()
    {
      return fragment.videoView.sportsState;
    }

    @Override
    public void seekTo(int position)
    {
      // its callers (the quality panel and the stuck tip) pass a quality level (ft)
      if (fragment.cloudPlaying)
        fragment.dmcWorker.seekTo(position);
      else
        fragment.videoView.selectChannel(position);
    }

    @Override
    public void seekToAndPlay(int position, boolean manually)
    {
      // The cast worker takes seconds while position is in milliseconds, so 90500 ms seeks the
      // cast to 90 s because integer division drops the 500.
      if (fragment.cloudPlaying)
        fragment.dmcWorker.seekToSeconds(position / 1000);
      else {
        fragment.videoView.seekToAndPlay(position, manually);
      }
      // Danmu follows the seek only in full screen, with a danmu view present and the player
      // prepared.
      if ((fragment.controller.isFullScreen()) && (fragment.danmuView != null) && (fragment.videoView.isInPlaybackState()))
        fragment.danmuController.seekTo((long) position);
    }

    @Override
    public void playVideo(Video video)
    {
      // Casting sends the video to the worker but does not return, so the local branch below still
      // runs when playerEnabled is set.
      if (this.fragment.cloudPlaying) {
        this.fragment.dmcWorker.playVideo(video);
      }
      if (this.fragment.playerEnabled) {
        // A null video, or one that has begun, is played; otherwise only the remaining time from
        // video.olt is shown.
        if ((video == null) || (video.isVideoBegin())) {
          // The action and video are recorded as pending first, so they stay recorded if
          // checkNetworkCanPlay refuses; on success they are reset to PLAY and null before
          // playing.
          this.fragment.playAction = PlayAction.PLAY_VIDEO;
          this.fragment.pendingVideo = video;
          if (this.fragment.checkNetworkCanPlay()) {
            this.fragment.playAction = PlayAction.PLAY;
            this.fragment.pendingVideo = null;
            this.fragment.videoView.playVideo(video);
          }
        } else {
          DetailHelper.showRemainingTime(this.fragment.context, video.olt);
        }
      }
      else if (this.fragment.controller.isFullScreen())
        setControllerMode(MediaControllerBase.ControllerMode.HALF);
    }

    @Override
    public void playDownload(DownloadInfo download)
    {
      // Does nothing without a view, a download or a current play item.
      if ((fragment.videoView != null) && (download != null) && (fragment.videoView.getPlayItem2() != null))
        if (fragment.cloudPlaying) {
          // While casting, the download is loaded into the view with viewFrom as key, and then the
          // view's current play item is sent to the cast worker.
          fragment.videoView.playDownloadWithKey(download, "" + fragment.viewFrom);
          fragment.dmcWorker.playItem(fragment.videoView.getPlayItem2());
        } else {
          fragment.videoView.playLocalDownload(download);
        }
    }

    @Override
    public void setDanmuSwitch(DanmuSwitch dwitch)
    {
      // The controller's display follows the switch, and any value other than ON hides the danmu
      // view.
      fragment.controller.setDisplayMode(dwitch);
      if (dwitch == DanmuSwitch.ON)
        fragment.showDanmuView();
      else
        fragment.hideDanmuView();
    }

    @Override
    public void setControllerMode(MediaControllerBase.ControllerMode mode)
    {
      if (fragment.callback != null)
        fragment.callback.setControllerMode(mode);
    }

    @Override
    public void playSportEvent(Commentator event)
    {
      // Only switches when a live item exists and the event's vid differs from the current one, so
      // picking the event already playing does nothing.
      if ((event != null) && (fragment.videoView.getLiveInfo() != null)) {
        long eventVid = event.videoId;
        if (fragment.videoView.getLiveInfo().getVid() != eventVid)
        {
          fragment.videoView.setLiveSwitching(true);
          PlayItem piclip = fragment.videoView.getPlayItem2();
          if (piclip != null)
          {
            // The current ScheduleItem is changed in place to the event's vid and replayed, either
            // inside the existing play item or on its own with viewFrom.
            ScheduleItem si = fragment.videoView.getLiveInfo();
            si.setVid(eventVid);
            piclip.liveInfo = si;
            fragment.playItem(piclip);
            fragment.resumePlayback();
          }
          else
          {
            ScheduleItem si = fragment.videoView.getLiveInfo();
            si.setVid(eventVid);
            fragment.playScheduleItem(si, fragment.viewFrom, null);
            fragment.resumePlayback();
          }

          // A usage event tagged with the match id is sent only when a switch happened.
          AccountManager.sendEvent(fragment.context, "competition_live_vv", "competition_live_vv_" + event.matchId);
        }
      }
    }

    @Override
    public void setDlnaDevice(RenderDeviceInfo device)
    {
      fragment.setDlnaDevice(device);
    }

    @Override
    public void playUrl(String url)
    {
      // A null url is ignored; while casting, the url is also dropped when there is no current
      // play item.
      if (url != null)
        if (fragment.cloudPlaying)
        {
          if (fragment.videoView.getPlayItem2() != null) {
            PlayItem dPlayItem = fragment.videoView.getPlayItem2();
            // The url overwrites the current item's fileUriString in place before the item goes to
            // the cast worker.
            dPlayItem.fileUriString = url;
            fragment.dmcWorker.playItem(dPlayItem);
          }
        }
        else fragment.videoView.playUri(Uri.parse(url), "" + fragment.viewFrom);
    }

    @Override
    public void setAutoPlay(boolean on)
    {
      // Applies the danmu border and saves the same value in PlayerPreferences.
      fragment.danmuController.setShowBorder(on);
      PlayerPreferences.setDanmuSingle(fragment.context, on);
    }

    @Override
    public boolean isAvailable()
    {
      // Casting defers to the worker; locally it is true only when the current play item carries
      // channelInfo.
      return fragment.cloudPlaying ? fragment.dmcWorker.isAvailable() : (fragment.videoView.getPlayItem2() != null) && (fragment.videoView.getPlayItem2().channelInfo != null);
    }

    @Override
    public boolean isPaused()
    {
      return fragment.isVrVideo;
    }

    // Toggles VR double-screen mode and returns the new state.
    @Override
    public boolean isFullScreen()
    {
      // Without a VR surface it only reports the saved setting and changes nothing.
      if (fragment.vrSurfaceView == null)
        return PlayerPreferences.isVrDoubleScreen(fragment.context);
      boolean isOn = fragment.vrSurfaceView.isDoubleScreen();
      fragment.vrSurfaceView.setDoubleScreen(!isOn);
      PlayerPreferences.setVrDoubleScreen(fragment.context, !isOn);
      return !isOn;
    }

    @Override
    public boolean isSwitching()
    {
      PlayItem pi = fragment.videoView.getPlayItem2();
      return pi != null ? pi.hasVideoList() : false;
    }

    @Override
    public List<Video> getVideoList()
    {
      PlayItem pi = fragment.videoView.getPlayItem2();
      return pi != null ? pi.getVideoList() : null;
    }

    // Toggles VR gyroscope control and returns the new state.
    @Override
    public boolean isSharable()
    {
      // Without a VR surface it only reports the saved setting and changes nothing.
      if (fragment.vrSurfaceView == null)
        return PlayerPreferences.isVrOpenGyro(fragment.context);
      boolean isOn = fragment.vrSurfaceView.isGyroEnabled();
      fragment.vrSurfaceView.setGyroEnabled(!isOn);
      // Touch is set to the old gyro state, so turning gyro on turns touch off and the reverse.
      fragment.vrSurfaceView.setTouchEnabled(isOn);
      PlayerPreferences.setVrOpenGyro(fragment.context, !isOn);
      return !isOn;
    }

    @Override
    public int getTitleVisibility(MediaControllerBase.ControllerMode mode)
    {
      // 0 is View.VISIBLE. Full screen always shows the title, and half screen outside sports live
      // uses fragment.hideDelay; every other case, including half screen during sports live and a
      // null mode, returns 0.
      if (mode == MediaControllerBase.ControllerMode.FULL)
        return 0;
      if ((mode == MediaControllerBase.ControllerMode.HALF) && ((fragment.videoView == null) || (!fragment.videoView.isSportsLive())))
      {
        return fragment.hideDelay;
      }
      return 0;
    }

    @Override
    public void setVolume(int volume)
    {
      // Local only; cast volume goes through setVolumeAnimated.
      if (!fragment.cloudPlaying)
        fragment.videoView.setVolume(volume);
    }

    @Override
    public void setVolumeAnimated(int volume, boolean left)
    {
      // Stream 3 is AudioManager.STREAM_MUSIC, set with no flags. A positive volume is applied as
      // is; 0 or any negative value becomes 1 unless left is true, in which case it becomes 0.
      if (fragment.cloudPlaying)
        fragment.dmcWorker.setVolume(volume);
      else if (volume > 0)
        fragment.audioManager.setStreamVolume(3, volume, 0);
      else if (!left)
        fragment.audioManager.setStreamVolume(3, 1, 0);
      else
        fragment.audioManager.setStreamVolume(3, 0, 0);
    }

    @Override
    public boolean isBuffering()
    {
      // Casting defers to the worker; locally it is true when the current item is a file.
      return fragment.cloudPlaying ? fragment.dmcWorker.isBuffering() : (fragment.videoView.getPlayItem2() != null) && (fragment.videoView.getPlayItem2().isFile());
    }

    @Override
    public int getShareVisibility(MediaControllerBase.ControllerMode mode)
    {
      // 8 is View.GONE, so any mode other than HALF or FULL hides the control; those two use
      // fragment.errorHideDelay.
      return (mode == MediaControllerBase.ControllerMode.HALF) || (mode == MediaControllerBase.ControllerMode.FULL) ? fragment.errorHideDelay : 8;
    }

    @Override
    public void setSpeed(int speed)
    {
      if (fragment.callback != null)
        fragment.callback.setSpeed(speed);
    }

    @Override
    public boolean isVod()
    {
      // Casting defers to the worker; locally it is true when the current item carries liveInfo.
      return fragment.cloudPlaying ? fragment.dmcWorker.isVod() : (fragment.videoView.getPlayItem2() != null) && (fragment.videoView.getPlayItem2().liveInfo != null);
    }

    @Override
    public int getVideoTypeVisibility(MediaControllerBase.ControllerMode mode)
    {
      // Any mode other than HALF or FULL gets View.GONE; those two use fragment.controlsHideDelay.
      return (mode == MediaControllerBase.ControllerMode.HALF) || (mode == MediaControllerBase.ControllerMode.FULL) ? fragment.controlsHideDelay : 8;
    }

    @Override
    public long getDuration()
    {
      // Returns a vid: the cast worker's, else the current video's, else 0.
      return fragment.cloudPlaying ? fragment.dmcWorker.getVid() : fragment.videoView.getVideo() != null ? fragment.videoView.getVideo().getVid() : 0L;
    }

    @Override
    public void setDefinition(int definition)
    {
      // Only acts while a preroll ad is playing, passing definition to stopAd.
      if ((this.fragment.prerollAd != null) && (this.fragment.prerollAd.isAdPlaying()))
        this.fragment.prerollAd.stopAd(definition);
    }

    @Override
    public int getCurrentPosition()
    {
      // The worker's position is in seconds and is scaled to milliseconds, so 42 becomes 42000.
      return fragment.cloudPlaying ? fragment.dmcWorker.position * 1000 : fragment.videoView.getCurrentPosition();
    }

    @Override
    public int getDlnaVisibility(MediaControllerBase.ControllerMode mode)
    {
      // Starts at View.GONE, so VR videos and other modes hide the control; HALF uses
      // fragment.initialVisibility and FULL shows it.
      int visibility = 8;
      if (!fragment.isVrVideo)
      {
        if (mode == MediaControllerBase.ControllerMode.HALF) {
          visibility = fragment.initialVisibility;
        }
        else if (mode == MediaControllerBase.ControllerMode.FULL) {
          visibility = 0;
        }
      }
      return visibility;
    }

    @Override
    public void setPlaybackRate(int rate)
    {
      // Clamped to 0..255 before it is applied as danmu alpha; for example, 300 becomes 255 and -4
      // becomes 0.
      if (rate < 0)
        rate = 0;
      else if (rate > 255)
        rate = 255;
      if (fragment.danmuController != null)
        fragment.danmuController.setAlpha(rate);
    }

    @Override
    public int getVolume()
    {
      // The worker's duration is in seconds and is scaled to milliseconds to match the local
      // getDuration().
      return fragment.cloudPlaying ? fragment.dmcWorker.duration * 1000 : fragment.videoView.getDuration();
    }

    @Override
    public void setQuality(int quality)
    {
      // The same value sets the danmu speed mode and is saved as the danmu position preference.
      fragment.danmuController.setSpeedMode(quality);
      PlayerPreferences.setDanmuPos(fragment.context, quality);
    }

    @Override
    public boolean isMuted()
    {
      return fragment.autoPlay;
    }

    @Override
    public void refreshState()
    {
      // Finishes the activity, then sets the refer page on the shared BipManager instance.
      fragment.finishActivity();
      BipManager.getInstance(fragment.context).setReferPage();
    }

    @Override
    public boolean isPlayerReady() {
      return fragment.cloudPlaying ? fragment.dmcWorker.isPlaying() : fragment.videoView.isPlaying();
    }

    @Override
    public boolean isOffline() {
      // Casting always reports false here and in isEnded.
      return fragment.cloudPlaying ? false : fragment.videoView.offline;
    }

    @Override
    public boolean isEnded() {
      return fragment.cloudPlaying ? false : fragment.videoView.isEnded();
    }

    @Override
    public long getStartTime() {
      return fragment.cloudPlaying ? fragment.dmcWorker.getStartTime() : fragment.videoView.getStartTime();
    }

    @Override
    public long getEndTime() {
      return fragment.cloudPlaying ? fragment.dmcWorker.getEndTime() : fragment.videoView.getEndTime();
    }

    @Override
    public String getVideoId() {
      return fragment.cloudPlaying ? fragment.dmcWorker.getVideoId() : fragment.videoView.getVideoId();
    }

    @Override
    public void release() {
      if (fragment.cloudPlaying) {
        // A local pause also notifies the view when in full screen; the cast pause has no such
        // step.
        fragment.dmcWorker.pause();
      } else {
        fragment.videoView.pausePlay();
        if (fragment.controller.isFullScreen())
          fragment.videoView.notifyPaused();
      }
    }

    @Override
    public void resume()
    {
      if (fragment.cloudPlaying)
        fragment.dmcWorker.resume();
      else
        fragment.videoView.startPlay();
    }

    @Override
    public void hideController()
    {
      // Casting asks the worker for the next item. Locally, PLAY_NEXT stays recorded as the
      // pending action if the network check refuses, the same pattern as playVideo.
      if (fragment.cloudPlaying)
        fragment.dmcWorker.playNext();
      else if (fragment.playerEnabled) {
        fragment.playAction = PlayAction.PLAY_NEXT;
        if (fragment.checkNetworkCanPlay()) {
          fragment.playAction = PlayAction.PLAY;
          fragment.videoView.playNext();
        }
      }
    }

    @Override
    public boolean isHalfScreen()
    {
      return fragment.cloudPlaying ? fragment.dmcWorker.isHalfScreen() : fragment.videoView.isHalfScreen();
    }

    @Override
    public int getPosition()
    {
      return fragment.cloudPlaying ? fragment.dmcWorker.getPosition() : fragment.videoView.getPosition();
    }

    @Override
    public ChannelDetail getChannelInfo() {
      ChannelInfo channel = fragment.videoView.getChannelInfo();
      // Null unless the view's channel is a ChannelDetail; isDownloading relies on this null.
      return (channel instanceof ChannelDetail) ? (ChannelDetail)channel : null;
    }

    @Override
    public Video getCurrentVideo()
    {
      return fragment.videoView.getVideo();
    }

    @Override
    public ScheduleItem getLiveInfo()
    {
      return fragment.videoView.getLiveInfo();
    }

    @Override
    public PlayInfo2 getDlnaInfo()
    {
      return fragment.cloudPlaying ? fragment.dmcWorker.getPlayInfo() : fragment.videoView.getProgramInfo();
    }

    @Override
    public boolean isDlnaActive() {
      return fragment.cloudPlaying;
    }

    @Override
    public boolean isControllerVisible() {
      // Always true while casting; locally true once the view is in a playback state.
      return fragment.cloudPlaying ? true : fragment.videoView.isInPlaybackState();
    }

    @Override
    public PlayItem getPlayerView()
    {
      return fragment.videoView.getPlayItem2();
    }
  }
