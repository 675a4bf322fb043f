/*
 * Parses a single search result item from JSON into many raw fields. At the end of parse it copies
 * or derives a second set of display fields from them, so both sets hold matching values. Nested
 * arrays go through the ComingSoonItem, PersonInfo and CompetitionSchedule parsers. A
 * pipe-separated download string is split into a URL and a package name, and JSON text nested in a
 * string yields extraPoint.
 */
package com.zalnera.android.data.search2;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfo {

	public int videoId;
	public String title;
	public String highlightTitle;
	public String alias;
	public String highlightAlias;
	public int videoType;
	public List<ComingSoonItem> subChannels;
	public int count;
	public int infoId;
	public int parentId;
	public int bkType;
	public int bkId;
	public String coverPic;
	public String shotPic;
	public int year;
	public String area;
	public String highlightArea;
	public List<PersonInfo> actors;
	public List<PersonInfo> directors;
	public String description;
	public int durationSeconds;
	public int videoLang;
	public int views;
	public float score;
	public int resourceId;
	public boolean vip;

	public int payType;
	public int denyDownload;
	public List<Integer> cataIds;
	public String catalog;
	public int clarity;
	public int comingStatus;

	public String vsTitle;
	public String updateTime;
	public String comingTime;
	public boolean available;
	public boolean isVirtual;
	public int type;
	public int ftAll;
	public String createTime;
	public String tvIcon;

	public CompetitionSchedule nowPlayProgram;
	public List<CompetitionSchedule> todayPrograms;

	public List<CompetitionSchedule> programList;

	public String intro;
	public String ico;
	public String gid;
	public String pic;
	public String link;
	public String downloadUrl;
	public String packageName;

	/**
	 * Filled from the point key of the JSON text stored in extra. Stays null when extra is empty
	 * or cannot be parsed.
	 */
	public String extraPoint;

	// the search pages read the values under these names; parse fills them from the fields above
	public int channelType;
	public int contentType;
	public int duration;
	public int playCount;
	public String episodeText;
	public int episodeStatus;
	public int qualityFlags;
	public String verticalImageUrl;
	public String horizontalImageUrl;
	public String category;
	public String extraTag;
	public boolean single;
	public int forbidDownload;
	public String appSid;
	public String appIcon;
	public String appLink;
	public String appPackage;
	public String gameDetail;
	public String gameRating;
	public List<CompetitionSchedule> schedules;

	public String getActors() {
		return joinNames(actors);
	}

	public String getDirectors() {
		return joinNames(directors);
	}

	/**
	 * Skips null persons and empty titles, adding a comma only between names it keeps. For
	 * example, titles A, empty, B give "A,B". A null list gives an empty string.
	 */
	private static String joinNames(List<PersonInfo> persons) {
		StringBuilder sb = new StringBuilder();
		if (persons != null) {
			for (PersonInfo p : persons) {
				if (p != null && !TextUtils.isEmpty(p.title)) {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(p.title);
				}
			}
		}
		return sb.toString();
	}

	public static VideoInfo parse(JSONObject obj) {
		VideoInfo ret = null;
		if (obj != null) {
			ret = new VideoInfo();
			ret.videoId = obj.optInt("id");
			ret.title = obj.optString("title");
			ret.highlightTitle = obj.optString("highlightTitle");
			ret.alias = obj.optString("alias");
			ret.highlightAlias = obj.optString("highlightAlias");
			ret.videoType = obj.optInt("vt");
			ret.subChannels = ComingSoonItem.parseList(obj
					.optJSONArray("subChannels"));
			ret.count = obj.optInt("cnt");
			ret.infoId = obj.optInt("infoID");
			ret.parentId = obj.optInt("pid");
			ret.bkType = obj.optInt("bkType");
			ret.bkId = obj.optInt("bkID");
			ret.coverPic = obj.optString("coverPic");
			ret.shotPic = obj.optString("shotPic");
			ret.year = obj.optInt("year");
			ret.area = obj.optString("area");
			ret.highlightArea = obj.optString("highlightArea");
			ret.actors = PersonInfo.parseList(obj.optJSONArray("actors"));
			ret.directors = PersonInfo.parseList(obj.optJSONArray("directors"));
			ret.description = obj.optString("description");
			ret.durationSeconds = obj.optInt("durationSeconds");
			ret.videoLang = obj.optInt("videoLang");
			ret.views = obj.optInt("views");
			// optDouble gives NaN for a missing or non-numeric score, and the NaN survives the
			// cast to float.
			ret.score = (float) obj.optDouble("score");
			ret.resourceId = obj.optInt("rid");
			ret.vip = obj.optBoolean("vip");

			ret.payType = obj.optInt("pay");
			ret.denyDownload = obj.optInt("denyDownload");
			// Non-numeric entries become 0 through optInt. A missing array leaves cataIds null.
			ret.cataIds = parseCataIds(obj.optJSONArray("cataIDs"));
			ret.catalog = obj.optString("catalog");
			ret.clarity = obj.optInt("clarity");
			ret.comingStatus = obj.optInt("comingStatus");
			
			ret.vsTitle = obj.optString("vsTitle");
			ret.updateTime = obj.optString("updateTime");
			ret.comingTime = obj.optString("comingTime");
			ret.available = obj.optBoolean("available");
			ret.isVirtual = obj.optBoolean("isVirtual");
			ret.type = obj.optInt("type");
			ret.ftAll = obj.optInt("ftAll");
			ret.createTime = obj.optString("createTime");
			ret.tvIcon = obj.optString("tvIcon");

			ret.nowPlayProgram = CompetitionSchedule.parse(obj
					.optJSONObject("nowPlayProgram"));
			ret.todayPrograms = CompetitionSchedule.parseList(obj
					.optJSONArray("todayPrograms"));
			ret.programList = CompetitionSchedule.parseList(obj
					.optJSONArray("programList"));

			ret.intro = obj.optString("intro");
			ret.ico = obj.optString("ico");
			ret.gid = obj.optString("gid");
			ret.pic = obj.optString("pic");
			ret.link = obj.optString("link");

			
			// Splits at the first pipe, so "a|b" gives downloadUrl a and packageName b, and "a|"
			// gives an empty package name. With no pipe, or a pipe at index 0, both fields stay
			// null.
			String downUrl = obj.optString("downUrl");
			if(!TextUtils.isEmpty(downUrl)){
				int index = downUrl.indexOf("|");
				LogUtils.error("gd index: " + index);
				if(index > 0 && (index < downUrl.length())){
					ret.downloadUrl = downUrl.substring(0, index);
					ret.packageName = downUrl.substring(index + 1);
					LogUtils.error("gd index: downUrl--" + ret.downloadUrl);
					LogUtils.error("gd index: packageName--" + ret.packageName);
				}
			}
			
			
			// extra holds JSON as text inside a string, so it is parsed a second time and only
			// point is kept. Malformed text is caught, leaving extraPoint null.
			try {
				String extra = obj.optString("extra");
				if (!TextUtils.isEmpty(extra)) {
					JSONObject jsonObject = new JSONObject(extra);
					ret.extraPoint = jsonObject.optString("point");
				}
			} catch (Exception e) {
				System.out.print(e.getMessage());
			}

			// The display fields are copied only after every raw field above is set. If these
			// lines moved earlier, they would pick up default values.
			ret.channelType = ret.videoType;
			ret.contentType = ret.type;
			ret.duration = ret.durationSeconds;
			ret.playCount = ret.views;
			ret.episodeText = ret.vsTitle;
			ret.episodeStatus = ret.comingStatus;
			ret.qualityFlags = ret.ftAll;
			ret.verticalImageUrl = ret.coverPic;
			ret.horizontalImageUrl = ret.shotPic;
			ret.category = ret.catalog;
			ret.extraTag = ret.extraPoint;
			// True for a count of 0 or 1, so a missing cnt, which gives 0, also counts as single.
			ret.single = ret.count <= 1;
			ret.forbidDownload = ret.denyDownload;
			ret.appSid = ret.gid;
			ret.appIcon = ret.ico;
			ret.appLink = ret.downloadUrl;
			ret.appPackage = ret.packageName;
			ret.gameDetail = ret.intro;
			// A NaN score becomes an empty string, and 8.5 becomes "8.5".
			ret.gameRating = Float.isNaN(ret.score) ? "" : String.valueOf(ret.score);
			// schedules shares the programList list object rather than holding a copy.
			ret.schedules = ret.programList;
		}
		return ret;
	}

	public static List<VideoInfo> parseList(JSONArray ary) {
		List<VideoInfo> ret = null;
		if (ary != null) {
			ret = new ArrayList<VideoInfo>();
			for (int i = 0; i < ary.length(); i++) {
				JSONObject jsonObject = ary.optJSONObject(i);
				// A slot that is not a JSON object adds a null entry, so the list length always
				// matches the array length.
				VideoInfo temp = VideoInfo.parse(jsonObject);
				ret.add(temp);
			}
		}
		return ret;
	}

	private static List<Integer> parseCataIds(JSONArray ary) {
		List<Integer> ret = null;
		if (ary != null) {
			ret = new ArrayList<Integer>();
			for (int i = 0; i < ary.length(); i++) {
				ret.add(ary.optInt(i));
			}
		}
		return ret;
	}

	/**
	 * Goes through PersonInfo.joinTitles, which keeps empty titles. Titles A, empty, B give "A,,B"
	 * here, while getActors gives "A,B". A null list gives an empty string.
	 */
	public String getActorNames() {
		return actors != null ? PersonInfo.joinTitles(actors) : "";
	}

	public String getDirectorNames() {
		return directors != null ? PersonInfo.joinTitles(directors) : "";
	}

}
