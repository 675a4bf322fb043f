/*
 * Resolves a play URL for the media being cast and reports the outcome to a DeviceSelectListener.
 * startPlay picks the path by play mode. File, download and qudian URIs are handed over directly,
 * while live and channel content go through BoxPlayInfoThread, VirtualPlayInfoThread or
 * resolvePreferredUrl, and setQuality re-resolves at a new bitrate. Results are written into the
 * shared PlayingDeviceInfo, whose deviceId holds the chosen URL. Outcomes are posted as
 * MSG_PLAY_SUCCESS or MSG_PLAY_FAIL to PlayMessageHandler, which calls notifySucceeded or
 * notifyFailed. If no listener is set by then, the outcome is dropped.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.StreamItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.parse.MiniPlayInfo;
import com.zalnera.android.parse.ParseCallback;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreeDESUtil;
import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.utils.MediaUrlUtils;
import com.zalnera.dlna.DLNASdkUIReceiver;
import com.zalnera.sdk.MediaSDK;

import java.util.Random;

public class DMCPlayer {
	/**
	 * Shared per-cast state; the methods here overwrite its deviceId, selected, retryCount and
	 * videoInfo fields.
	 */
	public PlayingDeviceInfo info = null;
	public Context context = null;
	private DeviceSelectListener listener = null;

	public DMCPlayer(Context context, PlayingDeviceInfo info) {
		this.context = context;
		this.info = info;
	}

	/**
	 * PlayMessageHandler calls Handler's no-argument constructor, so it binds to the Looper of the
	 * thread that builds this player. DMCPlayer must therefore be constructed on a thread that has
	 * a Looper, and the notify methods run on that thread.
	 */
	final Handler handler = new PlayMessageHandler(this);

	/**
	 * Used only for devices flagged hidden. A query holding vid, bitrate and this phone's type
	 * code is encoded with a random key from 1 to 10, and the key is appended in clear after the
	 * code. For vid 123, bitrate 2 and vt "x" the query is a=123&f=2&g=0&h=1&s=4&vt=x. If encoding
	 * throws, an empty string is returned.
	 */
	private String buildPptvUrl(long vid, int bitrate, String vt) {
		Random r = new Random();
		int key = r.nextInt(10) + 1;

		String data = "a=" + vid + "&f=" + bitrate + "&g=0&h=1&s="
				+ DMCDeviceTypes.getTypeCode("ANDROIDPHONE") + "&vt=" + vt;

		LogUtils.error(data);
		String strCode = "";
		try {
			strCode = ThreeDESUtil.Encode(data, key);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return "";
		}
		String playurl = "pptv://code=" + strCode + "&key=" + key;
		return playurl;
	}

	/**
	 * Only channel and live modes yield a URL; other modes return an empty string. The first
	 * stream item found in the order 2, 1, 0, 3 sets the bitrate, so with only rates 0 and 3
	 * available, 0 is used. If none exist, -1 is passed on.
	 */
	String resolvePlayUrl(PlayingDeviceInfo info) {
		String playUrl = "";

		if (info.player.getPlayMode() == PlayMode.PLAYMODE_CHANNEL
				|| info.player.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
			StreamItem item = null;
			//force get by 2 > 1 > 0 > 3
			Integer preferRate[] = new Integer[]{2,1,0,3};
			for (Integer i : preferRate) {
				item = info.videoInfo.getStreamItem(i);
				if (item != null) {
					break;
				}
			}
			
			playUrl = resolveUrlForQuality(info, item == null ? -1	: item.rateType);
		}

		return playUrl;
	}
	
	/**
	 * Besides returning the URL, this records bitrate in info.retryCount, clears info.selected and
	 * stores the URL in info.deviceId. On channel mode, hidden devices get the encoded URL from
	 * the video's vid, or from the channel's vid when no video is set. Other channel targets get
	 * videoInfo's URL at that bitrate after playSource is set. Live mode yields a URL only for
	 * hidden devices, and every remaining case returns an empty string without touching deviceId.
	 */
	private String resolveUrlForQuality(PlayingDeviceInfo info, int bitrate) {
		String playUrl = "";
		info.retryCount = bitrate;
		info.selected = false;
		PlayItem item = info.player;
		
		if (item.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
			if (info.device.hidden) {
				long vid = 0;
				if (item.video == null) {
					vid = item.channelInfo.getVid();
				} else {
					vid = item.video.getVid();
				}
				info.deviceId = buildPptvUrl(vid, bitrate,
						info.videoInfo.config.videoType);
				playUrl = info.deviceId;
			} else {
				info.videoInfo.playSource = "dlnapptv";
				info.deviceId = info.videoInfo.getPlayUrl(bitrate, true);
				playUrl = info.deviceId;
			}
		} else if (item.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
			if (info.device.hidden) {
				info.deviceId = buildPptvUrl(item.liveInfo.getVid(),
						bitrate, info.videoInfo.config.videoType);
				playUrl = info.deviceId;
			}
		}

		return playUrl;
	}

	/**
	 * Called by PlayMessageHandler for MSG_PLAY_FAIL; clears the stored URL and reports code -1.
	 */
	final void notifyFailed() {
		info.deviceId = "";
		if (null != listener)
			listener.onTargetSelected(info, -1);
	}

	private void fetchChannelUrl(long vid) {
		new BoxPlayInfoThread(this, vid).start();
	}

	private void fetchVirtualUrl(Video video, int bitrate) {
		VirtualPlayInfoThread task = new VirtualPlayInfoThread(this, video, bitrate);
		task.start();
	}

	/**
	 * Bitrate 2 is the default startPlay uses for virtual videos.
	 */
	private void fetchDefaultVirtualUrl(Video video) {
		fetchVirtualUrl(video, 2);
	}

	static boolean isVipUser(Context context) {
		return AccountPreferences.isVip(context);
	}

	//获取播放地址成功
	final void notifySucceeded() {
		info.selected = true;
		if (null != listener)
			listener.onTargetSelected(info, 0);
	}
	//设置清晰度
	public void setQuality(int bitrate){
		// Virtual videos are fetched again at the new bitrate. Everything else is resolved
		// synchronously, and success is posted after 100 ms even when the URL comes back empty.
		if (info != null && info.player != null && info.player.video != null
				&& info.player.video.isVirtual()) {
			fetchVirtualUrl(info.player.video, bitrate);
		} else {
			info.deviceId = resolveUrlForQuality(info, bitrate);
			handler.sendEmptyMessageDelayed(PlayMessageHandler.MSG_PLAY_SUCCESS, 100);
		}
		// Recorded for both branches, since otherwise only resolveUrlForQuality sets it.
		info.retryCount = bitrate;
	}
	//play list，长视频和下载视频
	public void startPlay(Video video) {
		if (info.player.getPlayMode() == PlayMode.PLAYMODE_FILE
				|| info.player.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO
				|| info.player.getPlayMode() == PlayMode.PLAYMODE_QUDIAN) {
			String playUrl = "";
			// 没有可识别的非file协议时按本地文件处理
			boolean isLocalUri = true;
			if (info.player.fileUriString != null) {
				Uri uri = Uri.parse(info.player.fileUriString);
				if (uri != null && uri.getScheme() != null
						&& !uri.getScheme().toLowerCase().startsWith("file")) {
					isLocalUri = false;
				}
			}
			if (!isLocalUri) {
				playUrl = info.player.fileUriString;
			}

			if (isLocalUri) {
				playUrl = info.player.fileUriString;
				DLNASdkUIReceiver.StartHttpServer(context, 10000L);
			}

			info.deviceId = playUrl;
			handler.sendEmptyMessageDelayed(
					PlayMessageHandler.MSG_PLAY_SUCCESS, 100);
		} else {
			// Resolved state is cleared first so a stale URL or selection is not reused. Modes
			// other than live and channel then do nothing further.
			info.videoInfo = null;
			info.retryCount = -1;
			info.selected = false;

			if (info.player.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
				fetchChannelUrl(info.player.liveInfo.getVid());
			} else if (info.player.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
				// A passed video replaces the stored one; with none passed the stored one is used,
				// and with neither the channel's vid is fetched. Virtual videos take the virtual
				// path at bitrate 2.
				if (video != null) {
					info.player.video = video;
				} else {
					video = info.player.video;
				}
				if (video != null) {
					if (!video.isVirtual()) {
						fetchChannelUrl(video.getVid());
					} else {
						fetchDefaultVirtualUrl(video);
					}
				} else {
					fetchChannelUrl(info.player.channelInfo.getVid());
				}
			}
		}
	}

	/**
	 * Shared by the parse calls in resolvePreferredUrl; any parse error it receives posts
	 * MSG_PLAY_FAIL.
	 */
	ParseCallback callback = new PlayCallback(this);

	/**
	 * 获取虚拟地址
	 * 
	 * @param definition 清晰度
	 */
	public void resolvePreferredUrl(final Video video, int definition, boolean isHistory) {
		MiniPlayInfo miniPlayInfo = video.getPreferedVirtualUrl(context, definition, DataService.getReleaseChannel(),
				"aphone", "play", callback, isHistory, "");
		String playUrl = "";
		//虚拟地址解析不出来，通知失败
		if (miniPlayInfo == null || (TextUtils.isEmpty(miniPlayInfo.getPlayUrl()) && !miniPlayInfo.segmented)) {
			handler.sendEmptyMessageDelayed(PlayMessageHandler.MSG_PLAY_FAIL, 100);
			return;
		}
		playUrl = miniPlayInfo.getPlayUrl();
		// Segmented results go through the P2P engine. The URL becomes a local record URL for the
		// virtual ID and the raw JSON is registered with MediaSDK. If the engine does not start,
		// failure is posted and nothing else runs.
		if (miniPlayInfo.segmented) {
			//p2p
			if (Helpers.startP2PEngine(context)) {
				playUrl = MediaUrlUtils.buildRecordUrl(video.getVirtualID(), miniPlayInfo.type);
				MediaSDK.setPlayInfo(video.getVirtualID(), "phone.android", miniPlayInfo.rawJson);
			} else {
				handler.sendEmptyMessageDelayed(PlayMessageHandler.MSG_PLAY_FAIL, 100);
				return;
			}
		}

		// With mayParse set, segmented results have their raw JSON parsed again and re-registered,
		// while plain results replace playUrl with the parsed URL.
		if (miniPlayInfo.mayParse) {
			if (miniPlayInfo.segmented) {
				miniPlayInfo.rawJson = video.getSpecialAnalysedPlaySegMp4Url(context,
						DataService.getReleaseChannel(), "aphone", miniPlayInfo.rawJson, callback,
						ParseUtil.parseInt(miniPlayInfo.getFt()), miniPlayInfo.getContentType());
				//p2p引擎解析后保存playinfo
				MediaSDK.setPlayInfo(video.getVirtualID(), "phone.android", miniPlayInfo.rawJson);
			} else {
				playUrl = video.getSpecialAnalysedPlayUrl(context, DataService.getReleaseChannel(), "aphone",
						miniPlayInfo.getPlayUrl(), callback, ParseUtil.parseInt(miniPlayInfo.getFt()),
						miniPlayInfo.getContentType());
			}
		}

		// Success needs a URL or a nonzero content type. Otherwise the call repeats with the
		// definition taken from ft and isHistory true.
		if (!TextUtils.isEmpty(playUrl) || miniPlayInfo.getContentType() != 0) {
			if (miniPlayInfo.segmented) {
				try {
					final String ip = NetworkUtils.getLocalIpAddress();
					if (!TextUtils.isEmpty(ip) && playUrl.toLowerCase().startsWith("http://127.0.0.1")) {
						int index = playUrl.indexOf("http://127.0.0.1");
						String tmpString = playUrl.substring(index + "http://127.0.0.1".length());
						playUrl = "http://" + ip + tmpString;
					}
					LogUtils.error("vivi_dnla_segment_playurl:" + playUrl);
				} catch (Exception e) {
					LogUtils.error(e + "");
				}
			}
			LogUtils.error("vivi_dnla_virtual_playurl:" + playUrl);
			info.deviceId = playUrl;
			handler.sendEmptyMessageDelayed(PlayMessageHandler.MSG_PLAY_SUCCESS, 100);
		} else {
			//解析失败，递归重试
			resolvePreferredUrl(video, ParseUtil.parseInt(miniPlayInfo.getFt()), true);
		}
	}
	public void setListener(DeviceSelectListener listener) {
		this.listener = listener;
	}
}
