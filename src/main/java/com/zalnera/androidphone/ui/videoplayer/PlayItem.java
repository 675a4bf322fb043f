/*
 * Describes one thing to play: a channel video, a live schedule item, a local file, a download, or
 * an entry in a video list. The constructor tags it with a PlayMode. The player reads that mode,
 * and the fields the mode fills, to decide whether the item is playable, what its title is, when
 * two items are equal and what plays next. Each constructor first calls clearFields, so only its
 * own source fields are set. getNextVideo and isLastVideo walk either the explicit video list or
 * the videos of a ChannelDetail.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.MediaGroup;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class PlayItem implements Serializable {
	
	public PlaybackState playInfo;
	public String mediaTag;
	public MediaGroup playMeta;
	public boolean isFromCache;
	
	// 直播
	public ScheduleItem liveInfo;
	// 栏目
	public ChannelInfo channelInfo;
	public Video video;
	public String channelType = "26"; // 视频来源
	public Uri uri;
	public long uriOffset;
	public boolean isLiveReplay;
	public int episodeIndex;
	
	// 下载
	public DownloadInfo downloadInfo;
	
	private int liveDelay = -1; // 直播延迟
	
	private PlayMode playMode;
	
	// 列表
	private List<Video> videoList;
	
	public List<Commentator> sportLiveItems;
	
    public String fileUriString;

	/**
	 * 跳过片尾：播到 endSegment 的结束时间即停；直播播到 segmentList 第一段的开始时间即停
	 */
	public boolean endEnabled;
	public EndSegment endSegment;
	public MediaGroup segmentList;

	/**
	 * 片尾那一段
	 */
	public static class EndSegment implements Serializable {
		private MediaEntry segment;

		public EndSegment(MediaEntry segment) {
			this.segment = segment;
		}

		public MediaEntry getSegment() {
			return segment;
		}
	}
	
	/**
	 * Builds a channel-mode item with every source field null, so isPlayable stays false until
	 * uri, channelInfo or video is set.
	 */
	public PlayItem() {
		clearFields();
		playMode = PlayMode.PLAYMODE_CHANNEL; 
	}
	
	/**
	 * A lone Uri is treated as a local file. It is stored as a string in fileUriString, and uri
	 * stays null.
	 */
	public PlayItem(Uri uri) {
		clearFields();
        this.fileUriString = uri.toString();
		playMode = PlayMode.PLAYMODE_FILE;
	}
	
	/**
	 * A Uri with an offset is a channel stream instead. It fills uri, which by itself makes
	 * isPlayable true in channel mode.
	 */
	public PlayItem(Uri uri, long offset) {
		clearFields();
		this.uri = uri;
		this.uriOffset = offset;
		playMode = PlayMode.PLAYMODE_CHANNEL;
	}
	
	public PlayItem(ChannelInfo channelInfo, Video video) {
		clearFields();
		this.channelInfo = channelInfo;
		this.video = video;
		playMode = PlayMode.PLAYMODE_CHANNEL;
	}
	
	public PlayItem(ScheduleItem liveInfo) {
		clearFields();
		this.liveInfo = liveInfo;
		playMode = PlayMode.PLAYMODE_LIVE;
	}
	
	/**
	 * Rebuilds the channel and video models from the download's saved metadata. video is created
	 * only when videoId is nonzero, so otherwise hasVideo stays false. The saved file name becomes
	 * a file: URI in fileUriString.
	 */
	public PlayItem(DownloadInfo downloadInfo) {
		clearFields();
		this.downloadInfo = downloadInfo;
		channelInfo = new ChannelInfo(this.downloadInfo.channelVid);
		channelInfo.setType(this.downloadInfo.channelType);
		channelInfo.setTitle(this.downloadInfo.channelName);
		channelInfo.setPlayCode(this.downloadInfo.channelPlaycode);
		if (this.downloadInfo.videoId != 0) {
			video = new Video();
			video.setVid(this.downloadInfo.videoId);
			video.setTitle(this.downloadInfo.videoTitle);
		}
		fileUriString = Uri.fromFile(new File(this.downloadInfo.mFileName)).toString();
		playMode = PlayMode.PLAYMODE_DOWNLOADINFO;
	}
	
	/**
	 * An index at or past the end of the list leaves video null, so hasVideo and hasNext are false
	 * and getNextVideo returns null.
	 */
	public PlayItem(List<Video> videoList, int index) {
		clearFields();
		this.videoList = videoList;
		if (videoList != null && videoList.size() > index) {
			video = videoList.get(index);
		}
		playMode = PlayMode.PLAYMODE_CHANNEL;
	}
	
	private String titleOverride;

	/**
	 * A non-empty titleOverride always wins. Live items use the now-playing name and fall back to
	 * the schedule title. Downloads use the saved title. Channel mode uses the video's forced
	 * title, or else the display title from SyncDao.
	 */
	public String getTitle(Context context) {
		if (!TextUtils.isEmpty(titleOverride)) {
			return titleOverride;
		}
		String title = "";
		if (playMode == PlayMode.PLAYMODE_LIVE) {
			if (liveInfo != null) {
				title = liveInfo.getNowPlay();
				if (TextUtils.isEmpty(title)) {
					title = liveInfo.getTitle();
				}
			}
		} else if (playMode == PlayMode.PLAYMODE_DOWNLOADINFO) {
			if (downloadInfo != null) {
				title = downloadInfo.mTitle;
			}
		} else if (playMode == PlayMode.PLAYMODE_CHANNEL) {
			if (video!= null && video.forceTitle) {
				title = video.title;
			} else {
				title = SyncDao.getDisplayTitle(channelInfo, video);
			}
		} else  if("".equalsIgnoreCase("") || getFileName() != null || fileUriString != null){
			title = getFileName();
			if ((title == null || title.length() <= 0) && fileUriString != null) {
                title = fileUriString.toString();
            }
            if(title != null){
                int slash = title.lastIndexOf('/');
                if (slash > 0 && slash < title.length()-1) {
                    title = title.substring(slash+1);
                }
            }
        }
		return title;
	}
	
	/**
	 * Resets only the source fields. playMode, the flags and the skip-ending fields keep their
	 * values.
	 */
	void clearFields() {
		channelInfo = null;
		video = null;
		liveInfo = null;
		downloadInfo = null;
		fileUriString = null;
		uri = null;
		videoList = null;
		uriOffset = 0;
	}
	
	public boolean isDownload(){
		return playMode == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null;
	}
	
	public boolean isLive() {
		return playMode == PlayMode.PLAYMODE_LIVE && liveInfo != null;
	}
	
	public PlayMode getPlayMode() {
		return playMode;
	}
	
	/**
	 * The checks run in order and the first match decides. In channel mode a uri is enough;
	 * without one, the item is playable if channelInfo is a ChannelDetail, the video is an
	 * entertainment video, or channelInfo has a cloud-play flag. A download counts only when its
	 * file name is set.
	 */
	public boolean isPlayable() {
        boolean isPlayable = false;
		if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL && uri != null) {
            isPlayable =  true;
		}else if (getPlayMode() == PlayMode.PLAYMODE_FILE && fileUriString != null) {
            isPlayable =  true;
		} else if(getPlayMode() == PlayMode.PLAYMODE_LIVE && liveInfo != null){
            isPlayable =  true;
		} else if(getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null){
            isPlayable =  downloadInfo.mFileName != null;
        } else if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL && channelInfo != null && channelInfo instanceof ChannelDetail) {
            isPlayable = true;
        } else if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL && video != null && video.isEntertainment()) {
            isPlayable = true;
        } else if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL && channelInfo != null && channelInfo.mIsCloudPlay) {
            isPlayable = true;
        } else if (getPlayMode() == PlayMode.PLAYMODE_CHANNEL && channelInfo != null && channelInfo.mIsTribeCloudPlay) {
            isPlayable = true;
        }
        return isPlayable;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof PlayItem) {
			PlayItem target = (PlayItem) o;
			if (target.getPlayMode() == playMode) {
				if (isLive() && target.isLive()) {
					if (liveInfo.getVid() == target.liveInfo.getVid()) return true;
				}
				
				if (isDownload() && target.isDownload()) {
					if (downloadInfo.mFileName.equalsIgnoreCase(target.downloadInfo.mFileName)) return true;
				}
				
				if (hasVideo() && target.hasVideo()) {
					if (video.getVid() == target.video.getVid()) return true;
				}
                
                if (isFile() && target.isFile()) {
                    if (fileUriString.equals(target.fileUriString)) return true;
                }
			}
		}
		return false;
	}
	
	public boolean isFile(){
		// Download mode counts as a file even when downloadInfo is null, though getFilePath then
		// returns null.
		return (playMode == PlayMode.PLAYMODE_FILE && fileUriString != null) || playMode == PlayMode.PLAYMODE_DOWNLOADINFO;
	}
	
	public String getFilePath(){
		if (playMode == PlayMode.PLAYMODE_FILE && fileUriString != null) {
			return fileUriString;
		}
		if(playMode == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null){
			return downloadInfo.mFileName;
		}
		return null;
	}
	
	public String getFileName(){
		if (playMode == PlayMode.PLAYMODE_FILE && fileUriString != null) {
			return Uri.parse(fileUriString).getLastPathSegment();
		}
		if(playMode == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null){
			return Uri.parse(downloadInfo.mFileName).getLastPathSegment();
		}
		return null;
	}
	
	public boolean hasVideo() {
		return video != null && video.getVid() != 0;
	}

	public boolean hasVideoList() {
		return videoList != null;
	}

	public List<Video> getVideoList() {
		return videoList;
	}

	/**
	 * Looks for the current video by vid, first in the explicit list and otherwise in a
	 * ChannelDetail's videos, and returns the entry after it. Returns null for live and download
	 * modes, when there is no current video, when it is the last entry, or when its vid is not
	 * found. A vid of 0 never matches.
	 */
	public Video getNextVideo() {
		if(playMode == PlayMode.PLAYMODE_LIVE) return null;
		if(playMode == PlayMode.PLAYMODE_DOWNLOADINFO) return null;
		if (hasVideo()) {
			List<Video> videos = null;
			if (hasVideoList()) {
				videos = getVideoList();
			} else {
				if (channelInfo == null || !(channelInfo instanceof ChannelDetail))
					return null;
				videos = ((ChannelDetail) channelInfo).getVideos();
			}
			boolean found = false;
			for (Video it : videos) {
				if (found)
					return it;
				if (it.getVid() != 0 && it.getVid() == video.getVid())
					found = true;
			}
		}
		return null;
	}
	
	
	public boolean hasNext() {
		return playMode == PlayMode.PLAYMODE_CHANNEL && getNextVideo() != null;
	}
	
	/**
	 * PLAYMODE_QUDIAN, download mode and items without a video always count as last. If an
	 * explicit list of two or more ends with the current vid, the result is true. Otherwise a
	 * ChannelDetail with two or more videos compares play codes: an equal code means last, and a
	 * different code gives false unless the video is virtual and its nonzero vid equals the final
	 * one. Every other case falls through to true, for example a three-item list with no
	 * ChannelDetail.
	 */
	public boolean isLastVideo(){
	    if (playMode == PlayMode.PLAYMODE_QUDIAN || playMode == PlayMode.PLAYMODE_DOWNLOADINFO)
	        return true;
		if(hasVideo()){
			if (hasVideoList()) {
				int count = getVideoList().size();
				if (count > 1) {
					Video last_video = getVideoList().get(count-1);
					if (last_video != null && last_video.vid == video.vid)
						return true;
				}
			}
			if (channelInfo instanceof ChannelDetail) {
				ChannelDetail detail = (ChannelDetail)channelInfo;
				if(hasVideo() && detail.getVideos().size() > 1){
					Video last_video = detail.getVideos().get(detail.getVideos().size() - 1);
					if(!video.getPlayCode().equalsIgnoreCase(last_video.getPlayCode())){
						return video.isVirtual() ? (last_video.getVid() != 0 && last_video.getVid() == video.getVid()) : false;
					}else{
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns milliseconds since the live item's start, measured by server time. Server time 1000
	 * s with startTime 995000 gives 5000. No live item, a zero start, or a start still in the
	 * future all give 0.
	 */
	public int getLiveDelay() {
		if (liveInfo == null || liveInfo.startTime == 0) {
			liveDelay = 0;
		} else {
			liveDelay = (int) (TimeSync.getServerTimeSeconds() * 1000 - liveInfo.startTime);
			if (liveDelay < 0) {
				return 0;
			}
		}
		return liveDelay;
	}
}
