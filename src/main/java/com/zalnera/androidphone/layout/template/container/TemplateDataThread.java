/*
 * Fills modules whose content is not in the page itself, such as recommended apps, live lists,
 * match banners, game schedules, channel lists and user center entries, then posts the whole
 * template list back. run walks the TemplateItem list in order and picks a source by templateId.
 * It either sets the module's items or marks the item, and every marked item has its data nulled
 * at the end. The work holds the container's monitor, so it cannot overlap other code synchronized
 * on the container, and it ends with message 7.
 */
package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.zalnera.android.data.CloudTipsClient;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.data.model.BannerItem;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.PagedList;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.schedule.ScheduleHandler;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.data.schedule.model.ScheduleResult;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.layout.template.views.BannerTemplate2;
import com.zalnera.androidphone.layout.template.views.GameLiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.SportRecommendTemplate;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveListHelper;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.DetailResponse;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.LiveDetailLoader;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterDataLoader;
import com.zalnera.androidphone.ui.usercenter.template.UserCenterInfo;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TemplateDataThread extends Thread {

	final TemplateContainerImpl container;
	/**
	 * Sent back as arg1 of the result message; mode 1 also changes how the user center login and
	 * local templates are filled.
	 */
	final int mode;
	final ArrayList templates;

	TemplateDataThread(TemplateContainerImpl container, ArrayList templates, int mode) {
		this.container = container;
		this.templates = templates;
		this.mode = mode;
	}

	/**
	 * True only on a mobile network whose wap value from UnicomCache is 99 or 1; any non-mobile
	 * connection gives false.
	 */
	private boolean isUnicomNetwork(Context context) {
		if (NetworkUtils.isMobileNetwork(context)) {
			int wap = UnicomCache.getWapEnum(context);
			if (wap == 99 || wap == 1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void run() {
		synchronized(container) {
			if (templates != null) {
				int size = templates.size();
				// Templates to drop are collected here and emptied after the loop (removing
				// them would leave their modules in the list, unfilled).
				ArrayList temp = new ArrayList();
				for (int i = 0; i < size; i++) {
					TemplateItem currentItem = (TemplateItem) templates.get(i);
					// An item with no module is still marked, which leaves its data null.
					if (currentItem.data == null) {
						temp.add(currentItem);
						continue;
					}
					if (currentItem.data.templateId.equals("t_usercenter_verup")) {
						// An empty entry gets one blank ChannelItem, so its items list is never
						// empty.
						if (currentItem.data.items == null || currentItem.data.items.isEmpty()) {
							ArrayList itemsData = new ArrayList();
							itemsData.add(new ChannelItem());
							currentItem.data.items = itemsData;
						}
					} else if (currentItem.data.templateId.equals("t_soft_1")) {
						if (!ConfigUtil.isAppRencommendEnabled(container.activity)) {
							temp.add(currentItem);
						} else {
							// The source is "2" under ChannelDetailActivity and "1" elsewhere. The
							// same value is stored on the module (as source, and as the type
							// RecommendAppTemplate reads) and sent with the show statistic.
							String source = "1";
							if (container.activity instanceof ChannelDetailActivity) {
								source = "2";
							}
							currentItem.data.source = currentItem.data.type = source;
							// The list is fetched for the release channel and platform "aphone",
							// then passed through AppUtils.filterInstalledPackages before use.
							AppRecommendResult list = DataService.get(container.activity).getAppMustRecomList(container.activity, DataService.getReleaseChannel(), "aphone", source);
							AppRecommendResult list0 = AppUtils.filterInstalledPackages(container.activity, list, true);
							if (list0 != null && list0.list != null && !list0.list.isEmpty()) {
								ArrayList itemsData = new ArrayList();
								StringBuffer sb = new StringBuffer();
								AppRecommendItem mInfo;
								int size2 = list0.list.size();
								for (int i2 = 0; i2 < size2; ++i2) {
									mInfo = list0.list.get(i2);
									ChannelItem itemData = new ChannelItem();
									itemData.title = mInfo.getName();
									itemData.appId = mInfo.getId();
									itemData.coverUrl = mInfo.getIcon();
									itemData.downloadUrl = mInfo.getDownload();
									itemsData.add(itemData);

									// The ids are joined with commas for the show statistic; ids
									// 11, 12 and 13 give "11,12,13".
									if (i2 > 0)
										sb.append(",");
									sb.append(mInfo.getId());
								}
								AppDownloadLauncher.sendRecommendStat(container.activity, "show", source, sb.toString());
								currentItem.data.items = itemsData;
							} else {
								temp.add(currentItem);
							}
						}
					} else if (currentItem.data.templateId.equals("t_liverecom_1")) {
						// Live recommendations are filled only on the live category channel; on
						// any other channel the module is dropped.
						if ("app://aph.ixraren.com/v4/cate/live".equals(container.channelId)) {
							ArrayList list = LiveListHelper.loadLiveList(container.activity);
							if (list != null && !list.isEmpty()) {
								currentItem.data.items = list;
							} else {
								temp.add(currentItem);
							}
						} else {
							temp.add(currentItem);
						}
					} else if (currentItem.data.templateId.equals("t_recommend_3")) {
						// The schedule id comes from the module URL's competitionscheduleid
						// parameter, and only the first schedule entry becomes the single banner.
						// A response without that block or without entries keeps the module with
						// its existing items. Only a null response drops it.
						long id = ParseUtil.parseLong(UrlUtils.getQueryParam(currentItem.data.url, "competitionscheduleid"));
						DetailResponse response = LiveDetailLoader.requestDetail(id);
						if (response != null) {
							SportBlock module = LiveDetailLoader.findModule("t_competition_schedule_1", response.modules);
							if (module != null) {
								List items = module.items;
								if (items != null && !items.isEmpty()) {
									BannerItem banner = SportRecommendTemplate.fromLiveDetail((MatchSchedule) items.get(0));
									ArrayList itemData = new ArrayList();
									itemData.add(banner);
									currentItem.data.items = itemData;
								}
							}
						} else {
							temp.add(currentItem);
						}
					} else if (currentItem.data.templateId.equals("t_banner_1")) {
						// Matches from schedule "1" that pass filterValidItems become banners,
						// skipping any that buildItem returns as null. A null result drops the
						// module, while an empty filtered list leaves its items as they were.
						ScheduleResult result = new ScheduleHandler().fetchCompetitionSchedule("1");
						if (result != null) {
							List<Match> list = BannerTemplate2.filterValidItems(result.matches);
							if (list != null && !list.isEmpty()) {
								List<BannerItem> items = new ArrayList<>();
								for (Match match : list) {
									BannerItem banner = BannerTemplate2.buildItem(match);
									if (banner != null) items.add(banner);
								}
								currentItem.data.items = items;
							}
						} else {
							temp.add(currentItem);
						}
					} else if (currentItem.data.templateId.equals("t_livegame_1")) {
						ArrayList finalList = new ArrayList();
						// Starts from the games listed for the date at offset -1, keeping the
						// upcoming ones in sorted order.
						ArrayList<Program> goodGames = DataService.get(container.activity).getSectionList(DateUtils.stringFrom(-1, "yyyy-MM-dd"), "game");
						LiveListHelper.keepUpcoming(goodGames);
						if (goodGames != null && !goodGames.isEmpty()) {
							Collections.sort(goodGames);
							finalList.addAll(goodGames);
						}
						GameLiveRecomTemplate.filterUpcoming(finalList);
						// When still short, date offsets 0 to 4 are read in turn. Each list is
						// cleaned of ended and restricted programs, sorted and appended until
						// maxItems is reached. For example, with maxItems 6 and 4 games held, a
						// day adding 5 makes 9, and the list is cut back to the first 6.
						if (finalList.size() < GameLiveRecomTemplate.maxItems) {
							for (int index = 0; index < 5; ++index) {
								ArrayList<Program> list = DataService.get(container.activity).getSectionList(DateUtils.stringFrom(index, "yyyy-MM-dd"), "game");
								if (list == null || list.isEmpty()) continue;

								list = (ArrayList<Program>) LiveListHelper.removeEnded(container.activity, list);
								list = LiveListHelper.removeRestricted(container.activity, list);
								if (list == null || list.isEmpty()) continue;

								Collections.sort(list);
								GameLiveRecomTemplate.filterUpcoming(list);
								finalList.addAll(list);
								if (finalList.size() >= GameLiveRecomTemplate.maxItems) {
									finalList.subList(GameLiveRecomTemplate.maxItems, finalList.size()).clear();
									break;
								}
							}
						}
						// No games from any day drops the module.
						if (finalList.size() == 0) {
							temp.add(currentItem);
						} else {
							currentItem.data.items = finalList;
						}
					} else if (currentItem.data.templateId.equals("t_vertical_2")) {
						// Only the viptv channel fills this template; elsewhere it is dropped.
						if(container.channelId.equals("app://aph.ixraren.com/v4/cate/viptv")) {
							ArrayList<Cover> coverList = DataService.get(container.activity).getVIPCoverList();
							ArrayList<ProgramInfo> recomList = DataService.get(container.activity).getVIPRecomList();
							// The module is dropped only when both lists are empty. Otherwise each
							// non-empty list is stored, and an empty one leaves that field
							// unchanged.
							if ((recomList == null || recomList.size() == 0) && (coverList == null || coverList.isEmpty())) {
								temp.add(currentItem);
							} else {
								if (recomList != null && recomList.size() != 0) {
									currentItem.data.items = recomList;
								}
								if (coverList != null && coverList.size() != 0) {
									currentItem.data.covers = coverList;
								}
							}
						} else {
							temp.add(currentItem);
						}
					} else if ("t_usercenter_login".equals(currentItem.data.templateId)) {
						// In mode 1 the items become one UserCenterInfo. It is read from the
						// context when logged in, and otherwise marked signed out and unverified.
						// A ChannelItem already first in the items is kept as its sourceInfo.
						if (mode == 1) {
							UserCenterInfo userCenterInfo = new UserCenterInfo();
							if (AccountPreferences.getLogin(container.activity)) {
								userCenterInfo = UserCenterInfo.fromContext(container.activity);
							} else {
								userCenterInfo.setSignedIn(false);
								userCenterInfo.setVerified(false);
							}
							if (currentItem.data.items != null && !currentItem.data.items.isEmpty()) {
								BaseResult result = currentItem.data.items.get(0);
								if (result instanceof ChannelItem) {
									userCenterInfo.sourceInfo = (ChannelItem) result;
								}
							}
							List list = new ArrayList();
							list.add(userCenterInfo);
							currentItem.data.items = list;
						} else {
							currentItem.data.items = UserCenterDataLoader.getInstance().getTemplates(container.activity,
									currentItem.data.templateId,
									currentItem.data);
						}
					} else if ("t_usercenter_local".equals(currentItem.data.templateId)) {
						// In mode 1 the tribe entry is always dropped; other local entries come
						// from UserCenterDataLoader.
						if (mode == 1 && "usercenter_tribe".equals(currentItem.data.type)) {
							LogUtils.error("handle data usercenter_tribe");
							temp.add(currentItem);
						} else {
							currentItem.data.items = UserCenterDataLoader.getInstance().getTemplates(container.activity,
									currentItem.data.templateId,
									currentItem.data);
						}
					} else if ("t_usercenter_item".equals(currentItem.data.templateId)) {
						if ("unicomOrder".equals(currentItem.data.type)) {
							// When isUnicomNetwork is false, the order entry loses its data at
							// once, with the same effect as marking it.
							if (!isUnicomNetwork(container.activity)) {
								currentItem.data = null;
							} else {
								ArrayList<ChannelItem> itemsData = new ArrayList<>();
								itemsData.add(new ChannelItem());
								currentItem.data.items = itemsData;
							}
						} else if ("usercenter_shandongliantong".equals(currentItem.data.type)) {
							PagedList finalList = CloudTipsClient.getInstance(container.activity).fetchTipsForModel("sdmob");
							if (finalList == null) {
								currentItem.data = null;
							} else {
								// The fetched tip count is saved under sdmobile_show before
								// isShowMobile is checked. A null fetch or a false check removes
								// the entry.
								SharedPreferences.Editor editor = PreferencesUtils.getEditor(container.activity);
								editor.putInt("sdmobile_show", finalList.getCount());
								editor.commit();
								if (!ConfigUtil.isShowMobile(container.activity)) {
									currentItem.data = null;
								} else {
									ArrayList<ChannelItem> itemsData = new ArrayList<>();
									itemsData.add(new ChannelItem());
									currentItem.data.items = itemsData;
								}
							}
						}
					}
				}

				// Each collected item goes back empty, so the handler drops its module from the list.
				for (int pos = 0; pos < temp.size(); pos++) {
					((TemplateItem) temp.get(pos)).data = null;
				}

				// Message 7 returns the same list object, now with removed entries nulled,
				// together with the mode as arg1.
				Message msg = new Message();
				msg.obj = templates;
				msg.arg1 = mode;
				msg.what = 7;
				container.handler.sendMessage(msg);
				super.run();
			}
		}
	}

}
