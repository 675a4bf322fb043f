/*
 * Requests ad policies and VAST ads over HTTP for an AdRequest and turns the responses into linked
 * AdNode chains or, for page ads, AdInfo lists. requestAd checks DNS for cacheable requests and
 * asks getAdPolicy for a config. getAdPolicy reads a policy file cached on disk, or downloads it
 * through downloadPolicy, and StrategyResolver picks the config. requestVastAds appends that
 * config's tag to the delivery URL, parses the VAST reply, follows wrapper URLs with
 * resolveWrapper, links parents to children with resolveAdChain, and filters the result. HTTP
 * failures are reported by cloning the shared adLogTemplate into an ErrorBipLog and sending it
 * asynchronously.
 */
package com.zalnera.android.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.ad.vast.AdMonitorThread;
import com.zalnera.android.ad.vast.StrategyResolver;
import com.zalnera.android.ad.vast.VastParser;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.BipLogBase;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.ad.vast.bip.PlayBipLog;
import com.zalnera.android.ad.vast.model.AdConfig;
import com.zalnera.android.ad.vast.model.AdDetail;
import com.zalnera.android.ad.vast.model.AdEvent;
import com.zalnera.android.ad.vast.model.AdGroup;
import com.zalnera.android.ad.vast.model.AdKeyValue;
import com.zalnera.android.ad.vast.model.AdMedia;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.AdParam;
import com.zalnera.android.ad.vast.model.AdRequestConfig;
import com.zalnera.android.ad.vast.model.AdSequenceGroup;
import com.zalnera.android.ad.vast.model.AdWrapper;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.ad.vast.model.OrderConstants;
import com.zalnera.android.ad.vast.model.VastAd;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.DnsTest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only a Context, used for HTTP calls, device info and preferences, and an optional log
 * template; instances come from create.
 */
public class AdRequester {
	private final static String logTag = AdRequester.class.getSimpleName();

	private Context context;
	/**
	 * Prototype that is cloned and cast to ErrorBipLog for each failed HTTP request; when it is
	 * null, failures are only written to the local log or not reported at all.
	 */
	private BipLogBase adLogTemplate;

	private AdRequester(Context context, BipLogBase adLogTemplate) {
		this.context = context;
		this.adLogTemplate = adLogTemplate;
	}

	public static AdRequester create(final Context context,
			final BipLogBase adLogTemplate) {
		return new AdRequester(context, adLogTemplate);
	}

	/**
	 * 创建ad logger
	 * @param adParam
	 * @param isLoadFailed
	 */
	private BipLogBase buildLogEntry(AdRequest adParam, boolean isLoadFailed) {
		// Picks ErrorBipLog for load failures and PlayBipLog otherwise, then fills in device, app
		// and location fields. The position is set to preRoll whatever slot the request names, and
		// the request URL is stored as the view version only when adParam is non-null.
		BipLogBase errorLog;
		if (isLoadFailed) {
			errorLog = new ErrorBipLog();
		} else {
			errorLog = new PlayBipLog();// 创建日志对象
		}
		// The content id is read from the aduid cookie held for the VAST delivery URL.
		errorLog.setAdContentId(CookieUtils.getCookieByKey(context,
				"http://adserver.example/delivery/vast/3.0draft/", "aduid"));
		if (adParam != null) {
			errorLog.setViewVersion(adParam.getRequestUrl());
		}
		errorLog.setPlatform("aph");
		errorLog.setPositionId(AdSlot.preRoll); // 广告粗粒度位置
		errorLog.setOsVersion(Build.VERSION.RELEASE);
		errorLog.setVersion(DeviceInfo.getAppVersionName(context));
		errorLog.setDeviceMake(Build.MANUFACTURER);
		errorLog.setArea(AdLocation.getinstance().getCityCode());
		return errorLog;
	}

	/**
	 * Issues an HTTP GET with the app's user-agent header; callers read the body, the status code
	 * and the exception type from the returned model. requestData and resolveWrapper both fetch
	 * through here.
	 */
	public static BaseLocalModel fetchUserAgentData(Context mContext,
			String requestUrl) {
		Map<String, String> httpHeadMap = new HashMap<String, String>();
		httpHeadMap.put("user-agent", NetworkUtils.USER_AGENT);
		BaseLocalModel mLocalModel = HttpUtils.httpGet(mContext, requestUrl,
				null, 5000, true, httpHeadMap, true, null, null, 0, false);
		return mLocalModel;
	}

	/**
	 * Reads the file as UTF-8 and joins its lines with the line breaks removed, so a multi-line
	 * policy file comes back as one line; an empty file yields an empty string, not null. Both
	 * readers are closed in finally even when reading throws.
	 */
	public static String readFileText(File mFile) throws IOException {
		InputStreamReader mInputStream = null;
		BufferedReader mBufferedReader = null;
		String mDatas = "";
		try {
			mInputStream = new InputStreamReader(new FileInputStream(mFile),
					"UTF-8");
			mBufferedReader = new BufferedReader(mInputStream);
			String mString = "";
			while (null != (mString = mBufferedReader.readLine())) {
				mDatas += mString;
			}
		} finally {
			if (mBufferedReader != null)
				mBufferedReader.close();
			if (mInputStream != null)
				mInputStream.close();
		}
		return mDatas;
	}

