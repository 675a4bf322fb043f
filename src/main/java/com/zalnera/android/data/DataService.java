/*
 * Gathers the app's remote data calls behind one object: catalogs, channel and video details, play
 * addresses, live schedules, recommendations, account growth records, messages, payments and
 * reporting. Most methods fill a Bundle or a query string from their arguments plus stored login
 * state, hand it to a request or parser class, and log any exception, returning null or an empty
 * result instead. Play and EPG lookups walk an ordered list of hosts, from a remembered first
 * choice to a domain to a failover address, and record the host that answered in ConfigUtil for
 * the next call. Instances keep only the application Context; the static releaseChannel is shared
 * by all of them and is added to CMS and recommendation addresses.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.DeviceType;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.data.database.CacheRepository;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.message.MessageContent;
import com.zalnera.android.data.message.MessageItem;
import com.zalnera.android.data.message.MessageList;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.data.model.CatalogQuery;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelList;
import com.zalnera.android.data.model.ChannelTreeNode;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.DateRecord;
import com.zalnera.android.data.model.IdName;
import com.zalnera.android.data.model.LiveSchedule;
import com.zalnera.android.data.model.MtbuTvQuery;
import com.zalnera.android.data.model.OptionGroup;
import com.zalnera.android.data.model.PageRequest;
import com.zalnera.android.data.model.PageRequest2;
import com.zalnera.android.data.model.ParadeDay;
import com.zalnera.android.data.model.PlayFlag;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.data.model.RatingResult;
import com.zalnera.android.data.model.ResultPage;
import com.zalnera.android.data.model.ScheduleList;
import com.zalnera.android.data.model.StarDetail;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.TagList;
import com.zalnera.android.data.model.UsernameExistResult;
import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.android.data.model.VideoGroups;
import com.zalnera.android.data.model.VideoSection;
import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.data.model.CMSLiveParam;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.account.UserInfo;
import com.zalnera.android.data.model.media.MediaContainer;
import com.zalnera.android.data.request.CloudPlayAuthRequest;
import com.zalnera.android.data.request.CloudRequest;
import com.zalnera.android.data.request.CatalogListRequest;
import com.zalnera.android.data.request.ChannelCategoryRequest;
import com.zalnera.android.data.request.ChannelListParser;
import com.zalnera.android.data.request.ChannelListRequest;
import com.zalnera.android.data.request.ChannelTabParser;
import com.zalnera.android.data.request.CmsLiveListRequest;
import com.zalnera.android.data.request.CollectionParser;
import com.zalnera.android.data.request.CoverListRequest;
import com.zalnera.android.data.request.CoverNavRequest;
import com.zalnera.android.data.request.CreateOrderRequest;
import com.zalnera.android.data.request.DataMiningEvent;
import com.zalnera.android.data.request.EpisodeIntroRequest;
import com.zalnera.android.data.request.FeatureListRequest;
import com.zalnera.android.data.request.LiveListParser;
import com.zalnera.android.data.request.LoginNameCheckHandler;
import com.zalnera.android.data.request.OnlineReporter;
import com.zalnera.android.data.request.P2pConfigRequest;
import com.zalnera.android.data.request.ParadeParser;
import com.zalnera.android.data.request.PriceListRequest;
import com.zalnera.android.data.request.RecommendNavParser;
import com.zalnera.android.data.request.RecommendRequest;
import com.zalnera.android.data.request.SendVerifyCodeRequest;
import com.zalnera.android.data.request.SoftDetailRequest;
import com.zalnera.android.data.request.SoftListParser;
import com.zalnera.android.data.request.SubstitutionPayRequest;
import com.zalnera.android.data.request.TipNumHandler;
import com.zalnera.android.data.request.TvListParser;
import com.zalnera.android.data.request.UpdatePasswordRequest;
import com.zalnera.android.data.request.UserTipHandler;
import com.zalnera.android.data.request.VideoDetailParser;
import com.zalnera.android.data.request.VideoListDetailParser;
import com.zalnera.android.data.request.VipCoverParser;
import com.zalnera.android.data.request.VirtualChannelRequest;
import com.zalnera.android.data.request.WikiPeopleHandler;
import com.zalnera.android.data.request.task.RewardRequest;
import com.zalnera.android.data.request.task.TaskInfoRequest;
import com.zalnera.android.data.account2.NewFeedCountRequest;
import com.zalnera.android.data.account2.Privilege;
import com.zalnera.android.data.account2.PrivilegeQuery;
import com.zalnera.android.data.account2.PrivilegeRequest;
import com.zalnera.android.data.account2.PrivilegeResult;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.ProgramList;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.data.model.base.ChannelItem;
import com.zalnera.android.data.model.base.ItemGroup;
import com.zalnera.android.data.model.base.RewardRequestParams;
import com.zalnera.android.data.model.base.DetailInfo;
import com.zalnera.android.data.model.download.ExtraInfo;
import com.zalnera.android.data.model.download.DownloadRequest;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.android.data.model.page.PageParser;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.LocalCacheManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.Charsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * 所有对外的接口集合
 */
public class DataService {
	/**
	 * Application context taken in get(), so an instance never holds an Activity; every
	 * preference, database and config lookup here goes through it.
	 */
	private final Context context;
	
	/**
	 * Static, so one value is shared by every DataService instance; it is appended as the channel
	 * or ccid parameter only when non-empty, and stays empty until setReleaseChannel is called.
	 */
	private static String releaseChannel = "";

	/**
	 * Private, so instances come only from get(), which always passes the application context.
	 */
	private DataService(Context context) {
		this.context = context;
	}

