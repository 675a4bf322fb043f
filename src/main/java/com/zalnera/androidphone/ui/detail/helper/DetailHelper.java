/*
 * Static helpers for a video detail screen. They pick the current episode, derive play and
 * download states for each item, split episode lists into pages and ranges, and choose a card
 * style from channel type and title shape. They also show toasts, login prompts and a VIP dialog.
 * getVideoPlayState calls getCardStyle, which relies on hasNumericTitles and hasLongTitles, so a
 * change to those title rules shifts both layout and play-state results. formatDuration reuses a
 * StringBuilder and Formatter kept in static fields. Data comes in through DataService,
 * DownloadHelper and PlayReporter.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.dac2.PlayReporter;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.ChannelTreeNode;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.VideoGroups;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.VideoSection;
import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.WeakDrawableImageSpan;
import com.zalnera.androidphone.utils.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DetailHelper {

	/**
	 * Ceiling division of elementCount by the page capacity rowCount*columnCount, which must be
	 * nonzero or the modulo throws. Example: 25 elements, 2 rows and 4 columns give a capacity of
	 * 8; 25 % 8 is 1, so 25 / 8 + 1 = 4 pages, while 24 elements give exactly 3.
	 */
	public static int computePageCount(int elementCount, int rowCount, int columnCount) {
		int pageCount = elementCount % (rowCount * columnCount) != 0 ?
				elementCount / (rowCount * columnCount) + 1 : elementCount / (rowCount * columnCount);
		return pageCount;
	}

	/**
	 * 返回下载状态
	 *
	 * @return 0:未下载 1:下载完成 2:下载中
	 */
	public static int getDownloadState(Context context, Video video) {
		// Stays 0 when context or video is null, or when the download store has no entry.
		int state = 0;
		if (context != null && video != null) {
			boolean isExist = false;
			// Virtual videos are looked up by vid alone; all others need both play code and vid.
			if(video.isVirtual()){
				isExist = DownloadHelper.isVirtualExist(context, video.getVid());
			}else{
				isExist = DownloadHelper.isExist(context, video.getPlayCode(), video.getVid());
			}
			
			if (isExist) {
				// A download control value of 3 is the one reported as finished; any other value
				// on an existing entry reports in progress.
				if (DownloadHelper.getDownloadControl(context, video.getPlayCode(), video.getVid()) == 3) {
					state = 1;
				} else {
					state = 2;
				}
			}
		}
		return state;
	}

	/**
	 * 返回播放状态
	 *
	 * @return 0:可播放 1:不可播放 2:预告 3:播放中 4:即将播出
	 */
	public static int getVideoPlayState(ExtendedVideo video, long currentId, int currentPage, int index, ChannelDetail unit) {
		int state = 0;

		if (video != null && unit != null) {
			String vt = unit.vt;
			String type = unit.getType();
			String vsValue = unit.vsValue;

			// Computed up front because the unplayed branch gives style 1 cards a different
			// playing-marker rule.
			int style = DetailHelper.getCardStyle(unit);
			// 即将播出
			if (!video.isVideoBegin()) {
				// This check comes first, so an item that hasn't begun reports 4 even if it is VIP
				// or a trailer.
				state = 4;
			}
			// 查看vip
			else if ("21".equals(vt) && "1".equals(video.vip)) {
				// Only vt "21" blocks VIP items; VIP items under other vt values fall through to
				// the later checks.
				state = 1;
			} else if ("1".equals(video.contentType)) {
				state = 2;
			}
			// 其它所有情况
			else {
				// 已播放或当前播放
				if (video.isPlayed().isPaused() || currentId == video.getVid()) {
					// An item whose play record reports paused, or whose vid equals currentId, is
					// playable before any page test runs.
					state = 0;
				}
				// 未播放
				else {
					if ("21".equals(vt) || "22".equals(vt)) {
						if (style == 1 && ("2".equals(type) || "75099".equals(type)) && "4".equals(vsValue)) {
							// Style 1 cards of these types mark two positions as playing, index
							// equal to currentPage or one less. Example: currentPage 5 marks
							// indexes 5 and 4.
							if (currentPage == index || currentPage - 1 == index) {
								state = 3;
							} else {
								state = 0;
							}
						} else {
							// Other cards mark only the exact index, and only when vsValue is "4";
							// any other vsValue leaves the item at 0.
							if ("4".equals(vsValue)) {
								// 未播放、当前点击位, 显示正在播放
								if (index == currentPage) {
									state = 3;
								} else {
									state = 0;
								}
							} else {
								state = 0;
							}
						}
					} else {
						state = 0;
					}
				}
			}
		}

		return state;
	}

	public static int getPageNumberOf(ExtendedVideo entry, ArrayList<ExtendedVideo> videos, int size) {
		int number = 0;
		// Returns 0 when entry is null, size isn't positive, the list is shorter than one page, or
		// entry isn't found; matching is by reference. Example: size 4 and entry at position 9
		// give 9 / 4 = page 2.
		if (entry != null && videos != null && size > 0) {
			int videoCount = videos.size();
			if (videoCount >= size) {
				for (int i = 0; i < videoCount; i++) {
					if (entry == videos.get(i)) {
						number = i / size;
						break;
					}
				}
			}
		}
		return number;
	}

	/**
	 * 返回正片的位置（最后一个）
	 */
	public static int findLastMainIndex(ArrayList<ExtendedVideo> videos) {
		int index = -1;
		if (videos != null && !videos.isEmpty()) {
			// Scans from the end, so the last item that has begun and has contentType "0" wins;
			// the result is -1 when none matches.
			for (int i = videos.size() - 1; i >= 0; i--) {
				ExtendedVideo v = videos.get(i);
				if (v.isVideoBegin() && "0".equals(v.contentType)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public static int indexOfVideo(ArrayList<ExtendedVideo> videos, ExtendedVideo video) {
		// Returns 0 both for the first item and when video is absent or either argument is null;
		// comparison is by reference.
		int index = 0;
		if (videos != null && video != null) {
			int size = videos.size();
			for (int i = 0; i < size; i++) {
				if (videos.get(i) == video) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * 根据站点编号返回站点图标
	 */
	public static Drawable getSiteLogo(Context context, int code) {
		// Returns null for any code without a case; context is dereferenced in every case, so it
		// must be non-null when the code matches.
		Drawable drawable = null;
		switch (code) {
			case 1:
				drawable = context.getResources().getDrawable(R.drawable.youku);
				break;
			case 2:
				drawable = context.getResources().getDrawable(R.drawable.tudou);
				break;
			case 5:
				drawable = context.getResources().getDrawable(R.drawable.qiyi);
				break;
			case 15:
				drawable = context.getResources().getDrawable(R.drawable.icon);
				break;
			case 9:
				drawable = context.getResources().getDrawable(R.drawable.pps);
				break;
			case 3:
				drawable = context.getResources().getDrawable(R.drawable.souhu);
				break;
			case 7:
				drawable = context.getResources().getDrawable(R.drawable.tencentvideo);
				break;
			case 11:
				drawable = context.getResources().getDrawable(R.drawable.tv56);
				break;
			case 12:
				drawable = context.getResources().getDrawable(R.drawable.ku6);
				break;
			case 13:
				drawable = context.getResources().getDrawable(R.drawable.m1905);
				break;
			case 22:
				drawable = context.getResources().getDrawable(R.drawable.mangotv);
				break;
			case 21:
				drawable = context.getResources().getDrawable(R.drawable.baidu);
				break;
			case 20:
				drawable = context.getResources().getDrawable(R.drawable.huashutv);
				break;
			case 4:
				drawable = context.getResources().getDrawable(R.drawable.sina);
				break;
			case 6:
				drawable = context.getResources().getDrawable(R.drawable.leshi);
				break;
			case 14:
				drawable = context.getResources().getDrawable(R.drawable.fenxing);
				break;
			case 10:
				drawable = context.getResources().getDrawable(R.drawable.xunlei);
				break;
			case 16:
				drawable = context.getResources().getDrawable(R.drawable.tianyi);
				break;
		}
		return drawable;
	}

	/**
	 * 构建带有正在播出图标的标题
	 */
	public static SpannableString buildPlayingTitle(String title, Context ctx) {
		SpannableString ss = null;
		// Returns null when title is empty or ctx is null.
		if (!TextUtils.isEmpty(title) && ctx != null) {
			// The two leading spaces give a placeholder character for the icon span at index 0 and
			// a gap before the title.
			ss = new SpannableString("  " + title);
			Drawable dr = ctx.getResources().getDrawable(R.drawable.short_playing);
			if (dr != null) {
				// The icon is sized as a square with the distance_image dimension as both width
				// and height.
				dr.setBounds(0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.distance_image),
						ctx.getResources().getDimensionPixelSize(R.dimen.distance_image));
				ImageSpan imageSpan = new WeakDrawableImageSpan(dr);
				ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	public static Toast showPopupToast(CharSequence text, Context context) {
		Toast toast = new Toast(context);
		LinearLayout title_layout = new LinearLayout(context);
		TextView title_tv = new TextView(context);
		title_tv.setTextColor(0xffffffff);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 14 dp converted to pixels; at density 2.0 this gives 28 px of padding on each side.
		final int padding = (int) (14 * dm.density);
		title_tv.setPadding(padding, padding, padding, padding);
		title_tv.setText(text);
		title_tv.setGravity(Gravity.LEFT | Gravity.TOP);
		title_tv.setBackgroundResource(R.drawable.player_popbg);
		title_layout.addView(title_tv);
		toast.setView(title_layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		// The returned toast is already showing.
		toast.show();

		return toast;
	}

	/**
	 * 根据所给vid或播放记录选择视频，如无，则选第一个（或最后一个）
	 */
	public static ExtendedVideo chooseCurrentVideo(ChannelDetail unit, ArrayList<ExtendedVideo> videos, long currentVid, boolean currentFromHistory, boolean pickHistorySub) {
		ExtendedVideo currentVideo = null;
		if (unit != null && videos != null && videos.size() != 0) {
			ExtendedVideo selectedVideo = null;
			ExtendedVideo historyVideo = null;
			// One pass records the vid match and the played item; a later played item overwrites
			// an earlier one, so the last one in list order is kept.
			for (int i = 0; i < videos.size(); i++) {
				if (currentVid != -1 && currentVid == videos.get(i).vid) {
					selectedVideo = videos.get(i);
				} else if (videos.get(i).isPlayed().isPlayed()) {
					historyVideo = videos.get(i);
					// With currentFromHistory the item after the played one is taken, unless the
					// played one is last. Example: played item at index 3 of 6 gives index 4.
					if (currentFromHistory && i < videos.size() - 1) {
						historyVideo = videos.get(i + 1);
					}
				}
			}

			// For types "2" and "3" with pickHistorySub, history outranks the requested vid;
			// otherwise the vid match wins. getType() is dereferenced only when pickHistorySub is
			// true.
			if (pickHistorySub && (unit.getType().equals("2") || unit.getType().equals("3"))) {
				currentVideo = historyVideo != null ? historyVideo : selectedVideo;
			} else {
				currentVideo = selectedVideo != null ? selectedVideo : historyVideo;
			}

			if (currentVideo == null) {
				// With neither match, vsValue "4" plus type "2" or "3" plus a non-empty vsTitle
				// selects the last item; every other case takes the first.
				if ("4".equals(unit.vsValue) && (unit.getType().equals("2") || unit.getType().equals("3")) && !TextUtils.isEmpty(unit.vsTitle)) {
					// 找到最后一集
					currentVideo = videos.get(videos.size() - 1);
				} else {
					currentVideo = videos.get(0);
				}
			}
		}

		return currentVideo;
	}

	/**
	 * 未指定视频时，默认取第一个视频
	 */
	public static ExtendedVideo fallbackVideo(ExtendedVideo entry, ArrayList<ExtendedVideo> videos) {
		// A non-null entry is returned as is; a null entry stays null when the list is null or
		// empty.
		if (entry == null) {
			if (videos != null && !videos.isEmpty()) {
				entry = videos.get(0);
			}
		}
		return entry;

	}

	public static VideoGroup findSetEntry(ChannelDetail unit, int groupId) {
		VideoGroup entry = null;
		if (unit != null) {
			if (unit.adItems != null && !unit.adItems.isEmpty()) {
				// The loop doesn't stop at a match, so when several groups share groupId the last
				// one is returned.
				for (VideoGroup e : unit.adItems) {
					if (e != null && e.groupId == groupId) {
						entry = e;
					}
				}
			}
		}
		return entry;
	}

	public static String formatDuration(int duration) {
		// Splits seconds into hours, minutes and seconds, and drops the hours field when it is
		// zero. Example: 3725 gives 1 h, 2 min, 5 s, so "1:02:05"; 125 gives "02:05".
		int seconds = duration % 60;
		int minutes = (duration / 60) % 60;
		int hours = duration / 3600;
		// The shared builder is cleared first, or each result would be appended to the previous
		// one; toString then takes out the new text.
		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	/**
	 * Backing buffer for mFormatter; formatDuration empties and refills it on each call.
	 */
	private static StringBuilder mFormatBuilder = new StringBuilder();
	/**
	 * Digits follow the default locale read when the class loads.
	 */
	private static Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	public static String filterBlackChannel(Context context, String openMode, String channelId) {
		try {
			// Mode "1" is returned unchanged without reading any config.
			if (!"1".equals(openMode)) {
				String blackids = ConfigUtil.getBlackChannels(context, "");
				String[] blackidsArr = null;
				if (!TextUtils.isEmpty(blackids)) {
					// The blacklist is a pipe-separated list of channel ids; the pipe is escaped
					// because split takes a regex.
					blackidsArr = blackids.split("\\|");
				}
				if (blackidsArr != null && channelId != null) {
					for (String channel : blackidsArr) {
						if (channelId.equals(channel)) {
							// A blacklisted channel keeps its incoming mode even when getCldMode
							// would force "1".
							return openMode;
						}
					}
				}
				// Otherwise the mode becomes "1" only when getCldMode reads "1", with "0" as the
				// default.
				if ("1".equals(ConfigUtil.getCldMode(context, "0"))) {
					openMode = "1";
				}

			}
		} catch (Exception e) {

		}
		// Any exception leaves openMode at the value it held when the exception was thrown.
		return openMode;
	}

	public static String getCategoryName(String value) {
		// Values without a case map to "其他".
		switch (ParseUtil.parseInt(value)) {
			case 1:
				return "电影";
			case 75340:
				return "搞笑";
			case 2:
				return "电视剧";
			case 75374:
				return "娱乐";
			case 3:
				return "动漫";
			case 210548:
				return "纪录片";
			case 210602:
				return "财经";
			case 4:
				return "综艺";
			case 5:
				return "体育";
			case 6:
				return "热点";
			case 75099:
				return "VIP";
			case 75199:
				return "音乐";
			case 7:
				return "游戏";
			default:
				return "其他";
		}
	}
	
	public static String replaceCoverSize(String coverUrl, boolean originSize) {
		String ret = coverUrl;
		// Null or empty input is returned as is. originSize swaps the size token in the file name,
		// otherwise a path segment is swapped, and every occurrence is replaced.
		if(!TextUtils.isEmpty(coverUrl)) {
			if(originSize) {
				ret = coverUrl.replace("_96X128.", "_230X306.");
			} else {
				ret = coverUrl.replace("/cp120/", "/cp308/");
			}
		}
		return ret;
	}
	
	public static ArrayList<Episode> collectRelated(VideoGroups relates) {
		// Groups 1 to 4 are appended in that order, skipping null groups; the result is never
		// null, only possibly empty.
		ArrayList<Episode> list = new ArrayList<Episode>();
		if(relates != null) {
			if(relates.getGroup1() != null) {
				list.addAll(relates.getGroup1());
			}
			if(relates.getGroup2() != null) {
				list.addAll(relates.getGroup2());
			}
			if(relates.getGroup3() != null) {
				list.addAll(relates.getGroup3());
			}
			if(relates.getGroup4() != null) {
				list.addAll(relates.getGroup4());
			}
		}
		return list;
	}
	
	public static ArrayList<VideoItem> getTagRecItems(SubjectInfo info) {
		ArrayList<VideoItem> recs = null;
		// Returns null, not an empty list, when info is null or its count is 0; a positive count
		// with no "TagRec:0" items gives an empty list.
		if(info != null && info.getCount() > 0) {
			// The cast assumes getItems returns an ArrayList; any other List type throws
			// ClassCastException.
			ArrayList<VideoItem> items = (ArrayList<VideoItem>) info.getItems();
			recs = new ArrayList<VideoItem>();
			for(VideoItem item : items) {
				if("TagRec:0".equals(item.getName())) {
					recs.add(item);
				}
			}
		}
		return recs;
	}
	
	public static ArrayList<VideoItem> filterOtherTags(SubjectInfo info) {
		ArrayList<VideoItem> list = null;
		// Complement of getTagRecItems with the same null rule: it keeps every item whose name
		// isn't "TagRec:0".
		if(info != null && info.getCount() > 0) {
			ArrayList<VideoItem> items = (ArrayList<VideoItem>) info.getItems();
			list = new ArrayList<VideoItem>();
			for(VideoItem item : items) {
				if(!"TagRec:0".equals(item.getName())) {
					list.add(item);
				}
			}
		}
		return list;
	}
	
	public static ArrayList<ChannelTreeNode> pickRandomItems(ArrayList<ChannelTreeNode> cards, int max) {
		ArrayList<ChannelTreeNode> list = null;
		// Picked cards are removed from the caller's list, so cards shrinks by the number chosen.
		// Decrementing size keeps nextInt within the remaining range and prevents picking the same
		// card twice.
		if(cards != null && !cards.isEmpty() && max > 0) {
			int size = cards.size();
			list = new ArrayList<ChannelTreeNode>();
			// With 8 or more cards, max picks are made; with 4 to 7 cards, exactly 4 picks are
			// made regardless of max; with fewer than 4 the result is null.
			if(size >= 8) {
				for(int i=0; i<max; i++) {
					Random rand = new Random();
					int idx = rand.nextInt(size);
					list.add(cards.get(idx));
					cards.remove(idx);
					
					// 避免选择同一个
					size--;
				}
			} else if(size >= 4) {
				for(int i=0; i<4; i++) {
					Random rand = new Random();
					int idx = rand.nextInt(size);
					list.add(cards.get(idx));
					cards.remove(idx);
					
					// 避免选择同一个
					size--;
				}
			} else {
				list = null;
			}
		}
		return list;
	}
	
	public static ArrayList<DetailInfo> buildPageRanges(ArrayList<ExtendedVideo> videos, int size, int column) {
		ArrayList<DetailInfo> modes = null;
		if(videos != null && videos.size() > 0) {
			modes = new ArrayList<DetailInfo>();
			// size is used as rows and column as columns, so each page holds size*column items.
			int pageCount = computePageCount(videos.size(), size, column);
			LogUtils.error("pageCount:" + pageCount);
			for(int i=0; i<pageCount; i++) {
				// Positions are 1-based. Example: size 2, column 4 and 10 videos give 2 pages;
				// page 0 spans 1..8, and page 1 spans 9..10 after end is clamped to the list size.
				int startPosition = size * column * i + 1;
				int endPostion = size * column * (i + 1);
				endPostion = endPostion > videos.size() ? videos.size() : endPostion;
				LogUtils.error("begin:" + startPosition + "end:" + endPostion);
				DetailInfo info = new DetailInfo();
				
				// A page with several items stores the first title in title and the last title in
				// url; a single-item page sets only title. level holds the page index.
				if(endPostion > startPosition) {
					LogUtils.error("end>begin");
					info.title = videos.get(startPosition - 1).getTitle();
					info.url = videos.get(endPostion - 1).getTitle();
					info.level = i;
				} else {
					LogUtils.error("end=begin");
					info.title = videos.get(startPosition - 1).getTitle();
					info.level = i;
				}
				modes.add(info);
			}
		}
		return modes;
	}
	
	public static void loginAndNotify(Activity activity, String index, String msg, int group) {
		// A null msg falls back to the detail_if_login string.
		ToastHelper.makeToast(activity, msg == null ? activity.getString(R.string.detail_if_login) : msg, 
				Toast.LENGTH_SHORT, false);
		// A group of 0, or any value of 65535 and above, logs in without a group; every other
		// value is passed through.
		if(group == 0 || group >= 65535) {
			PPTVAuth.login(activity, null);
		} else {
			PPTVAuth.login(activity, group);
		}
	}
	
	public static void showRemainingTime(Context context, long start) {
		// start is in seconds, and both sides are scaled to milliseconds before subtracting. A
		// start time already passed gives a negative delta and no toast.
		long delta = start * 1000L - TimeSync.getServerTimeSeconds() * 1000L;
		if(delta >= 0) {
			ToastHelper.makeToast(context, String.format("剩余%s开播", TimeUtil.getLeftTime(delta)), Toast.LENGTH_SHORT, true);
		}
	}

	public static void reportRecommendClick(Context context, ChannelDetail unit, SubjectInfo info, int position, VideoItem item) {
		try {
			PlayReporter reporter = new PlayReporter(context);
			// position is made 1-based for the report, and joinTagIds supplies the joined publish
			// times. Any exception is swallowed, so a reporting failure never reaches the caller.
			reporter.sendFullRequest(reporter.buildClickRequest(unit, info, item, joinTagIds(info), position + 1));
		} catch (Exception e) {

		}
	}

	public static int getCardStyle(ChannelDetail unit) {
		// Defaults to 4. Style 1 needs at least one video and short numeric titles.
		int style = 4;
		if(unit != null) {
			String type = unit.getType();
			String vt = unit.vt;
			if ((unit.getVideos() != null && unit.getVideos().size() > 0) && hasNumericTitles(unit)) {
				style = 1;
			} else if ("3".equals(vt) && ("1".equals(type) || "75099".equals(type) && !hasNumericTitles(unit))) {
				style = 2;
			} else if (("1".equals(type) || "2".equals(type) || "3".equals(type) || "75099".equals(type)) && !hasLongTitles(unit)) {
				style = 3;
			}
		}
		return style;
	}
	
	public static ArrayList<Episode> getFirstThreeRelated(VideoGroups relates) {
		ArrayList<Episode> episodes = new ArrayList<Episode>();
		// Only group 6 is used; the subList is copied into a new list, so the result holds at most
		// three episodes and is never null.
		if(relates != null && relates.getGroup6() != null) {
			episodes.addAll(relates.getGroup6());
		}
		if(episodes.size() > 3) {
			episodes = new ArrayList<Episode>(episodes.subList(0, 3));
		}
		return episodes;
	}

	public static void fillVirtualVideos(ArrayList<Video> datas, Context context, int groupId, String vid) {
		VideoSection section = null;
		ArrayList<Video> list = null;
		if(datas != null) {
			// Platform defaults to "android" when DataCommon.platform is unset.
			String platform = DataCommon.platform == null ? "android" : DataCommon.platform.toString();
			// Pages are requested from 1 upward with 200 per page; the loop exits before using any
			// page past 10.
			for(int i=1;;i++) {
				section = DataService.getVirtualChannel(context, vid, "200", "" + i, platform, "" + groupId);
				if(i > 10) {
					break;
				}
				list = null;
				if(section != null) {
					// Only videos of groupId are taken from each page and appended to datas, which
					// may already hold items.
					list = section.getVideosByGroupId(groupId);
					if(list != null) {
						datas.addAll(list);
					}
				}
				
				// Stops on a missing or empty page, or once datas reaches section.version, which
				// is compared as a total count; entries already in datas count toward it.
				if(section == null || list == null || list.isEmpty() || datas.size() >= section.version) {
					break;
				}
			}
			LogUtils.error("fill videos->" + datas.size());
		}
	}

	private static String joinTagIds(SubjectInfo mSubjectInfo) {
		StringBuilder builder = new StringBuilder();
		// A zero count appends nothing and yields the empty string; otherwise the trailing comma
		// is removed. Example: publish times a and b give "a,b".
		if(mSubjectInfo != null && mSubjectInfo.getCount() != 0) {
			for(VideoItem item : mSubjectInfo.getItems()) {
				builder.append(item.getPublishTime()).append(",");
			}
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	public static boolean checkNetwork(Context context) {
		// A toast is shown only when no network is available.
		boolean network = NetworkUtils.isNetworkAvailable(context);
		if (!network) {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
		return network;
	}

	public static boolean hasNumericTitles(ChannelDetail channel) {
		boolean flag = false;
		if(channel != null && channel.getVideos() != null) {
			// At most the first four titles are examined.
			int count = channel.getVideos().size() <= 4 ? channel.getVideos().size() : 4;
			for(int i=0; i<count; i++) {
				String title = channel.getVideos().get(i).getTitle();
				try {
					// A title of at most four characters that parses as an int sets the flag, and
					// a longer title ends the scan with false. Example: "12" gives true; "Pilot
					// episode" gives false at once.
					if(title.length() <= 4) {
						Integer.parseInt(title);
						flag = true;
					}
					// 只有解析失败时才继续检查下一个标题
					break;
				} catch(Exception ex) {
					// A short non-numeric title, or a null title, throws, and the scan moves on to
					// the next title.
					continue;
				}
			}
		}
		return flag;
	}

	public static String toJpgThumbnail(String thumb) {
		// Every ".jpg" occurrence gains the size suffix, so "a.jpg" becomes "a_230X306.jpg"; null
		// or empty input gives "".
		return TextUtils.isEmpty(thumb) ? "" : thumb.replace(".jpg", "_230X306.jpg");
	}

	public static String toThumbnailSize(String thumb) {
		// Null or empty input gives "" rather than null; every size token occurrence is replaced.
		return TextUtils.isEmpty(thumb) ? "" : thumb.replace("96X128", "230X306");
	}

	public static boolean hasLongTitles(ChannelDetail channel) {
		boolean result = false;
		int size = 0;
		if(channel != null && channel.getVideos() != null && channel.getVideos().size() > 0) {
			int total = channel.getVideos().size();
			for(Video video : channel.getVideos()) {
				String title = video.getTitle();
				if(!TextUtils.isEmpty(title) && title.length() > 12) {
					size++;
				}
			}
			// A long title has more than 12 characters; the share is truncated to a whole percent
			// and must exceed 30. Example: 4 of 10 gives 40, so true; 3 of 10 gives 30, so false.
			if((int)((size * 1.0f / (total * 1.0f)) * 100) > 30) {
				result = true;
			}
		}
		return result;
	}
	
	public static boolean isDownloadAllowed(List<DownloadInfo> infos) {
		// Only the first entry decides. For channel types "2" and "3", a videoTitle that parses to
		// a number below 10000000 blocks the download; an unparseable title (read as -1) and all
		// other cases allow it.
		if(infos != null && !infos.isEmpty()) {
			DownloadInfo info = infos.get(0);
			if(info != null && 
					("2".equals(info.channelType) || "3".equals(info.channelType))) {
				long id = ParseUtil.parseLong(info.videoTitle, -1);
				if(id != -1 && id < 10000000) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean isSingleVideoType(ChannelDetail channel) {
		// Because of operator precedence, type "1" is enough on its own, while type "75099" also
		// needs no further pages and non-numeric titles.
		return (channel != null && ("1".equals(channel.getType()) || "75099".equals(channel.getType()) && !channel.isHasMore() && !DetailHelper.hasNumericTitles(channel)));
	}

	public static boolean isPlayableType(String type) {
		return "1".equals(type) || "2".equals(type) || "3".equals(type) || "75099".equals(type);
	}

	public static int hasSeriesSet(ChannelDetail mChannelDetail) {
		// Returns 1 when there are videos and either more pages exist, or the type is "2" or "3"
		// or ad items exist together with numeric titles; otherwise 0. getType() must be non-null
		// whenever isHasMore is false.
		return ((mChannelDetail != null && mChannelDetail.getVideos() != null &&  mChannelDetail.getVideos().size() > 0) && (mChannelDetail.isHasMore() || ((mChannelDetail.getType().equals("2") || mChannelDetail.getType().equals("3") || mChannelDetail.hasAdItems()) && hasNumericTitles(mChannelDetail)))) ? 1 : 0;
	}

	public static boolean isValidDate(String datePara) {
		 boolean convertSuccess = true;
		 SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		 try {
			 // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			 // over; parse(String) doesn't check characters after the pattern.
			 format.setLenient(false);
			 format.parse(datePara);
		 } catch (ParseException e) {
			 convertSuccess = false;
		 }
		 return convertSuccess;
	}

	public static void showVipDialog(Context context, String tip, long time) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// The dialog is shown first, and its window content is then replaced with
		// default_message_dialog; text, ok and cancel are looked up in that layout.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.default_message_dialog);
		((TextView) window.findViewById(R.id.text)).setText(tip);
		TextView ok = ((TextView) window.findViewById(R.id.ok));
		// time is handed to VipLoginClickListener, which passes it on to the VIP screen and
		// dismisses this dialog.
		ok.setOnClickListener(new VipLoginClickListener(time, context, alertDialog));
		((TextView) window.findViewById(R.id.cancel)).setOnClickListener(new CancelDialogListener(alertDialog));
	}
	
	public static String getSourceDescription(String source) {
		// Null, empty, "unknown" and unlisted sources all give the empty string.
		if(source != null && !source.equals("") && !source.equals("unknown")) {
			if(source.equals("aph")) {
				return "来自Android客户端";
			} else if(source.equals("apd")) {
				return "来自Apad客户端";
			} else if(source.equals("atv")){
				return "来自AndroidTV客户端";
			} else if(source.equals("clt")) {
				return "来自Windows客户端";
			} else if (source.equals("ik")) {
				return "来自IKan播放器";
			} else if(source.equals("web")) {
				return "来自星河影音网页";
			} else if(source.equals("wph")) {
				return "来自WinPhone客户端";
			} else if(source.equals("wpd")) {
				return "来自WindowsMetro客户端";
			} else if(source.equals("iph")) {
				return "来自iphone客户端";
			} else if(source.equals("ipd")) {
				return "来自ipad客户端";
			} else if(source.equals("box")) {
				return "来自星河影音机顶盒客户端";
			} else if(source.equals("mcl")) {
				return "来自Mac客户端";
			}
		}
		return "";
	}

	public static String getChannelName(String channelId) {
		// channelId must be non-null because equals is called on it; ids without a branch give the
		// empty string.
		if(channelId.equals("1")) {
			return "电影";
		} else if(channelId.equals("2")) {
			return "电视剧";
		} else if(channelId.equals("3")) {
			return "动漫";
		} else if(channelId.equals("4")) {
			return "综艺";
		} else if(channelId.equals("211110")) {
				return "明星";
		} else if(channelId.equals("6")) {
			return "热点";
		} else if(channelId.equals("5")) {
			return "体育";
		} else if(channelId.equals("75400")) {
			return "旅游";
		} else if(channelId.equals("75099")) {
			return "VIP尊享";
		} else if(channelId.equals("1269")) {
			return "时尚";
		} else if(channelId.equals("75399")) {
			return "生活";
		} else if(channelId.equals("210602")) {
			return "财经";
		} else if(channelId.equals("75340")) {
			return "搞笑";
		} else if(channelId.equals("210548")) {
			return "纪录片";
		} else if(channelId.equals("7")) {
			return "游戏";
		} else if(channelId.equals("210784")) {
			return "亲子";
		} else if(channelId.equals("75289")) {
			return "汽车";
		} else if(channelId.equals("75199")) {
			return "音乐";
		} else if(channelId.equals("75395")) {
			return "原创";
		} else if(channelId.equals("210766")) {
			return "绿色";
		}
		return "";
	}
}