	/**
	 * Takes the node list of the first sequence of the first ad only: from its group for
	 * MODE_FIRST, or from its VAST ad for MODE_SECOND. Any other mode or missing sequence data
	 * gives an empty list. Entry i of this list is later paired with top-level ad i in
	 * resolveAdChain.
	 */
	private List<AdNode> extractChildAds(ArrayList<AdNode> vastAds) {
		List<AdNode> childAds = new ArrayList<AdNode>();

		if (vastAds == null || vastAds.isEmpty()) {
			return childAds;
		}

		AdNode vastAd = vastAds.get(0);
		if (vastAd.getIndex() == OrderConstants.MODE_FIRST) {
			if (vastAd.getGroup() != null
					&& vastAd.getGroup().getSequences() != null
					&& !vastAd.getGroup().getSequences().isEmpty()) {
				childAds = vastAd.getGroup().getSequences().get(0).getNodes();
			}
		} else if (vastAd.getIndex() == OrderConstants.MODE_SECOND) {
			if (vastAd.getVastAd() != null
					&& vastAd.getVastAd().getSequences() != null
					&& !vastAd.getVastAd().getSequences().isEmpty()) {
				childAds = vastAd.getVastAd().getSequences().get(0).getNodes();
			}
		}

		return childAds;
	}

