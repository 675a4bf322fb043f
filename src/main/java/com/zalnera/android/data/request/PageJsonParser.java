/*
 * Turns a page JSON string into a PageData tree. parsePage reads the page-level strings and sends
 * each of its head, modules and overlap arrays through parseModules, which builds one
 * ChannelModule per entry. parseList then picks a list parser for each module's data block by its
 * template id: filter entries become tag lists, recommend and banner entries become BannerItems,
 * skin entries become ChannelStyles, and any other template becomes ChannelItems via parseModule.
 * Errors are caught and logged at each level, so a failure yields null for that part instead of
 * reaching the caller as an exception.
 */
package com.zalnera.android.data.request;

import android.text.TextUtils;

import com.zalnera.android.data.model.BannerItem;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.CartoonTag;
import com.zalnera.android.data.model.CartoonTagList;
import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.ChannelStyle;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.android.data.model.page.StatusCode;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageJsonParser {

	public PageData parsePage(String result) {
		PageData page = null;
		// Returns null both for empty input and for text that is not a JSON object. The caller
		// gets no exception either way.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json != null) {
					page = new PageData();
					page.title = json.optString("id");
					page.subtitle = json.optString("title");
					page.icon = json.optString("more");
					
					// head fills items, modules fills banners and overlap fills groups. A field is
					// not assigned when its key is absent, and is set to null when parseModules
					// fails.
					JSONArray headArray = json.optJSONArray("head");
					if (headArray != null) {
						page.items = parseModules(headArray);
					}
					JSONArray modulesArray = json.optJSONArray("modules");
					if (modulesArray != null) {
						page.banners = parseModules(modulesArray);
					}
					JSONArray overlapArray = json.optJSONArray("overlap");
					if (overlapArray != null) {
						page.groups = parseModules(overlapArray);
					}
				}
			} catch (Exception e) {
				LogUtils.error(e + "");
			}
		}

		return page;
	}
	
	public ArrayList<ChannelModule> parseModules(JSONArray mods) {
		ArrayList<ChannelModule> modules = null;
		// only handed out once every entry parsed without error
		ArrayList<ChannelModule> parsed = new ArrayList<ChannelModule>();
		if (mods != null) {
			try {
				// getJSONObject throws for an entry that is not an object. That ends the loop and
				// makes the whole method return null.
				for (int i = 0; i < mods.length(); i++) {
					JSONObject json = mods.getJSONObject(i);
					if (json != null) {
						ChannelModule module = new ChannelModule();
						module.id = json.optString("id");
						module.tid = json.optString("tid");
						// the templates read the ids as templateId and moduleId
						module.templateId = module.tid;
						module.moduleId = module.id;
						//scale
						String scaleStr = json.optString("scale");
						// The fallback 0.5625 applies when the key is missing or empty, and it is
						// also handed to ParseUtil.parseFloat as its second argument. imageRatio
						// always mirrors the final scale.
						if (!TextUtils.isEmpty(scaleStr)) {
							float scale = ParseUtil.parseFloat(scaleStr, 0.5625f);
							module.scale = scale;
						} else {
							module.scale = 0.5625f;
						}
						module.imageRatio = module.scale;
						
						JSONObject dataJson = json.optJSONObject("data");
						if (dataJson != null) {
							module.title = dataJson.optString("title");
							module.subtitle = dataJson.optString("subtitle");
							module.target = dataJson.optString("target");
							module.link = dataJson.optString("link");
							module.showCount = dataJson.optString("showcount");
							module.showSlogan = dataJson.optString("showslogan");
							module.source = dataJson.optString("source");
							module.address = dataJson.optString("address");
							module.icon = dataJson.optString("icon");
							module.adId = dataJson.optString("adpositionid");
						}
						// parseList catches its own errors and returns null, so a bad data block
						// leaves this module's lists null instead of discarding the whole module
						// array. Without a data object, the list fields are not assigned at all.
						if (dataJson != null) {
							ArrayList<BaseResult> items = parseList(dataJson, module.tid);
							module.items = items;
							// the templates read the same list as dlist, list or dataList
							module.dlist = items;
							module.list = items;
							module.dataList = items;
							module.styles = items;
						}

						parsed.add(module);
					}
				}
				modules = parsed;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.error(e + "");
			}
		}

		return modules;
	}
	
	protected ArrayList<BaseResult> parseList(JSONObject dataJson, String tid) {
		if (dataJson != null) {
			try {
				// An empty or missing template id returns null without reading the data block.
				// Exceptions from the chosen parser are logged and turned into null. Example: tid
				// "t_banner_1" goes to parseVersusList, while "t_bangumi_1" falls through to
				// parseModuleList.
				if(!TextUtils.isEmpty(tid)) {
					if ("t_filter_1".equals(tid)) {
						return parseFilterList(dataJson);
					} else if ("t_recommend_3".equals(tid) || "t_banner_1".equals(tid)) {
						return parseVersusList(dataJson);
					} else if ("t_skin_1".equals(tid)) {
						return parseSkinList(dataJson);
					} else {
						return parseModuleList(dataJson, tid);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.error(e + "");
			}
		}
		return null;
	}
	
	protected ArrayList<BaseResult> parseModuleList(
			JSONObject dataJson, String tid) throws Exception {
		ArrayList<BaseResult> items = null;
		// A missing dlist gives null, while an empty dlist gives an empty list, so the two cases
		// stay distinguishable.
		JSONArray dlist = dataJson.optJSONArray("dlist");
		if (dlist != null) {
			items = new ArrayList<BaseResult>();
			for (int i = 0; i < dlist.length(); i++) {
				JSONObject json = dlist.getJSONObject(i);
				if (json != null) {
					StatusCode item = parseModule(json, tid);
					// The code is the entry's 1-based position in dlist, so the third entry gets
					// 3. parseModule returns a new item for every non-null object, so this call
					// never sees null here.
					item.setCode(i + 1);
					items.add(item);
				}
			}
		} else {
			items = null;
		}

		return items;
	}
	
	/**
	 * Copies one dlist entry into a ChannelItem, which is returned through its StatusCode type.
	 * title, img and icon are each stored under several alias fields. Missing string keys come
	 * back from optString as empty strings.
	 */
	protected StatusCode parseModule(JSONObject json, String tid) {
		ChannelItem channel = null;
		if (json != null) {
			channel = new ChannelItem();
			channel.id = json.optString("id");
			channel.pTitle = json.optString("ptitle");
			channel.title = json.optString("title");
			channel.name = channel.title;
			channel.subtitle = json.optString("subtitle");
			// the anime schedule (t_bangumi_1) shows it as its airing line, e.g. "20:00 第12集"
			channel.episodeInfo = channel.subtitle;
			channel.overlap = json.optString("overlap");
			channel.img = json.optString("img");
			channel.imageUrl = channel.img;
			channel.imgUrl = channel.img;
			channel.icon = json.optString("icon");
			channel.iconUrl = channel.icon;
			channel.iconed = json.optString("iconed");
			channel.target = json.optString("target");
			channel.link = json.optString("link");
			
			channel.cornerIcon = json.optString("cornericon");
			channel.source = json.optString("source");
			channel.address = json.optString("address");
			// Missing or non-numeric preonline and offline values fall back to 0.
			channel.preOnline = json.optLong("preonline", 0l);
			channel.offline = json.optLong("offline", 0l);
			// Only the exact string "1" marks the item as an ad slot. Any other value, or no key, leaves it false.
			channel.interactive = channel.isAd = "1".equals(json.optString("adcover"));
			channel.views = json.optString("views");
			
			// The nested overlap_new and cornericon_new objects are optional. When either is
			// absent, its fields are left as ChannelItem initialises them.
			JSONObject overlap_new = json.optJSONObject("overlap_new");
			if (overlap_new != null) {
				channel.overlapLeft = overlap_new.optString("left");
				channel.overlapRight = overlap_new.optString("right");
			}
			JSONObject cornerNew = json.optJSONObject("cornericon_new");
			if (cornerNew != null) {
				channel.cornerIconText = cornerNew.optString("txt");
				channel.cornerIconTextColor = cornerNew.optString("txtcolor");
				channel.cornerIconBgColor = cornerNew.optString("bgcolor");
			}
			
			channel.headSkin = json.optString("head_skin");
			channel.filterSkin = json.optString("filter_skin");
			channel.fixed = json.optString("fixed");
			channel.week = json.optString("week");
			channel.date = json.optString("date");
		}

		return channel;
	}
	
	/**
	 * Each entry becomes a CartoonTagList, a DataResult whose items are its tags (CartoonTags, as
	 * the cartoon charts read the first entry of theirs), and a tag may hold its subtags as children.
	 */
	protected ArrayList<BaseResult> parseFilterList(JSONObject dataJson) throws Exception {
		ArrayList<BaseResult> items = null;
		JSONArray dlist = dataJson.optJSONArray("dlist");
		if (dlist != null) {
			items = new ArrayList<BaseResult>();
			for (int i = 0; i < dlist.length(); i++) {
				JSONObject json = dlist.getJSONObject(i);
				if (json != null) {
					DataResult dataResult = new CartoonTagList();
					dataResult.id = json.optString("id");
					dataResult.name = json.optString("title");
					dataResult.type = json.optString("default_tag");
					// Unlike the optString reads around it, getString throws when can_tag_delete
					// is missing. That aborts the whole list and makes parseList return null for
					// the module.
					dataResult.url = json.getString("can_tag_delete");
					if(json.has("tags")) {
						JSONArray tags = json.getJSONArray("tags");
						// Tags are appended to the list the new CartoonTagList already holds, so
						// an entry without a tags key keeps that list as it was created.
						ArrayList<Category> categorys = dataResult.items;
						for(int tag = 0; tag < tags.length(); tag++) {
							JSONObject item = tags.getJSONObject(tag);
							CartoonTag category = new CartoonTag();
							category.id = item.optString("id");
							category.title = category.name = item.optString("title");
							category.type = item.optString("param");
							category.iconUrl = item.optString("position");
							// Each tag, and each subtag below it, stores the parent entry's id in
							// url.
							category.url = dataResult.id;
							if(item.has("subtags")) {
								ArrayList<Category> children = new ArrayList<Category>();
								JSONArray subtags = item.getJSONArray("subtags");
								for(int st = 0; st < subtags.length(); st++) {
									// Subtags are plain Category objects rather than CartoonTags,
									// and only their name is set from the title key.
									Category child = new Category();
									JSONObject subtag = subtags.getJSONObject(st);
									child.id = subtag.optString("id");
									child.name = subtag.optString("title");
									child.type = subtag.optString("param");
									child.iconUrl = subtag.optString("position");
									child.url = dataResult.id;
									children.add(child);
								}
								category.children = children;
							}
							categorys.add(category);
						}
					}
					items.add(dataResult);
				}
			}
		} else {
			items = null;
		}
		return items;
	}
	
	protected ArrayList<BaseResult> parseVersusList(JSONObject dataJson) throws Exception {
		ArrayList<BaseResult> items = null;
		JSONArray dlist = dataJson.optJSONArray("dlist");
		if (dlist != null) {
			items = new ArrayList<BaseResult>();
			for (int i = 0; i < dlist.length(); i++) {
				JSONObject json = dlist.getJSONObject(i);
				if (json != null) {
					BannerItem banner = new BannerItem();
					banner.title = json.optString("title");
					banner.subtitle = json.optString("subtitle");
					banner.startTime = json.optString("starttime");
					banner.endTime = json.optString("endtime");
					banner.cornerMark = json.optString("cornermark");
					banner.recomType = json.optString("recomtype");
					banner.target = json.optString("target");
					banner.link = json.optString("link");

					// Only the exact string "1" makes isVersus true. Any other value, or a missing
					// key, gives false.
					if("1".equals(json.optString("isversus"))){ 
						banner.isVersus = true;
					}else {
						banner.isVersus = false;
					}
					
					// host and guest are optional. A missing one leaves its name, score and icon
					// fields as BannerItem initialises them.
					JSONObject host = json.optJSONObject("host");
					if (host != null) {
						banner.hostName = host.optString("name");
						banner.hostScore = host.optString("score");
						banner.hostIcon = host.optString("icon");
					}
					
					JSONObject guest = json.optJSONObject("guest");
					if (guest != null) {
						banner.guestName = guest.optString("name");
						banner.guestScore = guest.optString("score");
						banner.guestIcon = guest.optString("icon");
					}
					
					items.add(banner);
				}
			}
		} else {
			items = null;
		}
		return items;
	}
	
	/**
	 * Each skin entry is copied key by key into a ChannelStyle, and missing keys become empty
	 * strings through optString. As in the other list parsers, an absent dlist returns null.
	 */
	private ArrayList<BaseResult> parseSkinList(JSONObject dataJson) throws Exception {
		ArrayList<BaseResult> items = null;
		JSONArray dlist = dataJson.optJSONArray("dlist");
		if (dlist != null) {
			items = new ArrayList<BaseResult>();
			for (int i = 0; i < dlist.length(); i++) {
				JSONObject json = dlist.getJSONObject(i);
				if (json != null) {
					ChannelStyle style = new ChannelStyle();
					style.id = json.optString("id");
					style.stripSkin = json.optString("strip_skin");
					style.font = json.optString("font");
					style.searchKwColor = json.optString("search_kw_color");
					style.searchInSkin = json.optString("search_in_skin");
					style.navbarSkin = json.optString("navbar_skin");
					style.navbarDotIcon = json.optString("navbar_dot_icon");
					style.color = json.optString("color");
					style.colored = json.optString("colored");
					style.blockColor = json.optString("block_color");
					style.blockShadowIcon = json.optString("block_shadow_icon");
					style.cateDotIcon = json.optString("cate_dot_icon");
					style.cateSkin = json.optString("cate_skin");
					items.add(style);
				}
			}
		} else {
			items = null;
		}
		return items;
	}

}