	/**
	 * Loads video detail from one EPG host and then keeps type2 pointing at a group that survived
	 * filterAvailableSites. Any exception is logged and the result is whatever had been loaded
	 * before it, possibly null; getChannelDetailByVid treats null as "try the next host".
	 */
	private ChannelDetail fetchPlayInfo(String vid, String epgUrl, Bundle header) {
		ChannelDetail playInfo = null;
		VideoDetailParser detailParser = new VideoDetailParser(context, vid, epgUrl, header);
		try {
			playInfo = detailParser.load();
			if (playInfo != null && playInfo.isValid()) {
				// Replaces the groups with only those whose site ids are configured, so the type2
				// checks below test against the filtered list.
				playInfo.adItems = filterAvailableSites(playInfo.getAdItems(), context);
				// A type2 of 0 is first replaced by the first group's id, which lets the check
				// below validate it like any other value.
				if (playInfo.type2 == 0)
					playInfo.type2 = playInfo.adItems.get(0).groupId;
				// Example: type2 7 with groups [3, 5] finds no match and becomes 3; type2 5 stays
				// 5; with no groups left, type2 becomes 0.
				if (playInfo.type2 != 0) {
					if (playInfo.adItems.size() == 0) {
						playInfo.type2 = 0;
					} else {
						boolean isFind = false;
						for (VideoGroup videoGroup : playInfo.adItems) {
							if (playInfo.type2 == videoGroup.groupId) {
								isFind = true;
								break;
							}
						}
						if (!isFind) {
							playInfo.type2 = playInfo.adItems.get(0).groupId;
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}

		return playInfo;
	}

	/**
	 * Loads one page of a virtual channel from the given EPG host and filters its groups down to
	 * the configured sites; returns null on any exception, which getVirtualChannel reads as a
	 * failed host.
	 */
	private static VideoSection fetchChannel(Context context,
			String epgFirst, Bundle hostHeader, Bundle query) {
		VideoSection videoSection = null;
		VirtualChannelRequest channelRequest = new VirtualChannelRequest(
				epgFirst, hostHeader, query);
		try {
			videoSection = channelRequest.load();
			if (videoSection != null) {
				videoSection.groups = filterAvailableSites(videoSection.groups, context);
			}
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		return videoSection;
	}

	/**
	 * Runs one play request and folds every outcome into a PlayInfo2 whose videoId carries a
	 * status code: "100" when the reply has no usable play data, "101" on UnknownHostException,
	 * "106" on XML parser errors, "102" on any other exception. Only a null from load() is
	 * returned as null. Callers retry another host on "101" and "102".
	 */
	private static PlayInfo2 requestPlay(Context context,
			Bundle query, String play,
			Bundle hostHeader, int retryCount) {
		PlayInfo2 playInfo2 = null;
		try {
			playInfo2 = new CloudRequest(context, query, play,
					hostHeader, retryCount).load();
			// no usable play data for the returned type: mark as empty result
			if (playInfo2 != null && TextUtils.isEmpty(playInfo2.videoId)
					&& !((playInfo2.program != null
							&& ("3".equals(playInfo2.program.type)
									|| "4".equals(playInfo2.program.type))
							&& !("3".equals(playInfo2.program.type)
									&& (playInfo2.program.streamInfo == null || playInfo2.program.streamInfo.streams
											.isEmpty())) && !("4"
							.equals(playInfo2.program.type)
							&& (playInfo2.program.priceInfo == null || playInfo2.program.priceInfo.streams
									.isEmpty()))))) {
				playInfo2.videoId = "100";
			}
		} catch (UnknownHostException e) {
			LogUtils.error(e.toString(), e);
			playInfo2 = new PlayInfo2();
			playInfo2.videoId = "101";
		} catch (ParserConfigurationException e2) {
			LogUtils.error(e2.toString(), e2);
			playInfo2 = new PlayInfo2();
			playInfo2.videoId = "106";
		} catch (SAXException e2) {
			LogUtils.error(e2.toString(), e2);
			playInfo2 = new PlayInfo2();
			playInfo2.videoId = "106";
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			playInfo2 = new PlayInfo2();
			playInfo2.videoId = "102";
		}
		return playInfo2;
	}

	/**
	 * Same status mapping as requestPlay but through CloudPlayAuthRequest, and with no separate
	 * XML branch: parser errors fall into the general catch and become "102", so
	 * getBoxPlay2ForCloud retries on them.
	 */
	private static com.zalnera.android.data.model.PlayInfo2 requestPlayWithRetry(String str, Context context,
			Bundle jsonData, String host, Bundle headParam, int retryCount){
		PlayInfo2 playInfo2 = null;
		try {
			playInfo2 = new CloudPlayAuthRequest(context, str, jsonData, host, headParam, retryCount).load();
			// no usable play data for the returned type: mark as empty result
			if(playInfo2 != null && TextUtils.isEmpty(playInfo2.videoId) && !((playInfo2.program != null && ("3".equals(playInfo2.program.type) || "4".equals(playInfo2.program.type)) && !("3".equals(playInfo2.program.type) && (playInfo2.program.streamInfo == null || playInfo2.program.streamInfo.streams.isEmpty())) && !("4".equals(playInfo2.program.type) && (playInfo2.program.priceInfo == null || playInfo2.program.priceInfo.streams.isEmpty()))))
					) {
				playInfo2.videoId = "100";
			}
		} catch (UnknownHostException e) {
			LogUtils.error(e.toString(), e);
			playInfo2 = new PlayInfo2();
			playInfo2.videoId = "101";
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			playInfo2 = new PlayInfo2();
			playInfo2.videoId = "102";
		}
		return playInfo2;
	}

	/**
	 * Builds the play query and tries each configured play address in order, returning the first
	 * result that is not a "101" or "102" failure, so a "100" or "106" result stops the loop.
	 * Returns null when every address fails or is empty.
	 */
	private com.zalnera.android.data.model.PlayInfo2 requestBoxPlay(String vid, String gslbLocalIp,
			String guid, String platform, boolean containLive, boolean ppi, String type){
		Bundle query = new Bundle();
		query.putString("id", vid);
		query.putString("platform", platform);
		// The login token is read twice; it is added only when non-empty.
		if (!TextUtils.isEmpty(AccountPreferences.getLoginToken(context))) {
			query.putString("token", AccountPreferences.getLoginToken(context));
		}
		// The device type decides which version key is sent: "version"=3 for ANDROID_TV3,
		// otherwise "ver"=1, never both.
		if (platform.equals(DeviceType.ANDROID_TV3.toString())) {
			query.putString("version", "3");
		} else {
			query.putString("ver", "1");
		}
		// The gslb fields are sent only when both guid and gslbLocalIp are present; a missing one
		// leaves all three out.
		if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(gslbLocalIp)) {
			query.putString("gslbversion", "2");
			query.putString("type", gslbLocalIp);
			query.putString("vvid", guid);
		}
		String userType = getUserType();
		query.putString("param", "userType=" + userType);
		if (containLive) {
			query.putString("content", "need_drag");
		}
		if (ppi) {
			query.putString("open", "1"); 
		}
		query.putString("sv", getLocalVersionName(context));
		if (!TextUtils.isEmpty(type)) {
			query.putString("k_ver", type);
		}
		if (AccountPreferences.getLogin(context)) {
			query.putString("username",AccountPreferences.getUsername(context));
		}
		String[] playUrls = ConfigUtil.getPlayUrls(context);
		// With no usable configuration the loop falls back to a built-in list of two host names
		// and one IP address, tried in that order.
		if (playUrls == null || playUrls.length == 0 || TextUtils.isEmpty(playUrls[0])) { 
			playUrls = new String[]{"play.api.video.example", "play.api.cdn.video.example", "203.0.113.10"};
		}
		
		// Sent only with entries that are bare IP addresses, so the server still sees the expected
		// host name; named hosts get no header.
		Bundle hostParam = new Bundle();
		hostParam.putString("host", "play.api.video.example");
		for (String url : playUrls) {
			if (!TextUtils.isEmpty(url)) {
				// Each address gets up to 5 retries inside CloudRequest before the loop moves on.
				PlayInfo2 playInfo =  requestPlay(context, query, url,isIp(url) ? hostParam : null, 5);
				if(playInfo != null && !"101".equals(playInfo.videoId) && !"102".equals(playInfo.videoId)){
					return playInfo;
				}
			}
		}
		return null;
	}

	/**
	 * "1" only for a logged-in VIP user; logged out or non-VIP both give "0".
	 */
	private String getUserType(){
		return AccountPreferences.getLogin(context) ? AccountPreferences.isVip(context) ? "1" : "0" : "0";
	}

	/**
	 * Keeps, in their original order, the groups whose groupId equals one of the configured site
	 * ids (parsed with ParseUtil.parseInt) and whose description is not "4". With no configured
	 * site ids the result is an empty list, not the input. Always returns a new list.
	 */
	private static ArrayList<VideoGroup> filterAvailableSites(ArrayList<VideoGroup> videoGroups, Context context) {
		ArrayList<VideoGroup> newVideo = new ArrayList<VideoGroup>();
		String[] availableSiteId = ConfigUtil.getAvailableSiteId(context);
		if (availableSiteId != null && availableSiteId.length > 0) {
			for (VideoGroup videoGroup : videoGroups) {
				for (int i = 0; i < availableSiteId.length; i++) {
					// The break stops after the first matching site id, so a group is added at
					// most once even if the id appears twice in the configuration.
					if (videoGroup != null && videoGroup.groupId == ParseUtil.parseInt(availableSiteId[i]) && !"4".equals(videoGroup.description)) {
						newVideo.add(videoGroup);
						break;
					}
				}
			}
		}
		return newVideo;
	}
	
	/**
	 * 用于点击app推荐应用时 发送bip来统计 app推荐应用的使用情况
	 */
	public static void appRecomDataSendBip(String postForm) {
		// Hands the form to a new UrlFetchThread and starts it, so the caller returns at once and
		// never sees the outcome.
		new UrlFetchThread(postForm).start();
	}

	/**
	 * Builds a new instance on every call rather than caching one; the synchronized keyword
	 * therefore guards only the construction.
	 */
	public static synchronized DataService get(final Context context) {
		return new DataService(context.getApplicationContext());
	}

	/**
	 * Builds, but does not send, the click-count address from OS version, app version, device
	 * model and the given ids. Returns null only if building the query throws.
	 */
	public static String getAppClickCountUrl(Context context, String channel,
			String platform, String listId, String softId) {
		String url = null;
		try {
			Bundle param = new Bundle();
			param.putString("osv", Build.VERSION.RELEASE);
			param.putString("sv", getLocalVersionName(context));
			param.putString("channel", channel);
			param.putString("platform", platform);
			param.putString("device", Build.MODEL);
			param.putString("listid", listId);
			param.putString("softid", softId);

			// The Bundle is always non-empty here, so the address is always built unless
			// generateQuery throws.
			if (param != null && !param.isEmpty()) {
				StringBuffer requestUrl = new StringBuffer(
						"http://android.config.media.example/click?");
				requestUrl.append(HttpUtils.generateQuery(param));

				return requestUrl.toString().trim();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return url;
	}

	/**
	 * Returns "" for a null context or when the package cannot be found; otherwise whatever
	 * versionName the manifest holds.
	 */
	public static String getLocalVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context == null ? "" : context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.error(e.toString(), e);
		}
		return versionName;
	}
	
	/**
	 * Fetches the hot comments for one video, prefixing the id with "video_", and returns the raw
	 * response body.
	 */
	public static String getPPTVMovieHotReviewResponse(String pid){ 
		Bundle query = new Bundle();
		query.putString("id", "video_" + pid);
		query.putString("cb", "");
		query.putString("type", "1");
		
		String queryString = HttpUtils.generateQuery(query);

		LogUtils.error("params:" + queryString);
		
		return HttpUtils.httpGet(
				"http://comment.video.example/api/v1/hot.json", queryString).getData();
	}
	
	/**
	 * Fetches one page of comments for a video; pageNo goes into "pg" and the page size is fixed
	 * at 10 via "ps".
	 */
	public static String getPPTVMovieReviewResponse(String pid, int pageNo){ 
		Bundle query = new Bundle();
		query.putString("ids", "video_" + pid);
		query.putString("tm", "0");
		query.putString("pg", pageNo +"");
		query.putString("ps", "10");
		query.putString("cb", "");
		query.putString("type", "1");
		
		String queryString = HttpUtils.generateQuery(query);
		
		LogUtils.error("params:" + queryString);

		return HttpUtils.httpGet(
				"http://comment.video.example/api/v1/show.json", queryString).getData();
	}
	
	public static String getReleaseChannel() {
		return releaseChannel;
	}

	/**
	 * Defaults siteid to "0".
	 */
	public static VideoSection getVirtualChannel(Context context,
			String infoid, String pagesize, String nowpage, String platform) {
		return getVirtualChannel(context, infoid, pagesize, nowpage, platform, "0");
	}

	/**
	 * Tries EPG hosts in a fixed order and returns the first non-null page, remembering that host
	 * as the EPG first choice. retryError records what the remembered host was: 1 for an IP, 2 for
	 * a name, 0 when none was stored.
	 */
	public static VideoSection getVirtualChannel(Context context,
			String infoid, String pagesize, String nowpage, String platform,
			String siteid) {
		Bundle param = new Bundle();
		param.putString("infoid", infoid);
		param.putString("pagesize", pagesize);
		param.putString("nowpage", nowpage);
		param.putString("platform", platform);
		param.putString("siteid", siteid);

		int retryError = 0;
		String epgFirst = ConfigUtil.getEPGFirst(context);
		// A remembered host that fails is cleared, so the next call starts from the domain step.
		if (!TextUtils.isEmpty(epgFirst)) {
			Bundle hostHeader = null;
			if (isIp(epgFirst)) {
				hostHeader = new Bundle();
				hostHeader.putString("host", DataCommon.getDomainEPG(context));
				retryError = 1;
			} else {
				retryError = 2;
			}
			VideoSection videoSection = fetchChannel(context, epgFirst, hostHeader, param);
			if (videoSection != null) {
				ConfigUtil.setEPGFirst(context, epgFirst);
				return videoSection;
			} else {
				ConfigUtil.setEPGFirst(context, "");
			}
		}

		// Example: a remembered IP fails (retryError 1), so the EPG domain is tried and the
		// failover step is skipped. A remembered name fails (retryError 2), so the domain step is
		// skipped and only the failover is tried. With nothing stored, both run.
		if (retryError != 2) {
			epgFirst = DataCommon.getDomainEPG(context);
			VideoSection videoSection = fetchChannel(context, epgFirst, null, param);
			if ((videoSection != null)) {
				ConfigUtil.setEPGFirst(context, epgFirst);
				return videoSection;
			}
		}

		if (retryError != 1) {
			// With no configured failover a built-in IP is used, which always gets the EPG domain
			// as host header.
			epgFirst = ConfigUtil.getEPGFailover(context); 
			if (TextUtils.isEmpty(epgFirst)) {
				epgFirst = "203.0.113.20";
			}
			Bundle hostHeader = null;
			if (isIp(epgFirst)) {
				hostHeader = new Bundle();
				hostHeader.putString("host", DataCommon.getDomainEPG(context));
			}
			VideoSection videoSection = fetchChannel(context, epgFirst, hostHeader, param);
			if (videoSection != null) {
				ConfigUtil.setEPGFirst(context, epgFirst);
				return videoSection;
			}
		}

		// Every tried host failed; no first choice is stored, except that a remembered host was
		// already cleared above.
		return null;
	}

	public static boolean isIp(String ipAddress) {
		Pattern p = Pattern
				.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
		Matcher m = p.matcher(ipAddress);
		return m.matches();
	}
	
	/**
	 * Sends one event through a fresh OnlineReporter each time.
	 */
	public static void onlineDataMining(DataMiningEvent dataMiningEvent){
		OnlineReporter onlineReporter = new OnlineReporter();
		onlineReporter.report(dataMiningEvent);
	}
	
	public static void setReleaseChannel(String pChannel) {
		releaseChannel = pChannel;
	}

	/**
	 * Runs an order-creation request with the caller's query; returns null on any exception or
	 * when execute() returns null.
	 */
	public VipVerifyResult createChinaMobileOreder(Bundle query) {
		VipVerifyResult chinaMobileResult = null;
		try {
			CreateOrderRequest createOrderRequest = new CreateOrderRequest(
					query);
			chinaMobileResult = (VipVerifyResult) createOrderRequest.execute();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return chinaMobileResult;
	}

	/**
	 * Posts a comment with a 30-second timeout and the stored cookie info; null t, txt and pid
	 * become empty strings, and asy is always "0". Returns the raw response body.
	 */
	public String detailRelay(String ids, String t, String txt,
			String pid) {
		Bundle query = new Bundle();
		query.putString("ids", ids);
		query.putString("t", t == null ? "" : t);
		query.putString("txt", txt == null ? "" : txt);
		query.putString("pid", pid == null ? "" : pid);
		query.putString("asy", "0");
 
		return HttpUtils.httpPost(
				"http://p.comment.video.example/api/v1/comment.json", query, 30000,AccountPreferences.getCookieInfo(context)).getData();
	}

	/**
	 * Claims the daily card for the logged-in user. The request is signed through
	 * RequestHelper.signRequest over a fresh request id and the "DAILY_PCARD" key, and that same
	 * id is sent as index. If building the query throws, the endpoint is called with no
	 * parameters.
	 */
	public com.zalnera.android.data.model.common.net.response.ApiResponse doDailyPcard() {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
		String requestUrl = "";
		String index = com.zalnera.android.data.model.account.RequestHelper.generateRequestId();
		try {
			requestUrl = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s&index=%s&addstr=%s", 
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    "json",
                    accountRequest.token,
                    index,
                    com.zalnera.android.data.model.account.RequestHelper.signRequest(index,"DAILY_PCARD", context));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("getSignInfo error");
		}
		requestUrl = "http://api.usergrowth.video.example/doDailyPcard" + requestUrl;
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.claimDailyPcard();
	}

	/**
	 * Same signed query as doDailyPcard plus the day to make up; the response is returned as raw
	 * JSON.
	 */
	public JSONObject doReSign(String day) {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String url = "";
        String index = com.zalnera.android.data.model.account.RequestHelper.generateRequestId();
        try {
            url = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s&index=%s&addstr=%s&day=%s",
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    "json",
                    accountRequest.token,
                    index,
                    com.zalnera.android.data.model.account.RequestHelper.signRequest(index,"DAILY_PCARD", context),
                    day);
        } catch (Exception e) {
            LogUtils.error("doReSign error " + e, e);
        }
        url = "http://api.usergrowth.video.example/dobuqian" + url;
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, url);
        return api.getResultJson();
	}

	/**
	 * Like getCmsRecommendNavs but passes true to RecommendNavParser; catalog is sent as
	 * "platform". Exceptions reach the caller.
	 */
	public ArrayList<ProgramInfo> get2XCmsRecommendNavs(String catalog,
			String userLevel) throws Exception {
		Bundle query = new Bundle();
		query.putString("platform", catalog);
		query.putString("userLevel", userLevel);
		return new RecommendNavParser(context, query, true).load();
	}

	/**
	 * Defaults isNav to false, so no isNav parameter is sent.
	 */
	public AppRecommendResult getAppMustRecomList(Context context,
			String channel, String platform, String listId) {
		return getAppMustRecomList(context, channel, platform, listId, false);
	}

	/**
	 * Loads a recommended-app list for this device and app version; isNav adds isNav=1. Returns
	 * null on any exception.
	 */
	public AppRecommendResult getAppMustRecomList(Context context,
			String channel, String platform, String listId, boolean isNav) {
		AppRecommendResult appRecommendResult = null;
		try {
			Bundle param = new Bundle();
			param.putString("osv", Build.VERSION.RELEASE);
			param.putString("sv", getLocalVersionName(context));
			param.putString("channel", channel);
			param.putString("platform", platform);
			param.putString("device", Build.MODEL);
			param.putString("listid", listId);
			if (isNav) {
				param.putString("isNav", "1");
			}
			SoftListParser softListRequest = new SoftListParser(param); 
			appRecommendResult = softListRequest.load();
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return appRecommendResult;
	}

	/**
	 * Loads one recommended app's detail by softID; null on failure.
	 */
	public AppRecommendItem getAppMustRecommandDetail(String softID) {
		Bundle query = new Bundle();
		query.putString("softID", softID);

		SoftDetailRequest softRequest = new SoftDetailRequest(query);
		AppRecommendItem result = null;
		try {
			result = softRequest.load();
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		return result;
	}

	/**
	 * Appends ver, ccid and puid to the given address, splits its query into ordered pairs and
	 * rebuilds an encrypted address through RequestBuilder. Returns null for an empty address or
	 * one without '?', and "" when building fails.
	 */
	public String getAppRecomEncryptedUrl(String url) {
		LinkedHashMap<String, String> querys = new LinkedHashMap<String, String>();

		String version = getLocalVersionName(context);
		// Under the A/B test the version gets ".a" appended, for example "2.1" becomes "2.1.a".
		if (com.zalnera.android.vas.abtest.VasAbTestHelper.isVasAbTest(context)) {
			version = version == null ? "" : version;
			version += ".a";
		}

		if (!TextUtils.isEmpty(url)) {
			// The parameters are added with '&' even when there is no '?'; such an address is then
			// rejected below and null is returned.
			url = url + "&ver=" + version;
		} else {
			return null;
		}

		if (!TextUtils.isEmpty(releaseChannel)) {
			url = url + "&ccid=" + releaseChannel;
		}
		String uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
		if (!TextUtils.isEmpty(uuid)) {
			url = url + "&puid=" + uuid;
		}

		try {
			int index = url.indexOf("?");
			if (index == -1) {
				return null;
			}
			String querystring = url.substring(index + 1);
			if (!TextUtils.isEmpty(querystring)) {
				// LinkedHashMap keeps first-seen order; a repeated key keeps its first position
				// but takes the later value. In "a=b=c" only "b" is kept, and a bare "a" or "a="
				// makes index 1 throw, which stores "".
				String[] split = querystring.split("&");
				for (int i = 0; i < split.length; i++) {
					String[] querySplit = split[i].split("=");
					try {
						querys.put(querySplit[0], querySplit[1]);
					} catch (Exception e) {
						querys.put(querySplit[0], "");
					}
				}
				// The entries are copied into an array in map order because buildUrl takes
				// key-value pairs as an array.
				Map.Entry<String, String>[] kvpairs = new Map.Entry[querys.size()];
				int i = 0;
				for (Iterator<Map.Entry<String, String>> iterator = querys
						.entrySet().iterator(); iterator.hasNext(); i++) {
					Map.Entry<String, String> entry = iterator
							.next();
					kvpairs[i] = entry;
				}
				return new com.zalnera.query.RequestBuilder(
						com.zalnera.query.Endpoint.ZalneraVAS).buildUrl(null,
						kvpairs, new Object[] { "jk" });
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return "";

	}

	/**
	 * 获取验证码图片
	 */
	public com.zalnera.android.data.model.IconItem getAuthCodeImg() {
		// Delegates to PassportClient to fetch the check-code image.
		return PassportClient.getInstance(context).getCheckCode();
	}
	
	/**
	 * Runs requestBoxPlay and stores gslbLocalIp in the result's type field; returns null when
	 * every play address failed.
	 */
	public com.zalnera.android.data.model.PlayInfo2 getBoxPlay2(String vid,String gslbLocalIp,
			String guid,String platform,boolean containLive,boolean ppi,String type){
		com.zalnera.android.data.model.PlayInfo2 playInfo = requestBoxPlay(vid, gslbLocalIp, guid, platform, containLive, ppi,type);
		if (playInfo != null) {
			playInfo.type = gslbLocalIp;
		}
		return playInfo;
	}
	
	/**
	 * Cloud play lookup with a host order like getVirtualChannel: the remembered first choice,
	 * then the cloud play domain, then a failover address, and last the domain again with no
	 * retries. Only the failover and last steps write the first choice back. "101" and "102" count
	 * as failure at each step.
	 */
	public com.zalnera.android.data.model.PlayInfo2 getBoxPlay2ForCloud(String vid, String gslbLocalIp,
			String guid, String platform, boolean containLive, boolean ppi, String type){
		Bundle query = new Bundle();
		query.putString("platform", platform);
		query.putString("ver", "1");
		if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(gslbLocalIp)) {
			query.putString("gslbversion", "2");
			query.putString("type", gslbLocalIp);
			query.putString("vvid", guid);
		}
		String userType = getUserType();
		query.putString("param", "userType=" + userType);
		if (containLive) {
			query.putString("content", "need_drag"); 
		}
		if (ppi) {
			query.putString("open", "1"); 
		}
		query.putString("sv", getLocalVersionName(context));
		if(!TextUtils.isEmpty(type)){
			query.putString("k_ver", type);
		}
		
		PlayInfo2 playInfo2 = null;
		// Retry count handed to CloudPlayAuthRequest for every attempt except the last one.
		int time = 5; 
		String configFirst = ConfigUtil.getPlayFirst(context);
		if (!TextUtils.isEmpty(configFirst)) {
			Bundle hostHeader = null;
			if (isIp(configFirst)) { 
				hostHeader = new Bundle();
				hostHeader.putString("host", "play.cloudplay.video.example");
			}
			playInfo2 = requestPlayWithRetry( vid, context, query, configFirst, hostHeader, time);
		}
	  
	 
		if(playInfo2 == null || "101".equals(playInfo2.videoId) || "102".equals(playInfo2.videoId)){ 
			playInfo2 = requestPlayWithRetry( vid, context, query, "play.cloudplay.video.example", null, time);
			if(playInfo2 == null || "101".equals(playInfo2.videoId)||"102".equals(playInfo2.videoId)){
				String configFailover = ConfigUtil.getPlayFailover(context); 
				if (TextUtils.isEmpty(configFailover)) {
					// Both branches choose the same address, so the random pick does not change
					// the outcome.
					int index = new Random().nextInt(2);
					if(index == 0){
						configFailover = "203.0.113.10";
					}else{
						configFailover = "203.0.113.10";
					}
				}
				
				Bundle hostHeader = null;
				if (isIp(configFailover)) {
					hostHeader = new Bundle();
					hostHeader.putString("host", "play.cloudplay.video.example");
				}
				playInfo2 = requestPlayWithRetry( vid, context, query, configFailover, hostHeader, time);
				if(playInfo2 != null && !"101".equals(playInfo2.videoId) && !"102".equals(playInfo2.videoId)) {
					// Success through the failover makes it the first choice for the next call.
					ConfigUtil.setPlayFirst(context, configFailover);
				}else{
					// Final attempt with a retry count of 0; on success the domain becomes the
					// first choice, otherwise the failed result, or null, is returned as is.
					playInfo2 = requestPlayWithRetry(vid, context, query, "play.cloudplay.video.example", null, 0);
					if(playInfo2 != null && !"101".equals(playInfo2.videoId) && !"102".equals(playInfo2.videoId)){ 
						ConfigUtil.setPlayFirst(context, "play.cloudplay.video.example");
					}
				}
			}
		}
		return playInfo2;
	}

	/**
	 * Loads a CMS live schedule by id; null on any exception.
	 */
	public LiveSchedule getCMSLiveList(String id) {
		LiveSchedule live = null;
		try {
			CMSLiveParam query = new CMSLiveParam(id);
			CmsLiveListRequest liveListRequest = new CmsLiveListRequest(
					context, query);
			live = liveListRequest.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return live;
	}

	/**
	 * Same as the single-argument form, with pt also passed to CMSLiveParam.
	 */
	public LiveSchedule getCMSLiveList(String id, String pt) {
		LiveSchedule live = null;
		try {
			CMSLiveParam query = new CMSLiveParam(id, pt);
			CmsLiveListRequest liveListRequest = new CmsLiveListRequest(
					context, query);
			live = liveListRequest.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return live;
	}

	/**
	 * Loads catalog tree nodes under nodeId; isMore is passed through to CatalogQuery. Null on
	 * failure.
	 */
	public ArrayList<ChannelTreeNode> getCatalogList(int nodeId, int isMore) {
		ArrayList<ChannelTreeNode> channelTreeNodes = null;
		try {
			CatalogQuery catalogQuery = new CatalogQuery(nodeId,
					isMore);
			CatalogListRequest catalogListRequest = new CatalogListRequest(
					context, catalogQuery);
			channelTreeNodes = catalogListRequest
					.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return channelTreeNodes;
	}

	/**
	 * Same as getCatalogList with isMore fixed at 1.
	 */
	public ArrayList<ChannelTreeNode> getCatalogListById(int nodeId) {
		return getCatalogList(nodeId, 1);
	}

	/**
	 * Loads all channel categories with no query; null on failure.
	 */
	public ArrayList<ChannelGroup> getChannelCategoryList() {
		ArrayList<ChannelGroup> groups = null;
		try {
			groups = new ChannelCategoryRequest(context, null).load();
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		return groups;
	}

	/**
	 * Converts the numeric id to a string and delegates.
	 */
	public ChannelDetail getChannelDetailByVid(long vid) throws Exception {
		return getChannelDetailByVid("" + vid);
	}

	/**
	 * Tries each EPG host in order and returns the first non-null detail; with no usable
	 * configuration it uses the EPG domain and then a built-in IP. Returns null when all fail.
	 */
	public ChannelDetail getChannelDetailByVid(String vid) throws Exception {
		String[] configEpgs = ConfigUtil.getEpgUrls(context);
		String[] epg = null;
		if (configEpgs == null || configEpgs.length == 0
				|| TextUtils.isEmpty(configEpgs[0])) {
			epg = new String[] { DataCommon.getDomainEPG(context), "203.0.113.20" };
		} else {
			epg = configEpgs;
		}
		
		Bundle hostParam = new Bundle();
		for (String epgUrl : epg) {
			if (!TextUtils.isEmpty(epgUrl)) {
				boolean isIp = isIp(epgUrl);
				// IP entries need the EPG host name as header so the server can route the request.
				if (isIp) {
					hostParam = new Bundle();
					hostParam.putString("host", "epg.api.video.example");
				}
				ChannelDetail playInfo = fetchPlayInfo(vid, epgUrl, hostParam);
				if (playInfo != null) {
					return playInfo;
				}
			}
		}

		return null;
	}

	/**
	 * Loads details for several ids in one request; failures are logged and return null, although
	 * the signature still declares Exception.
	 */
	public ChannelList getChannelListDetailByVids(ArrayList<String> vids) throws Exception{
		ChannelList channelList = null;

		VideoListDetailParser channelListDetailRequest = new VideoListDetailParser(context, vids);

		try {
			channelList = channelListDetailRequest.load();
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		return channelList;
	}

	/**
	 * Loads recommend navigation items; catalog is sent as "platform". Exceptions reach the
	 * caller.
	 */
	public ArrayList<ProgramInfo> getCmsRecommendNavs(String catalog,
			String userLevel) throws Exception {
		Bundle query = new Bundle();
		query.putString("platform", catalog);
		query.putString("userLevel", userLevel);
        ArrayList<ProgramInfo> programInfos = new RecommendNavParser(context, query).load();

		return programInfos;
	}

	/**
	 * Fetches the logged-in user's continuous sign-in info; if encoding the username fails, the
	 * endpoint is called with no parameters.
	 */
	public com.zalnera.android.data.model.account.MonthlyCardInfo getContinueCardRecords() {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String requestUrl = "";
        try {
            requestUrl = String.format("?username=%s&from=%s&version=%s&format=json&token=%s",
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    accountRequest.token);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        requestUrl = "http://api.usergrowth.video.example/getContinueInfo" + requestUrl;
        System.out.println("http://api.usergrowth.video.example/getContinueInfo" + "\n");
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.getContinueCardRecords();
	}

	/**
	 * Defaults subId and pay to -1.
	 */
	public ArrayList<Cover> getCoverList(int navId, int pageSize, int pageIndex) {
		return getCoverList(navId, pageSize, -1, -1, pageIndex);
	}

	/**
	 * The third CoverListParams argument is fixed at 0, and pageIndex is set afterwards because
	 * the constructor does not take it. Null on failure.
	 */
	public ArrayList<Cover> getCoverList(int navId, int pageSize, int subId,
			int pay, int pageIndex) {
		ArrayList<Cover> covers = null;
		try {
			com.zalnera.android.data.model.livelist.CoverListParams coverListParams = new com.zalnera.android.data.model.livelist.CoverListParams(
					navId, pageSize, 0, subId, pay);
			coverListParams.pageIndex = pageIndex;
			CoverListRequest coverListRequest = new CoverListRequest(
					context, coverListParams);
			covers = coverListRequest.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return covers;
	}

	/**
	 * Defaults product to "1".
	 */
	public ArrayList<ProgramInfo> getCoverRecommendNavs() throws Exception {
		return getCoverRecommendNavs("1");
	}

	public ArrayList<ProgramInfo> getCoverRecommendNavs(
			String product) throws Exception {
		CoverNavRequest request = new CoverNavRequest(context, product);
		return request.load();
	}

	/**
	 * Fetches the logged-in user's point log from the growth API.
	 */
	public ArrayList<UserInfo> getCreditPointRecords() {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String requestUrl = "";
        try {
            requestUrl = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s", 
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    "json",
                    accountRequest.token
                    );
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        requestUrl = "http://api.usergrowth.video.example/getUserPointLog" + requestUrl;
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.getCreditRecords();
	}

	/**
	 * date is sent as the "month" parameter.
	 */
	public com.zalnera.android.data.model.account.MonthlyCardInfo getDailyCardRecords(String date) {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String requestUrl = "";
        try {
            requestUrl = String.format("?username=%s&from=%s&version=%s&format=%s&month=%s&token=%s", 
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    "json",
                    date,
                    accountRequest.token);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        requestUrl = "http://api.usergrowth.video.example/pcardInfo/getMonthPcard" + requestUrl;
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.getDailyCardRecords();
	}

	/**
	 * Loads an episode introduction for the given parameters; null on failure.
	 */
	public OptionGroup getDetailEpisodeIntro(com.zalnera.android.data.model.livelist.EpisodeIntroParams query) {
		OptionGroup option = null;
		try {
			EpisodeIntroRequest detailEpisodeIntroRequest = new EpisodeIntroRequest(
					query);
			option = detailEpisodeIntroRequest.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return option;
	}

	/**
	 * Loads the feature list for a page request; null on failure.
	 */
	public VideoGroups getDetailFeature(PageRequest query) {
		VideoGroups option = null;
		try {
			option = new FeatureListRequest(query).load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return option;
	}

	/**
	 * Loads a channel's playback state; username is added only when logged in. Null on failure.
	 */
	public com.zalnera.android.data.model.media.PlaybackState getDipChannelDetail(String channelId) {
		com.zalnera.android.data.model.media.PlaybackState channelDetail = null;
		try { 
			Bundle bundle = new Bundle();
			bundle.putString("channelid", channelId);
			if (AccountPreferences.getLogin(context)) {
				bundle.putString("username", AccountPreferences.getUsername(context));
			}
			com.zalnera.android.data.online.api.ChannelDetailRequest detailRequest = new com.zalnera.android.data.online.api.ChannelDetailRequest(context, bundle);
			channelDetail = detailRequest.fetch();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return channelDetail;
	}

	/**
	 * isSetId decides both the parameter name, "sectionids" versus "channelid", and the mode
	 * passed to ChannelSectionsRequest, so the two must agree.
	 */
	public com.zalnera.android.data.model.media.MediaGroup getDipLiveDetail(String id, boolean isSetId) {
		try {
			Bundle bundle = new Bundle();
			if (isSetId) {
				bundle.putString("sectionids", id);
			} else {
				bundle.putString("channelid", id);
			}
			if (AccountPreferences.getLogin(context)) {
				bundle.putString("username", AccountPreferences.getUsername(context));
			}
			com.zalnera.android.data.online.api.ChannelSectionsRequest sectionsRequest = new com.zalnera.android.data.online.api.ChannelSectionsRequest(
					context, bundle, isSetId);
			return sectionsRequest.fetch();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * The section id is sent under the "channelid" key. Null on failure.
	 */
	public com.zalnera.android.data.model.media.MediaPlaceholder getDipMultiChannelDetail(String sectionId) {
		com.zalnera.android.data.model.media.MediaPlaceholder multiInfo = null;
		try {
			Bundle bundle = new Bundle();
			bundle.putString("channelid", sectionId);
			if (AccountPreferences.getLogin(context)) {
				bundle.putString("username", AccountPreferences.getUsername(context));
			}
			com.zalnera.android.data.online.api.ChannelMultiInfoRequest multiInfoRequest = new com.zalnera.android.data.online.api.ChannelMultiInfoRequest(
					context, bundle);
			multiInfo = multiInfoRequest.fetch();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return multiInfo;
	}

	/**
	 * Creates a payment order from the given fields, adding username only when logged in; null on
	 * any exception.
	 */
	public MediaContainer getDipOrderCreate(String from, String payType,
			String contentType, String productId, String fromChannel,
			String bankId) {
		MediaContainer orderCreate = null;
		try {

			Bundle bundle = new Bundle();
			if (AccountPreferences.getLogin(context)) {
				bundle.putString("username",
						AccountPreferences.getUsername(context));
			}
			bundle.putString("from", from);
			bundle.putString("paytypecode", payType);
			bundle.putString("contenttype", contentType);
			bundle.putString("contentid", productId);
			bundle.putString("fromchannel", fromChannel);
			bundle.putString("bankid", bankId);
			com.zalnera.android.data.online.api.OrderCreateRequest orderCreateRequest = new com.zalnera.android.data.online.api.OrderCreateRequest(
					context, bundle);
			orderCreate = orderCreateRequest.fetch();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return orderCreate;
	}

	/**
	 * The query is built straight from the stored username and token, so the AccountRequest built
	 * on the first line is not used.
	 */
	public com.zalnera.android.data.model.common.net.response.ApiResponse getExchangeResult(String accountid, String type) {
		com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String requestUrl = "";
        requestUrl = "?username=" + AccountPreferences.getUsername(context) 
                + "&token=" + AccountPreferences.getLoginToken(context) 
                + "&data=" + accountid 
                + "&type=" + type;
        
        requestUrl = "http://usergrowth.video.example/exchange/" + requestUrl;
        LogUtils.error("积分兑换： " + "http://usergrowth.video.example/exchange/");
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.getExchangeResult();
	}

	/**
	 * start is sent only when non-zero, so 0 asks for the first items. Exceptions from execute()
	 * are not caught here.
	 */
	public List<ChannelInfo> getJiJianChannels(String cid, long start,
			int count) {
		Bundle query = new Bundle();
		query.putString("cid", cid);
		query.putString("count", count + "");
		if (start != 0) {
			query.putString("start", start + "");
		}
		ChannelListRequest listRequest = new ChannelListRequest(query);

		return (List<ChannelInfo>) listRequest.execute();
	}

	/**
	 * Writes the platform into the caller's Bundle, so the caller's query is changed. Exceptions
	 * reach the caller.
	 */
	public ChannelGroup2 getList(Bundle query) throws Exception {
		query.putString("platform", DataCommon.platform.toString());
		ChannelListParser parser = new ChannelListParser(context, query);
		return parser.load();
	}

	/**
	 * Loads one page of the live list; null on failure.
	 */
	public ResultPage getLiveList(int page, int pageSize) {
		ResultPage resultPage = null;
		try {
			com.zalnera.android.data.model.livelist.LiveListRequest liveListRequest = new com.zalnera.android.data.model.livelist.LiveListRequest(
					page, pageSize);
			LiveListParser liveListParser = new LiveListParser(context,
					liveListRequest);
			resultPage = liveListParser.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return resultPage;
	}

	/**
	 * Same as the two-argument form with a category.
	 */
	public ResultPage getLiveList(int page, int pageSize, int cate) {
		ResultPage resultPage = null;
		try {
			com.zalnera.android.data.model.livelist.LiveListRequest liveListRequest = new com.zalnera.android.data.model.livelist.LiveListRequest(
					page, pageSize, cate);
			LiveListParser liveListParser = new LiveListParser(context,
					liveListRequest);
			resultPage = liveListParser.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return resultPage;
	}

	/**
	 * offset becomes the record's position and dateLength its total; null on failure.
	 */
	public List<ParadeDay> getLiveParade(String id, int offset, int dateLength) {
		List<ParadeDay> paradeDays = null;
		try {
			DateRecord dateRecord = new DateRecord(id);
			dateRecord.position = offset;
			dateRecord.total = dateLength;

			ParadeParser paradeParser = new ParadeParser(context, dateRecord);
			paradeDays = paradeParser.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return paradeDays;
	}

	/**
	 * Reads a CMS page from the local cache only, with no network call. The key is built exactly
	 * as in getModuleLists, so a page stored there is found here; returns null when nothing is
	 * cached.
	 */
	public PageData getLocalData(String httpUrl) {
		PageData result = null;
		String cmsUrl = DataCommon.getCMSModuleUrl(context) + "&channel="
				+ releaseChannel + "&location=" + URLEncoder.encode(httpUrl);
		if (!TextUtils.isEmpty(cmsUrl)) {
			com.zalnera.android.data.model.BaseLocalModel baseLocalModel = new com.zalnera.android.data.model.BaseLocalModel();
			Pair pairs = LocalCacheManager.getInstance()
					.getLocalPair(cmsUrl);
			if (pairs != null) {
				baseLocalModel.setExpire((Long) pairs.first);
				baseLocalModel.setData((String) pairs.second);
				String resultStr = baseLocalModel.getData();
				PageParser parser = new PageParser();
				result = parser.parse(resultStr);
			}
		}
		return result;
	}

	/**
	 * Fetches private messages and parses them by hand. Always returns a MessageList; on failure
	 * it holds whatever was set before the error.
	 */
	public MessageList getMessage(String type, String pageSize, String pageNo) {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String requestUrl = "";
        try {
            requestUrl = String.format("?username=%s&type=%s&device=%s&format=%s&token=%s&pagesize=%s&pageno=%s", 
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    type,"aph", 
                    "json",
                    accountRequest.token,
                    pageSize,
                    pageNo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        requestUrl = "https://api.passport.video.example/v3/privatemsg/getmsg.do" + requestUrl;
        BaseLocalModel model = HttpUtils.httpGet(context, requestUrl,
				null, 30000, true, null, true, null);
        MessageList list = new MessageList();
		if (model != null) {
			MessageItem item = null;
			MessageContent content = null;
			List<MessageItem> itemList = new ArrayList<MessageItem>(); 
			try {
				JSONObject obj = new JSONObject(model.getData());
				list.setErrorCode(obj.optInt("errorCode"));
				list.setMessage(URLDecoder.decode(obj.optString("message"), "UTF-8"));
				if(obj.has("result")){
					JSONObject onj2 = obj.optJSONObject("result");
					list.setTotalAmount(onj2.optInt("totalAmount"));
					JSONArray array = onj2.getJSONArray("data"); 
					// The list is attached before the loop, so items parsed before an exception
					// remain in the result.
					list.setItems(itemList);
					for (int i = 0; i < array.length(); i++) {
						item = new MessageItem();
						item.setIsRead(array.getJSONObject(i).optString("isRead"));
						item.setId(array.getJSONObject(i).optString("id"));
						// aphContent is itself a JSON string and is parsed a second time; an
						// invalid one throws and ends the loop.
						JSONObject objContent = new JSONObject(array.getJSONObject(i).optString("aphContent"));
						content = new MessageContent();
						if(objContent != null){
							content.setTitle(objContent.optString("title"));
							content.setId(objContent.optString("id"));
							content.setContent(objContent.optString("content"));
							content.setLink(objContent.optString("link"));
							content.setLinkTitle(objContent.optString("linktitle"));
							content.setImgUrl(objContent.optString("imgurl"));
							content.setTarget(objContent.optString("target"));
						}
						item.setContent(content);
						item.setCreateTime(array.getJSONObject(i).optString("createTime"));
						item.setReceiver(array.getJSONObject(i).optString("receiver"));
						item.setType(array.getJSONObject(i).optString("type"));
						itemList.add(item);
					}
				}
				
			} catch (Exception e) {
				LogUtils.error(e + "", e);
			}
		}
        return list;
	}

	/**
	 * The fixed home route is served by the two-argument overload; any other route is wrapped in a
	 * CMS module address. Null on any failure, including a null response.
	 */
	public PageData getModuleLists(String httpUrl, boolean isForce,
			boolean isCacheAll) {
		PageData result = null;
		try {
			LogUtils.error("getModuleLists: "+httpUrl);
			if(httpUrl.equals("app://aph.ixraren.com/v4/tribe/home")){
				result = getModuleLists(isForce, isCacheAll);
			}else{
				String cmsUrl = DataCommon.getCMSModuleUrl(context)
						+ "&channel=" + releaseChannel + "&location="
						+ URLEncoder.encode(httpUrl);
				// Both flags must be set on LocalCacheManager before the fetch so that httpGets
				// applies them to this request.
				if (isCacheAll) {
					LocalCacheManager.getInstance().setCachable(cmsUrl);
				}
				if (isForce) {
					LocalCacheManager.getInstance().setForceReresh(cmsUrl);
				}
				BaseLocalModel httpResponse = HttpUtils.httpGets(
						cmsUrl, null);
				String resultStr = httpResponse.getData();
	
				PageParser parser = new PageParser();
				result = parser.parse(resultStr);
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return result;
	}

	/**
	 * Loads the home feed. Logged-out users get a plain cached GET; logged-in users add their
	 * encoded username and send the token header from getTokenHeader.
	 */
	public PageData getModuleLists(boolean isForce, boolean isCacheAll) {
		String resultStr = null;
		StringBuffer param = new StringBuffer();
		param.append("?appid=");
		param.append(context.getPackageName());
		param.append("&appver=");
		param.append(PackageUtils.getVersionName(context));
		param.append("&appplt=");
		param.append("aph");
		// These flags are keyed on the base address without the query parameters.
		if (isCacheAll) {
			LocalCacheManager.getInstance().setCachable("http://share.mobile.video.example/cobra/post/v1/home");
		}
		if (isForce) {
			LocalCacheManager.getInstance().setForceReresh("http://share.mobile.video.example/cobra/post/v1/home");
		}
		if (!AccountPreferences.getLogin(context)) {
			String url = "http://share.mobile.video.example/cobra/post/v1/home"+param.toString();
			com.zalnera.android.data.model.BaseLocalModel httpResponse = HttpUtils
					.httpGets(url, null);
			resultStr = httpResponse == null ? null : httpResponse.getData();
		} else {
			param.append("&username=");
			param.append(URLEncoder.encode(AccountPreferences
					.getUsername(context)));
			String url = "http://share.mobile.video.example/cobra/post/v1/home"+param.toString();

			com.zalnera.android.data.model.BaseLocalModel baseLocalModel = HttpUtils.httpGet(url,
					null, 0, true,getTokenHeader());
			resultStr = baseLocalModel == null ? null : baseLocalModel.getData();
		}
		PageParser parser = new PageParser();
		return parser.parse(resultStr);
	}
	/**
	 * The parameters begin with '&', so url must already contain a query; otherwise the same login
	 * split as the home feed applies.
	 */
	public PageData getMoreModuleLists(String url) {
		String resultStr = null;
		StringBuffer param = new StringBuffer();
		param.append("&appid=");
		param.append(context.getPackageName());
		param.append("&appver=");
		param.append(PackageUtils.getVersionName(context));
		param.append("&appplt=");
		param.append("aph");
		if (!AccountPreferences.getLogin(context)) {
			com.zalnera.android.data.model.BaseLocalModel httpResponse = HttpUtils
					.httpGets(url+param.toString(), null);
			resultStr = httpResponse == null ? null : httpResponse.getData();
		} else {
			param.append("&username=");
			param.append(URLEncoder.encode(AccountPreferences
					.getUsername(context)));

			com.zalnera.android.data.model.BaseLocalModel baseLocalModel = HttpUtils.httpGet(url+param.toString(),
					null, 0, true,getTokenHeader());
			resultStr = baseLocalModel == null ? null : baseLocalModel.getData();
		}
		PageParser parser = new PageParser();
		return parser.parse(resultStr);
	}
	

	/**
	 * Loads a TV schedule for an object and time slot; null on failure.
	 */
	public ScheduleList getMtbuTVList(String objectId, String slot) {
		ScheduleList tv = null;
		try {
			MtbuTvQuery channelQuery = new MtbuTvQuery(objectId, slot);
			TvListParser tvListParser = new TvListParser(
					channelQuery);
			tv = tvListParser.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return tv;
	}

	/**
	 * Returns the count from NewFeedCountRequest, or 0 when it yields null. If encoding fails, the
	 * raw username is sent.
	 */
	public int getNewFeedCount(String username, String token, String appVersion) {
		Bundle query = new Bundle();
		try {
			username = URLEncoder.encode(username, "UTF-8");
		} catch (Exception e) {
		}
		query.putString("username", username);
		query.putString("token", token);

		query.putString("appid", context.getPackageName());
		query.putString("from", "aph");
		query.putString("format", "json");
		query.putString("appplt", "aph");
		query.putString("appver", appVersion);
		query.putString("version", appVersion);
		NewFeedCountRequest feedCountRequest = new NewFeedCountRequest(
				query);
		Integer result = (Integer) feedCountRequest.execute();
		return result == null ? 0 : result;
	}

	/**
	 * Maps the device type to a platform string, with both TV types mapped to "android_tv". Any
	 * other type throws, and that is caught and logged, so the result is null.
	 */
	public PlayFlag getP2PStartType(Context context, DeviceType platForm) {
		PlayFlag startType = null;
		try {
			String plat = "";
			if (platForm.compareTo(DeviceType.ANDROID_PHONE) == 0) {
				plat = "android_phone";
			} else if (platForm.compareTo(DeviceType.ANDROID_PAD) == 0) {
				plat = "android_pad";
			} else if (platForm.compareTo(DeviceType.ANDROID_TV) == 0
					|| platForm.compareTo(DeviceType.ANDROID_TV3) == 0) {
				plat = "android_tv";
			} else {
				throw new IllegalArgumentException(
						"platForm 只能为PLATFORM.ANDROID_PHONE或PLATFORM.ANDROID_PAD或PLATFORM.ANDROID_TV");
			}

			startType = getP2PStartType(context, plat);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return startType;
	}

	/**
	 * Loads the P2P start flag for a platform string; null on failure.
	 */
	public PlayFlag getP2PStartType(Context context, String plat) {
		PlayFlag flag = null;
		try {
			P2pConfigRequest request = new P2pConfigRequest(null,
					context, plat);
			flag = request.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return flag;
	}

	/**
	 * Returns the result only when its title field is "0"; any other code, a null result or an
	 * exception gives null.
	 */
	public RatingResult getPriceLists(String pricecode) {
		RatingResult ratingResult = null;
		try {
			Bundle param = new Bundle();
			param.putString("pricecode", pricecode);
			PriceListRequest request = new PriceListRequest(param);
			ratingResult = (RatingResult) request.execute();
			if (ratingResult != null) {
				String code = ratingResult.title;
				if ("0".equals(code)) {
					return ratingResult;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return null;
	}

	/**
	 * Returns the privilege list from the VIP info, or null when there is no result or an
	 * exception.
	 */
	public ArrayList<Privilege> getPrivilegeList(String username) {
		try {
			PrivilegeQuery privilegeQuery = new PrivilegeQuery(username);
			PrivilegeRequest request = new PrivilegeRequest(privilegeQuery); 
			PrivilegeResult result = request.fetchVipInfo();

			if (result != null) {
				return result.privileges;
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return null;
	}
	
	/**
	 * Fetches the make-up sign-in tip for a day as raw JSON.
	 */
	public JSONObject getReSignTips(String day) {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String requestUrl = "";
        try {
            requestUrl = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s&day=%s", 
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    "json",
                    accountRequest.token,
                    day);
        } catch (Exception e) {
            LogUtils.error("getReSignInfo error " + e, e);
        }
        requestUrl = "http://api.usergrowth.video.example/pcardInfo/getBuqianTip" + requestUrl;
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.getResultJson();
	}

	/**
	 * Defaults num to 50.
	 */
	public SubjectInfo getRecommendItems(Context context, String videoId,
			String videoIds) {
		return getRecommendItems(context, videoId, videoIds, 50);
	}

	/**
	 * Defaults src to "36".
	 */
	public SubjectInfo getRecommendItems(Context context, String videoId,
			String videoIds, int num) {
		return getRecommendItems(context, videoId, videoIds, num, "36");
	}

	/**
	 * Sends the username as uid when logged in, otherwise the device UUID. fb and userLevel are
	 * sent only when way info exists, with userLevel "1" for a stored level of 1 or more. vipUser
	 * is "1" only for a logged-in VIP. Null on failure.
	 */
	public SubjectInfo getRecommendItems(Context context, String videoId,
			String videoIds, int num, String src) {
		SubjectInfo subjectInfo = null;
		try {
			Bundle query = new Bundle();
			query.putString("src", src);
			query.putString("video", videoId);
			if (AccountPreferences.getLogin(context)) {
				query.putString("uid", AccountPreferences.getUsername(context));
			} else {
				query.putString("uid", UUIDDatabaseHelper.getInstance(context)
						.getUUID());
			}
			query.putString("num", num + "");

			WayInfo wayInfo = AccountDatabase.getInstance(context).getWayInfo();
			if (wayInfo != null) {
				query.putString("fb", wayInfo.localCode + "");
				query.putString("userLevel", ParseUtil.parseInt(CacheRepository
						.getUserLevel(context)) >= 1 ? "1" : "0");
			}

			if (AccountPreferences.getLogin(context)
					&& AccountPreferences.isVip(context)) {
				query.putString("vipUser", "1");
			} else {
				query.putString("vipUser", "0");
			}

			query.putString("removeVideoIds", videoIds);
			query.putString("extraFields", "all");
			// Adds the ppi value from preferences through the instance's context, not the context
			// argument.
			PpiPreferences.putPpi(query, this.context);
			RecommendRequest recommendRequest =  new RecommendRequest();
			subjectInfo = recommendRequest.fetchRecommend(context, query);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return subjectInfo;
	}

	/**
	 * Defaults num to 50 with the given src.
	 */
	public SubjectInfo getRecommendItems(Context context, String videoId,
			String videoIds, String src) {
		return getRecommendItems(context, videoId, videoIds, 50, src);
	}

	/**
	 * Runs a password-update request; null on failure.
	 */
	public ExtraInfo getResertPwdMsg(DownloadRequest downloadRequest) {
		ExtraInfo extraInfo = null;
		try {
			UpdatePasswordRequest request = new UpdatePasswordRequest(
					downloadRequest);
			extraInfo = request.load();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return extraInfo;
	}

	/**
	 * Runs a reward request; null on failure.
	 */
	public DetailInfo getResertPwdMsg(RewardRequestParams rewardRequestParams) {
		DetailInfo extraInfo = null;
		try {
			RewardRequest request = new RewardRequest(
					rewardRequestParams);
			extraInfo = request.load();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return extraInfo;
	}

	/**
	 * 获取搜索热词
	 */
	public TagList getSearchHotWords() {
		// The response is a JSON array whose first element holds objects with a "title"; any
		// failure, including a null response, resets the result to null instead of an empty list.
		TagList hotwords = null;
		Bundle query = new Bundle();
		query.putString("appid", context.getPackageName());
		query.putString("appver", PackageUtils.getVersionName(context));
		query.putString("appplt", DataCommon.platform.toString());
		query.putInt("hasVirtual", 0);
		query.putInt("cnt", 10);
		String ppi = PpiPreferences.getPpi(context);

		query.putString("ppi", ppi);
		try {
			hotwords = new TagList();
			ArrayList<String> titles = new ArrayList<String>();
			BaseLocalModel response = HttpUtils.httpGets(
					"http://searchapi.video.example/query/topSearch.api", query);
			String result = response.getData();
			JSONArray array = new JSONArray(result);
			array = array.optJSONArray(0);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.optJSONObject(i);
				titles.add(jsonObject.optString("title"));
			}
			hotwords.setTags(titles);
		} catch (Exception e) {
			LogUtils.error(e.toString());
			hotwords = null;
		}

		return hotwords;
	}

	/**
	 * Recommendation with no current video and no excluded ids, 21 items and src "121".
	 */
	public SubjectInfo getSearchRecommend(Context context) {
		return getRecommendItems(context, "", "", 21, "121");
	}

	/**
	 * Fixed collection request, returned as programList's sorted programs; null on failure or when
	 * nothing loads.
	 */
	public ArrayList<Program> getSectionList() {
		ArrayList<Program> programs = null;
		try {
			com.zalnera.android.data.model.program.CollectionRequest collectionRequest = new com.zalnera.android.data.model.program.CollectionRequest(
			"44", DataCommon.platform.toString(), null, "0", "1", "1");

			CollectionParser collectionParser = new CollectionParser(collectionRequest);
			ProgramList programList = collectionParser.load();
			programs = programList == null ? null : programList.getSortedPrograms();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return programs;
	}

	/**
	 * Loads the collection for vid and pt and returns its sorted programs.
	 */
	public ArrayList<Program> getSectionList(String pt, String vid) {
		ArrayList<Program> programs = null;
		try {
			CollectionParser collectionParser = new CollectionParser(
					new com.zalnera.android.data.model.program.CollectionRequest(
							vid, DataCommon.platform.toString(), pt));
			ProgramList programList = collectionParser.load();
			programs = programList == null ? null : programList.getSortedPrograms();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return programs;
	}

	/**
	 * Converts the numeric id and delegates.
	 */
	public ChannelDetail getSportChannelDetailByVid(long vid, boolean isSports)
			throws Exception { 
		return getSportChannelDetailByVid("" + vid, isSports);
	}
	
	/**
	 * Filters groups like fetchPlayInfo but has no step for a type2 of 0, so 0 stays 0 and only a
	 * non-zero type2 is checked against the groups.
	 */
	public ChannelDetail getSportChannelDetailByVid(String vid, boolean isSports) throws Exception {
		ChannelDetail playInfo = null;
		VideoDetailParser detailParser = new VideoDetailParser(context,
				vid, isSports);
		try {
			playInfo = detailParser.load();
			if (playInfo != null && playInfo.isValid()) {
				playInfo.adItems = filterAvailableSites(playInfo.getAdItems(), context);
				if (playInfo.type2 != 0) {
					if (playInfo.adItems.size() == 0) {
						playInfo.type2 = 0;
					} else {
						boolean isFind = false;
						for (VideoGroup videoGroup : playInfo.adItems) {
							if (playInfo.type2 == videoGroup.groupId) {
								isFind = true;
								break;
							}
						}
						if (!isFind) {
							playInfo.type2 = playInfo.adItems.get(0).groupId;
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		return playInfo;
	}

	/**
	 * Defaults offset to 0.
	 */
	public StarDetail getStarDetailInfoById(String id) throws Exception {
		return getStarDetailInfoById(id, 0);
	}
	
	/**
	 * Builds an http address from the EPG domain for the people lookup; null on failure.
	 */
	public StarDetail getStarDetailInfoById(String id, int offset) {
		StarDetail starDetail = null;
		String epgUrl = "http://" + DataCommon.getDomainEPG(context);
		WikiPeopleHandler wikiPeopleHandler = new WikiPeopleHandler(context, id, offset, epgUrl);
		try {
			starDetail = wikiPeopleHandler.load();
		} catch (Exception e) {
			LogUtils.error("get star info error!" + e.getMessage());
		}
		return starDetail;
	}

	/**
	 * Same collection request as getSectionList(pt, vid), but returns the first items instead of
	 * the sorted programs.
	 */
	public ArrayList<Episode> getStreamList(String pt, String vid) {
		ArrayList<Episode> programs = null;
		try {
			CollectionParser collectionParser = new CollectionParser(
					new com.zalnera.android.data.model.program.CollectionRequest(
							vid, DataCommon.platform.toString(), pt));
			ProgramList programList = collectionParser.load();
			programs = programList == null ? null : programList.getFirstItems();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return programs;
	}

	/**
	 * Loads user tips into the given page object, asking for XML; null on failure.
	 */
	public PageRequest2 getTipApi(String type, String username, String from, String version, PageRequest2 query) {
		PageRequest2 pageRequest2 = null;
		try {
			Bundle params = new Bundle();

			params.putString("username", username);
			params.putString("type", type);
			params.putString("from", from);
			params.putString("version", version);
			params.putString("format", "xml");

			UserTipHandler tipHandler = new UserTipHandler(params, query);
			pageRequest2 = tipHandler.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return pageRequest2;
	}

	/**
	 * Returns the tip count, or 0 on any exception.
	 */
	public int getTipNum(String type, String username, String from, String version, String cb) {
		int tip = 0;
		try {
			Bundle params = new Bundle();
			params.putString("username", username);
			params.putString("type", type);
			params.putString("from", from);
			params.putString("version", version);
			params.putString("cb", cb);

			TipNumHandler tipNumHandler = new TipNumHandler(params);
			tip = tipNumHandler.requestCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return tip;
	}

	/**
	 * Tip lookup keyed by IMSI instead of username; the true flag selects that mode in
	 * UserTipHandler.
	 */
	public PageRequest2 getTipTelecomApi(String imsiString,
			String from, String version, PageRequest2 query) {
		PageRequest2 pageRequest2 = null;
		try {
			Bundle params = new Bundle();

			params.putString("imsi", imsiString);
			params.putString("from", from);
			params.putString("version", version);

			UserTipHandler tipHandler = new UserTipHandler(params, query, true);
			pageRequest2 = tipHandler.load();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return pageRequest2;
	}
	
	/**
	 * Three outcomes: an empty map when logged out, a map with "cobratoken" when logged in with a
	 * token, and null when logged in without one. Callers pass the result on as request headers.
	 */
	public HashMap<String, String> getTokenHeader() {
		HashMap<String, String> head = new HashMap<String, String>();
		if (AccountPreferences.getLogin(context)) {
			String token = AccountPreferences.getLoginToken(context);
			
			if(!TextUtils.isEmpty(token)){ 
				head.put("cobratoken", token);
			}else{
				return null;
			}
		}
		return head;
	}

	/**
	 * Fetches the sign-in tip for the logged-in user and returns the API's sign info.
	 */
	public String getUserSignInfo() {
		com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String requestUrl = "";
        try {
            requestUrl = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s", 
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    "json",
                    accountRequest.token);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        requestUrl = "http://api.usergrowth.video.example/pcardInfo/getPcardTip" + requestUrl;
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.getSignInfo();
	}

	/**
	 * Runs the task info request and casts its result; exceptions are not caught here.
	 */
	public ItemGroup getUserTaskList(ChannelItem channelItem) {
		TaskInfoRequest channelRequest = new TaskInfoRequest(
				channelItem);
		return (ItemGroup) channelRequest.execute();
	}

	/**
	 * On any exception returns an empty UsernameExistResult rather than null.
	 */
	public UsernameExistResult getUsernameExistResult(String username) {
		UsernameExistResult existResult = null;
		try {
			String deviceId = DataCommon.getDeviceId(context, true);
			LoginNameCheckHandler checkHandler = new LoginNameCheckHandler(
					deviceId, username);
			existResult = checkHandler.load();
		} catch (Exception e) {
			existResult = new UsernameExistResult();
			LogUtils.error(e.toString(), e);
		}
		return existResult;
	}

	/**
	 * Loads VIP covers with no query; null on failure.
	 */
	public ArrayList<Cover> getVIPCoverList() {
		ArrayList<Cover> covers = null;
		try {
			VipCoverParser coverListParser = new VipCoverParser(
					context, null);
			covers = coverListParser.load();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return covers;
	}

	/**
	 * Loads VIP recommend tabs with no query; null on failure.
	 */
	public ArrayList<ProgramInfo> getVIPRecomList() {
		ArrayList<ProgramInfo> infos = null;
		try {
			ChannelTabParser coverNavRequest = new ChannelTabParser(
					context, null);
			infos = coverNavRequest.load();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return infos;
	}

	/**
	 * sign is the 32-character MD5 of username, days and a fixed string joined by '&'; the server
	 * is expected to check it against the days sent.
	 */
	public String getVipResult(String days) {
		String requestUrl = "";
        com.zalnera.android.data.account2.AccountRequest accountRequest = com.zalnera.android.data.model.account.RequestHelper.createAuthRequest(context);
        String sign = MD5.MD5_32(AccountPreferences.getUsername(context)+"&"+days+"&"+"SIGN_SALT_PLACEHOLDER");
        try {
            requestUrl = String.format("?username=%s&from=%s&version=%s&token=%s&days=%s&sign=%s", 
                    URLEncoder.encode(accountRequest.username, "UTF-8"), 
                    accountRequest.platform, 
                    accountRequest.appVersion, 
                    accountRequest.token, 
                    days,
                    sign);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        requestUrl = "http://api.vip.video.example/vip/add/signinact" + requestUrl;
        com.zalnera.android.data.account2.UserGrowthApi api = new com.zalnera.android.data.account2.UserGrowthApi(context, requestUrl);
        return api.getResponse();
	}

	/**
	 * Delegates username registration to PassportClient.
	 */
	public IdName newRegister(String[] strings) {
		return PassportClient.getInstance(context).registerByUsername(strings);
	}
	

	/**
	 * Delegates registration with image code to PassportClient.
	 */
	public IdName register(String username, String password, String imgCode) {
		return PassportClient.getInstance(context).register(username, password, imgCode);
	}



	/**
	 * Sends an encrypted login command to another device id. The JSON carries event "10", token
	 * and username; ThreeDESUtil.Encode uses a random index from 1 to 10, and that same index goes
	 * in the query. If encoding fails, cmd is sent empty.
	 */
	public String remoteLogin(String id) { 
		String encodeString = "";
		JSONObject jsonObject = new JSONObject();
		String from = UUIDDatabaseHelper.getInstance(context).getUUID();
		int index = new Random().nextInt(10) + 1; 
		try {
			jsonObject.put("event", "10");
			jsonObject.put("token", AccountPreferences.getLoginToken(context));
			jsonObject.put("username", AccountPreferences.getUsername(context));
			String cmdString = jsonObject.toString();
			LogUtils.error("remote login cmd prepared");
			encodeString = URLEncoder.encode(ThreeDESUtil.Encode(cmdString, index), "UTF-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String queryString = String.format("from=%s&to=%s&cmd=%s&index=%s", from, id, encodeString,index);
		LogUtils.error("remote login　url: " + "http://client.aplus.video.example/proxy_websocket/" + " queryString: " + queryString);
		return HttpUtils.httpGet("http://client.aplus.video.example/proxy_websocket/",queryString).getData();
	}
	
	/**
	 * Reports viewing times for a post; nothing is sent when postId is empty. Zero-valued times
	 * are left out of the query.
	 */
	public void sendHotDac(String postId, String username, long enterTime, long exitTime, long videoDuration, long playDuration, long barTime, String iswifi){
		if(!TextUtils.isEmpty(postId)){
			StringBuilder queryBuilder = new StringBuilder(); 
			queryBuilder.append("postid=").append(postId);
			
			if(!TextUtils.isEmpty(username)){
				try {
					String uName = URLEncoder.encode(username, Charsets.UTF_8.name());
					queryBuilder.append("&username=").append(uName);
				} catch (Exception e) {
					LogUtils.error("encode fails");
				}
			}
			
			if(enterTime != 0){
				queryBuilder.append("&entertime=").append(enterTime);
			}
			
			if(exitTime != 0){
				queryBuilder.append("&exittime=").append(exitTime);
			}
			
			if(videoDuration != 0){
				queryBuilder.append("&videoduration=").append(videoDuration);
			}
			
			if(playDuration != 0){
				queryBuilder.append("&playduration=").append(playDuration);
			}
			
			if(barTime != 0){
				queryBuilder.append("&bartime=").append(barTime);
			}
			
			// network type; "2" when not given
			if (iswifi != null) {
				queryBuilder.append("&type=").append(iswifi);
			} else {
				queryBuilder.append("&type=").append("2");
			}
			String query = queryBuilder.toString();
			// The verify header is computed from this exact query string, so the sent query and
			// the header must be built from the same text.
			HttpUtils.httpGet(null, "http://share.mobile.video.example/cobra/post/v1/hot", query, 0, true, HttpUtils.addVerifyHearder(AccountPreferences.getLoginToken(context), query), false, null,null, 0,false);
		}
	}

	/**
	 * Requests a verification code; null on failure.
	 */
	public VipVerifyResult sendUnicomVerifyCode(Bundle query) {
		VipVerifyResult vipVerifyResult = null;
		try {
			SendVerifyCodeRequest verifyCodeRequest = new SendVerifyCodeRequest(
					query);
			vipVerifyResult = (VipVerifyResult) verifyCodeRequest.execute();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return vipVerifyResult;
	}

	/**
	 * Submits an order pay request with the order ids and pay password; returns the response map,
	 * or null on failure.
	 */
	public HashMap<String, String> unicomSubstitutionPay(String orderId, String woOrderId,
			String paypwd) {
		HashMap<String, String> map = null;
		try {
			Bundle params = new Bundle();
			params.putString("orderid", orderId);
			params.putString("woorderid", woOrderId);
			params.putString("paypwd", paypwd);

			SubstitutionPayRequest verifyCodeRequest = new SubstitutionPayRequest(
					params);
			map = (HashMap<String, String>) verifyCodeRequest.execute();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return map;
	}
}