	/**
	 * Copies impressions, key-values, events, URLs and the first config's fields from the node's
	 * first wrapper detail into the node. It also records the first media, its display seconds and
	 * its media kind, and for top-level calls links childAds[index] as the next node. The child is
	 * resolved recursively with isChild true, which blocks further linking, so this method builds
	 * chains of at most two nodes. Any exception is logged and leaves the node partly filled.
	 */
	private void resolveAdChain(AdNode vastAd, List<AdNode> childAds, int index,
			boolean isChild) {
		AdMedia parentMedia = null;
		AdNode childAd = null;
		int sequence = 0;
		// A child receives the same index as its parent because the recursive call passes the
		// parent's index; ready is true only for nodes resolved as children.
		vastAd.position = index;
		vastAd.ready = isChild;
		try {
			if (vastAd.getIndex() == OrderConstants.MODE_FIRST
					&& vastAd.getGroup() != null) {

				List<String> groupImpressions = vastAd.getGroup()
						.getImpressionUrls();
				if (groupImpressions != null && !groupImpressions.isEmpty()) {
					vastAd.extras.addAll(groupImpressions);
				}

				List<AdWrapper> adWappers = vastAd.getGroup().getWrappers();
				if (adWappers != null && !adWappers.isEmpty()) {
					AdDetail adDetail = adWappers.get(0).getDetail();
					if (adDetail != null && adDetail.getMedias() != null
							&& !adDetail.getMedias().isEmpty()) {
						parentMedia = adDetail.getMedias().get(0);
						if (adDetail.getTitle() != null) {
							// TimeUtil.getSeconds turns the detail title into seconds. The value
							// stays 0 when the title is null, and it is raised to 15 later if a
							// chain is formed.
							sequence = TimeUtil.getSeconds(adDetail.getTitle());
						}

						if (adDetail.getKeyValues() != null) {
							vastAd.keyValues.addAll(adDetail.getKeyValues());
						}
						if (adDetail.getEvents() != null) {
							vastAd.events.addAll(adDetail.getEvents());
						}
						if (adDetail.getUrls() != null) {
							vastAd.urls.addAll(adDetail.getUrls());
						}
						// Only the first config is used. Its skippable value, set from isEnabled,
						// decides further down whether a child is attached.
						if (adDetail.getConfigs() != null
								&& !adDetail.getConfigs().isEmpty()) {
							AdConfig adConfig = adDetail.getConfigs().get(0);
							vastAd.adSystem = adConfig.getClickUrl();
							vastAd.linear = adConfig.isSkippable();
							vastAd.skipOffset = adConfig.getWidth();
							vastAd.minDuration = adConfig.getBitrate();
							vastAd.skippable = adConfig.isEnabled();
							vastAd.sequenceNumber = adConfig.getHeight();
							vastAd.title = adConfig.getNoAdNoticeUrl();
							vastAd.params = adConfig.getTags();
						}
					}
				}

				// A child is attached only to a top-level node whose skippable flag is false and
				// only when childAds has an entry at this index. For example, with 2 child nodes,
				// top-level ads 0 and 1 can get children but ad 2 cannot.
				if (childAds != null && index < childAds.size()
						&& !isChild&&!vastAd.skippable) {
					childAd = childAds.get(index);
				}
			} else if (vastAd.getIndex() == OrderConstants.MODE_SECOND
					&& vastAd.getVastAd() != null) {
				List<String> impressions = vastAd.getVastAd()
						.getImpressionUrls();
				if (impressions != null && !impressions.isEmpty()) {
					vastAd.extras.addAll(impressions);
				}

				List<AdWrapper> adWappers = vastAd.getVastAd().getWrappers();
				if (adWappers != null && !adWappers.isEmpty()) {
					AdDetail adDetail = adWappers.get(0).getDetail();
					if (adDetail != null) {
						// Unlike the MODE_FIRST branch, these lists are added without null checks.
						// If a getter returns null, addAll throws; the exception is caught at the
						// end and logged, and the fields after it stay unset.
						vastAd.keyValues.addAll(adDetail.getKeyValues());
						vastAd.events.addAll(adDetail.getEvents());
						vastAd.urls.addAll(adDetail.getUrls());
						if (adDetail.getConfigs() != null
								&& !adDetail.getConfigs().isEmpty()) {
							AdConfig adConfig = adDetail.getConfigs().get(0);
							vastAd.adSystem = adConfig.getClickUrl();
							vastAd.linear = adConfig.isSkippable();
							vastAd.skipOffset = adConfig.getWidth();
							vastAd.minDuration = adConfig.getBitrate();
							vastAd.skippable = adConfig.isEnabled();
							vastAd.sequenceNumber = adConfig.getHeight();
							vastAd.title = adConfig.getNoAdNoticeUrl();
							vastAd.params = adConfig.getTags();
						}

					}
				}

				// For MODE_SECOND the media and most tracking data come from the previous node,
				// which resolveWrapper set to the first ad parsed from the wrapper's follow-up
				// response. That is why resolveWrapper must run before this method.
				AdNode parentNode = vastAd.getPrevious();
				if (parentNode != null && parentNode.getGroup() != null) {
					List<String> parentImpressions = parentNode.getGroup()
							.getImpressionUrls();
					if (parentImpressions != null
							&& !parentImpressions.isEmpty()
							) {
						// Macros in the parent's impression URLs are replaced using this node's
						// params, taken from its own config above, before the URLs are stored.
						// When params is null, nothing is replaced.
						replaceMacros(vastAd.params, parentImpressions);
						vastAd.extras.addAll(parentImpressions);
					}

					List<AdWrapper> parentAdWrappers = parentNode.getGroup()
							.getWrappers();
					if (parentAdWrappers != null && !parentAdWrappers.isEmpty()) {
						AdDetail parentAdDetail = parentAdWrappers.get(0)
								.getDetail();
						if (parentAdDetail != null
								&& parentAdDetail.getMedias() != null
								&& !parentAdDetail.getMedias().isEmpty()) {
							parentMedia = parentAdDetail.getMedias().get(0);
							if (parentAdDetail.getTitle() != null) {
								sequence = TimeUtil.getSeconds(parentAdDetail
										.getTitle());
							}
							// Key-value values and event types of the parent detail are
							// substituted with the same params before being copied into this node.
							replaceMacrosInImpressions(vastAd.params,parentAdDetail.getKeyValues());
							vastAd.keyValues.addAll(parentAdDetail
									.getKeyValues());
							replaceMacrosInClicks(vastAd.params,parentAdDetail.getEvents());
							vastAd.events.addAll(parentAdDetail.getEvents());
							vastAd.urls.addAll(parentAdDetail.getUrls());
						}
					}
				}
				if (childAds != null && index < childAds.size()
						&& !isChild&&!vastAd.skippable) {
					childAd = childAds.get(index);
				}
			}
			// Media kind is stored in duration: a valid URL with image content gives MODE_LINEAR,
			// a valid URL with video content gives MODE_NON_LINEAR, and anything else gives
			// MODE_NONE.
			if (parentMedia != null) {
				vastAd.media = parentMedia;
				vastAd.sequence = sequence;

				if (parentMedia.getUrl() != null
						&& URLUtil.isValidUrl(parentMedia.getUrl())
						&& AdUtils.isImgAd(parentMedia.getContent())) {
					vastAd.duration = ModeConstants.MODE_LINEAR;
				} else if (parentMedia != null
						&& parentMedia.getUrl() != null
						&& URLUtil.isValidUrl(parentMedia.getUrl())
						&& AdUtils.isVideoAd(parentMedia.getContent())) {
					vastAd.duration = ModeConstants.MODE_NON_LINEAR;
				} else {
					vastAd.duration = ModeConstants.MODE_NONE;
				}
			}
			// After the child is resolved, both display times default to 15 seconds when zero, and
			// the child takes the smaller of the two. For example, parent 10 and child 0 gives the
			// child 10; parent 0 and child 20 gives the parent 15 and the child 15.
			if (childAd != null) {
				resolveAdChain(childAd, childAds, index, true);
				if(vastAd.sequence==0){
					vastAd.sequence =15;
				}
				if(childAd.sequence==0){
					childAd.sequence = 15;
				}
				childAd.sequence = vastAd.sequence > childAd.sequence ? childAd.sequence
						: vastAd.sequence;
				vastAd.setNext(childAd);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Overwrites the file with the text in UTF-8. Empty text or a null file writes nothing, so an
	 * existing cache file is left as it was.
	 */
	private void writeFileText(String datas, File mFile)
			throws ClientProtocolException, IOException {
		if (TextUtils.isEmpty(datas) || mFile == null)
			return;
		OutputStreamWriter mOutputStreamWriter = null;
		BufferedWriter mBufferedWriter = null;
		try {
			mOutputStreamWriter = new OutputStreamWriter(
					new FileOutputStream(mFile), "UTF-8");
			mBufferedWriter = new BufferedWriter(mOutputStreamWriter);
			if (mBufferedWriter != null)
				mBufferedWriter.write(datas);// 写数据;
		} finally {
			if (mBufferedWriter != null)
				mBufferedWriter.close();
			if (mOutputStreamWriter != null)
				mOutputStreamWriter.close();
		}
	}

	/**
	 * For each param, replaces every case-insensitive regex match of its name with its value in
	 * every URL, editing the list in place. Params apply in list order, so a later name can match
	 * text inserted by an earlier value. The name is used as a regular expression and the value as
	 * a replacement string, so characters such as $ or . in them keep their regex meaning. For
	 * example, param cb=123 turns x=CB into x=123.
	 */
	private void replaceMacros(ArrayList<AdParam> extraValues, List<String> urls) {
		if (extraValues == null || urls == null)
			return;

		int size = extraValues.size();
		for (int i = 0; i < size; i++) {
			final int lSize = urls.size();

			for (int u = 0; u < lSize; u++) {
				String url = urls.get(u);
				url = url.replaceAll("(?i)" + extraValues.get(i).name,
						extraValues.get(i).value);
				urls.set(u, url);
			}

		}
	}

	/**
	 * Parses a JSON array of ad objects into AdInfo items, each with a creative, actions from its
	 * material array and at most one tracking event from monitor. Missing keys become empty
	 * strings or 0 through the opt methods. A body that is not an array throws JSONException to
	 * the caller; requestPageAds then logs it and keeps its empty list.
	 */
	private ArrayList<AdInfo> parseAdItems(String adJsonString)
			throws JSONException {
		ArrayList<AdInfo> items = new ArrayList<AdInfo>();

		JSONArray allItems = new JSONArray(adJsonString);
		if (allItems != null && allItems.length() > 0) {
			for (int x = 0; x < allItems.length(); x++) {
				JSONObject aItem = allItems.optJSONObject(x);
				if (aItem != null) {
					AdInfo item = new AdInfo();
					// Errors while reading the item's own fields are caught per item, so the item
					// is still added with whatever was set before the failure.
					try {
						item.setExtra(aItem.optString("close"));
						JSONObject extended = aItem.optJSONObject("extended");
						Creative creative = new Creative();
						if (extended != null) {
							String tmp = extended.optString("SDKname");
							if (!TextUtils.isEmpty(tmp))
								creative.logoUrl = tmp;
							tmp = extended.optString("SDKadid");
							if (!TextUtils.isEmpty(tmp))
								creative.splashUrl = tmp;
							tmp = extended.optString("SDKmonitor");
							if (!TextUtils.isEmpty(tmp))
								creative.imageUrl = tmp;
						}
						item.setCreative(creative);
						item.setAdId(aItem.optString("posid"));
						item.setTitle(aItem.optString("tid"));
						item.setSource(aItem.optString("stat"));
						item.setLandingUrl(aItem.optString("time"));
					} catch (Exception e) {
						LogUtils.error(e.toString(), e);
					}

					JSONArray allActions = aItem.optJSONArray("material");
					if (allActions != null && allActions.length() > 0) {
						for (int j = 0; j < allActions.length(); j++) {
							// getJSONObject throws for an entry that is not an object. That
							// exception leaves this method and discards every item parsed so far.
							JSONObject anAction = allActions.getJSONObject(j);
							if (anAction != null) {
								AdAction action = new AdAction();
								action.description = anAction
										.optString("action");
								action.packageName = anAction.optString("taskid");
								action.appName = anAction.optString("messageid");
								action.width = anAction.optInt("notifystyle");
								action.pageTitle = anAction.optString("title");
								action.buttonText = anAction.optString("text");
								action.version = anAction.optString("logo");
								action.md5 = anAction.optString("banner");
								action.iconUrl = anAction.optString("url");
								action.downloadUrl = anAction.optString("feedback_action");
								action.setName(anAction.optString("src"));
								action.setActionUrl(anAction.optString("link"));
								action.setStartOffset(ParseUtil
										.parseInt(anAction.optString("width")));
								action.setEndOffset(ParseUtil
										.parseInt(anAction.optString("height")));
								action.setDetailUrl(anAction
										.optString("expire"));
								action.setTrackingUrl(anAction
										.optString("direction"));
								// The type is chosen from the src value by the first check that
								// matches: an image URL gives IMAGE, an HTML URL gives VIDEO, and
								// an MP4 file gives TEXT. If none matches, type is left unset.
								if (!TextUtils.isEmpty(action.getName())) {
									if (AdUtils.isValidImgUrl(action.getName()))
										action.type = AdType.IMAGE;
									else if (AdUtils.isValidHtmlUrl(action
											.getName()))
										action.type = AdType.VIDEO;
									else if (AdUtils.isValidMp4File(action
											.getName()))
										action.type = AdType.TEXT;
								}
								item.getActions().add(action);
							}
						}
					}

					// tracking events
					try {
						// getJSONObject throws when monitor is missing; the catch below handles
						// it, so such an item simply has no tracking event.
						JSONObject monitorObj = aItem.getJSONObject("monitor");
						if (monitorObj != null) {
							TrackingEvent aEvent = new TrackingEvent();
							aEvent.clickUrl = monitorObj.optString("click");
							aEvent.endUrl = monitorObj.optString("end");
							aEvent.startUrl = monitorObj.optString("start");
							item.getTrackingEvents().add(aEvent);
						}
					} catch (Exception e) {
						LogUtils.error(e.toString(), e);
					}

					items.add(item);
				}
			}
		}
		return items;
	}

	/**
	 * Applies the param substitutions to each event's type string by wrapping it in a one-element
	 * list for replaceMacros and writing the result back; null events are skipped.
	 */
	private void replaceMacrosInClicks(ArrayList<AdParam> extraValues,
			List<AdEvent> events) {
		if (extraValues == null || events == null)
			return;

		final int size = events.size();
		for (int x = 0; x < size; x++) {
			AdEvent event = events.get(x);
			if (event == null)
				continue;

			ArrayList<String> urls = new ArrayList<String>();
			urls.add(event.getType());
			replaceMacros(extraValues, urls);
			event.setType(urls.get(0));
		}
	}

	/**
	 * Same substitution as for click events, applied to each key-value's value; null entries are
	 * skipped.
	 */
	private void replaceMacrosInImpressions(ArrayList<AdParam> extraValues,
			List<AdKeyValue> keyValues) {
		if (extraValues == null || keyValues == null)
			return;
		final int size = keyValues.size();
		for (int i = 0; i < size; i++) {
			AdKeyValue keyValue = keyValues.get(i);
			if (keyValue == null)
				continue;
			ArrayList<String> value = new ArrayList<String>();
			value.add(keyValue.getValue());
			replaceMacros(extraValues, value);

			keyValue.setValue(value.get(0));
		}

	}

	/**
	 * Returns a policy config or null. For cacheable requests, a failed DNS test of the delivery
	 * host returns null before any HTTP call. A missing config, a null tag or the noStrategy tag
	 * also give null.
	 */
	public AdRequestConfig requestAd(AdRequest adRequest) {
		AdRequestConfig adRequestConfig = null;
		boolean isDNSReady = true;
		if (adRequest.cacheable) {
			DnsTest dnsTest = new DnsTest();
			String httpHost = Uri.parse("http://adserver.example/delivery/vast/3.0draft/").getHost();
			isDNSReady = dnsTest.testDNS(httpHost);
			if (!isDNSReady) {
				return null;
			}
		}
		LogUtils.info("adlog: adParam :" + adRequest.getTimestamp() + "---"
				+ adRequest.getElapsed() + "---" + adRequest.cacheable);
		try {
			// Any exception while loading the policy, including I/O on the cache file, is logged
			// and treated as no policy.
			adRequestConfig = getAdPolicy(adRequest.getSlotId(),
					adRequest.getTimestamp(), adRequest.getElapsed(),
					adRequest.cacheable);
		} catch (Exception e) {
			LogUtils.error("request vast ad policy error");
		}
		if (adRequestConfig == null) {
			return null;
		} else {
			String tag = adRequestConfig.tag;
			LogUtils.info("adlog: policy :" + tag);
			if (tag == null || tag.equals(StrategyResolver.noStrategy)) {
				adRequestConfig = null;
			} else {
				// For cacheable requests, ratio acts as a sampling rate: 0 or less always gives
				// null, and 1 or more always keeps the config. For example, 0.3 keeps it only when
				// Math.random() is at most 0.3, roughly 30% of calls.
				if (adRequest.cacheable) {
					if (adRequestConfig.ratio <= 0) {
						adRequestConfig = null;
					} else if (adRequestConfig.ratio < 1
							&& Math.random() > adRequestConfig.ratio) {
						adRequestConfig = null;
					} else {
						LogUtils.debug("~~has local ad~~~");
					}
				}
			}
		}
		return adRequestConfig;
	}

	/**
	 * midRoll slots get the default rule without any I/O. Other slots use policy data cached under
	 * VAST_AD_DIR and download a new copy when the file is missing or TimeUtil.longerThanOneDay is
	 * true for its last-modified time. Null data returns null; otherwise StrategyResolver picks
	 * the config from vid, duration, slot and cacheable.
	 */
	public AdRequestConfig getAdPolicy(String slotId, long vid, long duration,
			boolean cacheable) throws ClientProtocolException, IOException {
		LogUtils.info("adlog: getAdPolicy---local: " + cacheable);
		AdRequestConfig adPolicy = null;
		if (slotId.equals(AdSlot.midRoll)) {
			adPolicy = new AdRequestConfig();
			adPolicy.tag = StrategyResolver.defaultRule;
		} else {
			String datas = null;
			StringBuffer mStringBuffer = new StringBuffer(
					"http://adserver.example/policy/v1.0/app?format=xml&platform=aph");
			mStringBuffer.append("&channel=" + DataService.getReleaseChannel());
			String mString = mStringBuffer.toString();
			LogUtils.info("adlog: policy url: " + mString);
			File mInternalPolicyFile = new File(DirectoryManager.VAST_AD_DIR);
			// Creates the cache directory on first use so that the write in downloadPolicy has a
			// place to go.
			if (!mInternalPolicyFile.exists()) {
				mInternalPolicyFile.mkdirs();
			}
			// The cache file is named by the MD5 of the full policy URL, and that URL includes the
			// release channel, so each channel gets its own file.
			String fileName = MD5.MD5_32(mString);
			mInternalPolicyFile = new File(DirectoryManager.VAST_AD_DIR
					+ fileName);
			if (!mInternalPolicyFile.exists()
					|| TimeUtil.longerThanOneDay(mInternalPolicyFile
							.lastModified())) {
				// When the download yields no data, datas is null and any stale file is not read
				// as a fallback.
				datas = downloadPolicy(context, mString, mInternalPolicyFile);
			} else {
				datas = readFileText(mInternalPolicyFile);
			}
			if (datas == null) {
				return adPolicy;
			} else {
				StrategyResolver resolver = new StrategyResolver(vid, duration,
						slotId, datas, cacheable);
				adPolicy = resolver.resolveStrategy();
			}
		}
		return adPolicy;
	}

	public BaseLocalModel requestData(String url) {
		return fetchUserAgentData(context, url);
	}

	/**
	 * Fetches the policy and reports any status outside 200–299 through a cloned ErrorBipLog with
	 * REQ_POLICY_FAIL. The body is cached to disk whenever it is non-empty, whatever the status.
	 * Returns the body, or null when it is empty.
	 */
	public String downloadPolicy(Context mContext, String mString,
			File mInternalPolicyFile) throws ClientProtocolException,
			IOException {
		String datas = null;
		Map<String, String> httpHeadMap = new HashMap<String, String>();
		httpHeadMap.put("user-agent", NetworkUtils.USER_AGENT);
		BaseLocalModel mBaseLocalModel = HttpUtils.httpGet(mContext, mString,
				null, 30000, true, httpHeadMap, true, null, null, 0, true);
		if (mBaseLocalModel != null) {
			datas = mBaseLocalModel.getData();
			// For example, 404 and 0 both count as failures, while 204 does not.
			if (mBaseLocalModel.getErrorCode() >= 300
					|| mBaseLocalModel.getErrorCode() < 200) {
				if (adLogTemplate != null) {
					ErrorBipLog errorLog;
					try {
						errorLog = (ErrorBipLog) adLogTemplate.clone();
						errorLog.setErrorType(AdErrorCode.REQ_POLICY_FAIL.getCode());
						errorLog.setCount(0);
						errorLog.setRequestUrl(mString);
						errorLog.setRequestCode(mBaseLocalModel.getErrorCode() + "");
						errorLog.sendAsync(mContext);
					} catch (Exception e) {
						LogUtils.error("adlog: "
								+ "clone ad log fails, message:"
								+ e.getMessage());
					}
				}
			}
		}
		if (!TextUtils.isEmpty(datas)) {
			writeFileText(datas, mInternalPolicyFile);
			return datas;
		}
		return null;
	}

	/**
	 * Builds the delivery URL from the slot, the request fields, the policy tag, location and
	 * device data, then fetches and parses the VAST reply and resolves wrappers and chains for
	 * each top-level ad. Returns null when the request or the parse failed; otherwise returns only
	 * ads with minDuration 0, renumbered so that position matches their index in the returned
	 * list.
	 */
	public ArrayList<AdNode> requestVastAds(String slotId,
			AdRequest adParam, AdRequestConfig mAdPolicy) {
		ArrayList<AdNode> vastAds = null;
		// request ad
		String adPolicy = mAdPolicy.tag;
		StringBuffer mStringBuffer = new StringBuffer(
				"http://adserver.example/delivery/vast/3.0draft/");
		mStringBuffer.append("?");
		mStringBuffer.append("pos=" + slotId);
		mStringBuffer.append("&vvid=" + adParam.getRequestUrl());
		mStringBuffer.append("&clid=" + adParam.getCategory());
		mStringBuffer.append("&chid="
				+ (TextUtils.isEmpty(adParam.platform) ? Uri.encode(adParam.getTitle())
						: adParam.platform));
		mStringBuffer.append("&sid=" + Uri.encode(adParam.getTitle()));
		// The tag is appended as raw query text, so it must already be in name=value form for the
		// query to stay valid.
		mStringBuffer.append("&" + adPolicy);
		mStringBuffer.append("&platform=32");
		mStringBuffer.append("&latitude="+AdLocation.getinstance().getLatitude());
		mStringBuffer.append("&longitude="	+ AdLocation.getinstance().getLongitude());
		mStringBuffer.append("&accuracy="	+ AdLocation.getinstance().getAccuracy());
		try {
			// An encoding failure stops the rest of this block from being appended, but the URL is
			// still sent.
			try {
				mStringBuffer.append("&bra="+ URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				mStringBuffer.append("&mod="+ URLEncoder.encode(Build.MODEL, "UTF-8"));
				mStringBuffer.append("&ver="+ URLEncoder.encode(DeviceInfo.getAppVersionName(context),"UTF-8"));
				mStringBuffer.append("&o="+ URLEncoder.encode(DataService.getReleaseChannel(),"UTF-8"));
				mStringBuffer.append("&make="	+ URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				mStringBuffer.append("&language="+ URLEncoder.encode(DeviceInfo.getLanguage(),"UTF-8"));
				mStringBuffer.append("&dpid="+ URLEncoder.encode( DeviceInfo.getAndroidID(context),"UTF-8"));
				mStringBuffer.append("&model="+ URLEncoder.encode(Build.MODEL,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error("encode vast url params error:"
						+ e.toString());
			}

			mStringBuffer.append("&osver=" + Build.VERSION.RELEASE);
			mStringBuffer.append("&dnt=0");
			mStringBuffer.append("&did=" + DeviceInfo.getIMEI(context));
			mStringBuffer.append("&carrier=" + DeviceInfo.getISP(context));
			mStringBuffer.append("&os=android");
			mStringBuffer.append("&osv="+ Build.VERSION.RELEASE);
			mStringBuffer.append("&connectiontype="	+ NetworkUtils.getConnectionType(context));
			mStringBuffer.append("&devicetype=1");
			mStringBuffer.append("&mac="+ NetworkUtils.getMacAddressPure(context));
			mStringBuffer.append("&js=1");
			mStringBuffer.append("&flashver=");
			
			mStringBuffer.append("&vlen="+adParam.getTimestamp());
			if (AccountPreferences.getLogin(context)) {
				mStringBuffer.append("&username="
						+ AccountPreferences.getUsername(context));
			}
			mStringBuffer.append("&resolution="
					+ DeviceInfo.getDisplayHeight(context)
					+ "x" +DeviceInfo.getDisplayWidth(context));
			String mString = mStringBuffer.toString();
			LogUtils.info("adlog: ad url:" + mString);
			// requestData goes through fetchUserAgentData with the app's user-agent.
			BaseLocalModel mBaseLocalModel = requestData(mString);
			String datas = "";
			if (mBaseLocalModel != null) {
				if (mBaseLocalModel.getData() != null) {
					datas = mBaseLocalModel.getData();// 获取字符串数据
				} else {
					datas = "";
				}
				// A status outside 200–299 is reported with REQ_VAST_FAIL, but the body is still
				// parsed; status 0 is also logged together with the URL.
				if (mBaseLocalModel.getErrorCode() < 200
						|| mBaseLocalModel.getErrorCode() >= 300) {
					if (mBaseLocalModel.getErrorCode() == 0) {
						LogUtils.error("adlog: request vast http status code is 0 happened,"
								+ " vast url : " + mString);
					}
					if (adLogTemplate != null) {
						ErrorBipLog errorLog;
						try {
							errorLog = (ErrorBipLog) adLogTemplate.clone();
							errorLog.setErrorType(AdErrorCode.REQ_VAST_FAIL.getCode());
							errorLog.setCount(0);
							errorLog.setRequestUrl(mString);
							errorLog.setRequestCode(mBaseLocalModel
									.getErrorCode() + "");
							errorLog.sendAsync(context);
						} catch (CloneNotSupportedException e) {
							LogUtils.error("clone error log obj fails");
						}
					}
				}
			}
			VastParser parser = new VastParser(datas);
			vastAds = parser.parse();
		} catch (Exception e) {
			LogUtils.debug(e.toString());
		}
		if (vastAds == null)
			return null;
		// childAds comes from the first top-level ad only and is shared by every ad in the loop,
		// each ad taking the entry at its own index.
		List<AdNode> childAds = null;
		childAds = extractChildAds(vastAds);

		for (int i = 0; i < vastAds.size(); i++) {
			AdNode vastAd = vastAds.get(i);
			LogUtils.debug("adlog: "+vastAd.getId());
			// resolveWrapper runs first because it sets the previous node that resolveAdChain
			// reads for MODE_SECOND ads.
			resolveWrapper(vastAd,adParam);
			resolveAdChain(vastAd, childAds, i, false);
		}
		ArrayList<AdNode> arrayAds = new ArrayList<AdNode>();
		for(int i=0;i<vastAds.size();i++){
			AdNode vastAd = vastAds.get(i);
			// Ads with a nonzero minDuration are dropped after resolution. For example, if ads 0,
			// 1 and 2 are resolved and ad 1 is dropped, ad 2 and its linked child both get
			// position 1 below.
			if(vastAd.minDuration!=0)continue;
			arrayAds.add(vastAd);
		}
		
		for(int i=0;i<arrayAds.size();i++){
			AdNode vastAd = arrayAds.get(i);
			vastAd.position = i;
			if(vastAd.getNext()!=null){
				vastAd.getNext().position = i;
			}
		}	
		return arrayAds;
	}
	/**
	 * 无数据返回
	 * @param adRequest
	 * @param url
	 * @param node
	 */
	protected void sendNoReturnUrl(AdRequest adRequest,
			String url, AdNode node) {
		// Sends url through AdMonitorThread, with the ad system taken as the click URL of the
		// node's first wrapper config, or empty if that config is null. A log entry is built only
		// for preRoll slots, so other slots send with a null log. The node must have a VAST ad
		// with at least one wrapper, detail and config; otherwise an exception reaches the caller,
		// and resolveWrapper catches it.
		if(node==null||adRequest==null)return;
		BipLogBase errorLog = null;
		if(adRequest.getSlotId().equals(AdSlot.preRoll))
			errorLog = buildLogEntry(adRequest, true);
		LogUtils.info(
				"adlog: send no return url : "
						+ url);
		AdWrapper wapperElement = node.getVastAd().getWrappers().get(0);
		AdConfig config = wapperElement.getDetail().getConfigs().get(0);
		String adsystem = config==null?"":config.getClickUrl();
		// submit ad data or log data
		AdMonitorThread.sendMonitors(context, errorLog, url,
				adsystem, false);
	}
	/**
	 * 解析wrapper
	 * @param vastAd
	 * @param adRequest
	 */
	public void resolveWrapper(AdNode vastAd, AdRequest adRequest){
		// For a node with a VAST ad, fetches the third-party VAST at the ad's title URL and stores
		// the first parsed ad as this node's previous node. It sends the first config's no-ad
		// notice URL when the reply was empty or unparsable, its impression URL when parsing
		// succeeded, or its error URL when that URL's query holds existBackupAd=1. It then
		// recurses into the first node of the first sequence, taken from the VAST ad or, for group
		// nodes, from the group, so only the first node per level is followed.
		AdGroup group = vastAd.getGroup();
		if(vastAd.getVastAd()!=null){
			VastAd vast = vastAd.getVastAd();
			String requestUrl = vast.getTitle();
			BaseLocalModel mBaseLocalModel = requestData(requestUrl);
			String datas = "";
			if (mBaseLocalModel != null) {
				if (mBaseLocalModel.getData() != null) {
					datas = mBaseLocalModel.getData();// 获取字符串数据
				} else {
					datas = "";
				}
				// A status outside 200–299 is reported with REQ_THIRD_VAST_FAIL; the body is still
				// parsed.
				if (mBaseLocalModel.getErrorCode() < 200
						|| mBaseLocalModel.getErrorCode() >= 300) {
					if (adLogTemplate != null) {
						ErrorBipLog errorLog;
						try {
							errorLog = (ErrorBipLog) adLogTemplate.clone();
							errorLog.setErrorType(AdErrorCode.REQ_THIRD_VAST_FAIL.getCode());
							errorLog.setCount(0);
							errorLog.setRequestUrl(requestUrl);
							errorLog.setRequestCode(mBaseLocalModel
									.getErrorCode() + "");
							errorLog.sendAsync(context);
						} catch (Exception e) {
							LogUtils.error("clone error log obj fails");
						}
					}
				}
			}
			VastParser parser = new VastParser(datas);
			ArrayList<AdNode> wapperAds= parser.parse();
			if(wapperAds!=null){
				vastAd.setPrevious(wapperAds.get(0));
			}
			// Failure case, meaning no body or no parsed ads: the no-ad notice is sent only when
			// the wrapper URL itself was non-empty, and errors while looking up the config are
			// logged and ignored.
			if(TextUtils.isEmpty(datas)||wapperAds==null||wapperAds.size()==0){
				if (!TextUtils.isEmpty(requestUrl)) {
					try {
						AdConfig config = vastAd.getVastAd()
								.getWrappers().get(0).getDetail().getConfigs()
								.get(0);
						sendNoReturnUrl(adRequest,
								config.getNoAdNoticeUrl(), vastAd);
					} catch (Exception e) {
						LogUtils.info("adlog: send no return url error : "+e.getMessage());
					}
				}
			}
			 
			// Success needs a non-empty URL, a body and at least one parsed ad, and then the
			// impression URL is sent; any other case checks the error URL instead.
			try {
				if (!TextUtils.isEmpty(requestUrl)&& !TextUtils.isEmpty(datas)&&wapperAds!=null&&wapperAds.size()!=0) {
					AdConfig config = vastAd.getVastAd()
							.getWrappers().get(0).getDetail().getConfigs()
							.get(0);
					sendNoReturnUrl(adRequest,
							config.getImpressionUrl(), vastAd);
				} else {
					AdConfig config = vastAd.getVastAd()
							.getWrappers().get(0).getDetail().getConfigs()
							.get(0);
					String errorUrl = config.getErrorUrl();
					URI uri = new URI(errorUrl);
					LogUtils.error("uri--query: "+uri.getQuery());
					if (uri != null) {
						String query = uri.getQuery();
						if (!TextUtils.isEmpty(query)) {
							String[] querys = query.split("&");
							if (querys != null) {
								int size = querys.length;
								// Query parts are scanned from last to first, and the error URL is
								// sent once, on the first case-insensitive exact match. For
								// example, a=1&existBackupAd=1 sends it, while existBackupAd=10
								// does not.
								for (int x = size - 1; x >= 0; x--) {
									if (querys[x]
											.equalsIgnoreCase("existBackupAd=1")) {
										sendNoReturnUrl(adRequest,errorUrl, vastAd);
										break;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtils.info("adlog: send wrapper url error : "+e.getMessage());
			}

			// Reassigning vastAd here only changes which node the recursive call receives; the
			// caller's node is unaffected.
			List<AdSequenceGroup> sequences = vast.getSequences();
			if (sequences != null && !sequences.isEmpty()) {
				List<AdNode> mAdNodes = sequences.get(0).getNodes();
				if(mAdNodes!=null && !mAdNodes.isEmpty()) {
					vastAd = mAdNodes.get(0);
					LogUtils.debug("adlog: "+vastAd.getId());
					resolveWrapper(vastAd,adRequest);
				}
			}
		}else if(group!=null){
			List<AdSequenceGroup> sequences = group.getSequences();
			if (sequences != null && !sequences.isEmpty()) {
				List<AdNode> mAdNodes = sequences.get(0).getNodes();
				if(mAdNodes!=null && !mAdNodes.isEmpty()) {
					vastAd = mAdNodes.get(0);
					LogUtils.debug("adlog: "+vastAd.getId());
					resolveWrapper(vastAd,adRequest);
				}
			}
		}
	}
	/**
	 * Requests page ads as a JSON array from the ipadad endpoint and returns the parsed items, or
	 * an empty list on failure. With a null slot id, no request is made and the empty list is
	 * returned at once.
	 */
	public ArrayList<AdInfo> requestPageAds(AdRequest adParam) {
		ArrayList<AdInfo> adItems = new ArrayList<AdInfo>();
		// request ad
		StringBuffer mStringBuffer = new StringBuffer("http://adserver.example/delivery/ipadad");
		mStringBuffer.append("?");
		if (adParam.getSlotId() != null) {
			mStringBuffer.append("pos=" + adParam.getSlotId());
			if (adParam.getTitle() != null) {
				mStringBuffer.append("&chid=" + Uri.encode(adParam.getTitle()));
			}
			if (adParam.getCategory() != null) {
				mStringBuffer.append("&clid=" + adParam.getCategory());
			}
			if (adParam.getRequestTag() != null) {
				mStringBuffer.append("&skeyword="+Uri.encode(adParam.getRequestTag()));
			}
			mStringBuffer.append("&dnt=0");
			mStringBuffer.append("&did=" + DeviceInfo.getIMEI(context));
			mStringBuffer.append("&carrier=" + DeviceInfo.getISP(context));
			mStringBuffer.append("&platform=32");
			try {
				mStringBuffer.append("&make="
						+ URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				mStringBuffer.append("&language="+ URLEncoder.encode(DeviceInfo.getLanguage(),"UTF-8"));
				mStringBuffer.append("&dpid="+ URLEncoder.encode( DeviceInfo.getAndroidID(context),"UTF-8"));
				mStringBuffer.append("&model="+ URLEncoder.encode(Build.MODEL,"UTF-8"));
				mStringBuffer.append("&ver="+ URLEncoder.encode(DeviceInfo.getAppVersionName(context),"UTF-8"));
				mStringBuffer.append("&o="+ URLEncoder.encode(DataService.getReleaseChannel(),"UTF-8"));
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
			mStringBuffer.append("&os=android");
			mStringBuffer.append("&osv="+ Build.VERSION.RELEASE);
			mStringBuffer.append("&connectiontype="	+ NetworkUtils.getConnectionType(context));
			mStringBuffer.append("&devicetype=1");
			mStringBuffer.append("&mac="+ NetworkUtils.getMacAddressPure(context));
			mStringBuffer.append("&js=1");
			mStringBuffer.append("&flashver=");
			if (AccountPreferences.getLogin(context)) {
				mStringBuffer.append("&username="+ AccountPreferences.getUsername(context));
			}
			mStringBuffer.append("&resolution="
					+ DeviceInfo.getDisplayHeight(context) + "x"
					+ DeviceInfo.getDisplayWidth(context));
			
			// channel is appended without URL encoding, unlike title and requestTag above.
			if(!TextUtils.isEmpty(adParam.channel)){
				mStringBuffer.append("&msg="+adParam.channel);
			}
			try {
				String requestUrl = mStringBuffer.toString();
				LogUtils.info("adlog: request page ad url: "+requestUrl);
				Map<String,String> map = new HashMap<String, String>();
				map.put("user-agent", NetworkUtils.USER_AGENT);
				// Passes 0 in the argument position where the other GETs in this class pass 5000
				// or 30000.
				BaseLocalModel localModel = HttpUtils.httpGet(context, requestUrl, null
						,0, true, map , true, null, null, 0, false);
                String datas = null;//获取字符串数据
				if(localModel!=null&&localModel.getData()!=null){
					datas = localModel.getData();
					adItems = parseAdItems(datas);
				}
	            // The exception type is checked after parsing, so a body returned together with an
	            // exception flag can still leave parsed items in adItems. In that case the thrown
	            // Exception only leads to the log line below.
	            if(localModel!=null){
	        		int expType = localModel.getExpType();
	        		if(expType!=BaseLocalModel.NO_EXP){
	        			switch (expType) {
						case BaseLocalModel.EXP:
							Log.i(logTag,"Exception");
							throw new Exception();
						case BaseLocalModel.CONN_TIMEOUT_EXP:
							Log.i(logTag,"ConnectTimeoutException");
							throw new Exception();
						case BaseLocalModel.SOC_TIMEOUT_EXP:
							Log.i(logTag,"SocketTimeoutException");
							throw new Exception();
	        			}
	        		}
	            }
			} catch (Exception e) {
				LogUtils.error("adlog: request page ad fails: "+e.getMessage());
			}

		}
		return adItems;
	}
}
