/*
 * Turns server-supplied channel items into Android screen launches. Each native item link is
 * matched against in-app link prefixes and mapped to an Intent, with query parameters copied into
 * extras and, for most targets, a BipManager.sendInfo call made before the launch. navigate is the
 * single entry point. It hands category links to openCateLink, player links to openPlayerItem,
 * action links to openApkDownload and game links to openGameCenter, and openVrPlayer can route
 * back into navigate. A second group builds page header modules (createTopbar, createLogoTopbar)
 * whose template ids trimHeaderItems later recognises, using filterVisibleItems to drop entries.
 * All members are static and keep no state between calls.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SearchHistory;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.plugin.PluginLauncher;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.FeedbackActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.MyFavoriteActivity;
import com.zalnera.androidphone.ui.SettingsActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;
import com.zalnera.androidphone.ui.category.CartoonRankActivity;
import com.zalnera.androidphone.ui.category.CartoonScheduleActivity;
import com.zalnera.androidphone.ui.category.CategoryFilterUtil;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.category.ChannelListFilterActivity;
import com.zalnera.androidphone.ui.category.ChannelListQuickActivity;
import com.zalnera.androidphone.ui.category.ChannelRecommendActivity;
import com.zalnera.androidphone.ui.category.CmsCateActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.discover.DiscoverFeatureHelper;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.live.GameLiveActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.live.TVListActivity;
import com.zalnera.androidphone.ui.ms.dmp.DmpHelpActivity;
import com.zalnera.androidphone.ui.rank.RankActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.ui.search.SearchResultActivity;
import com.zalnera.androidphone.ui.unicom.UnicomActivity;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.ui.usercenter.MessageActivity;
import com.zalnera.androidphone.ui.usercenter.MyScoreActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.SignActivity;
import com.zalnera.androidphone.ui.usercenter.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketListActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.download.DownloadType;
import com.ixraren.boxcontroller.ui.initial.InitialActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Static helpers only; nothing is cached between calls, so every decision is made fresh from the
 * item, the preferences and the current network state.
 */
public class NavigationHelper
{
  /**
   * Returns the first module whose templateId equals headerType, after rewriting its items in
   * place; returns null for a null or empty list, for any other header type, or when no module
   * qualifies. Only "t_header_1" and "t_header_2" are recognised.
   */
  public static ChannelModule trimHeaderItems(Context context, ArrayList<ChannelModule> modules, String pageUrl, String headerType)
  {
    if ((modules != null) && (modules.size() != 0))
    {
      for (int i = 0; i < modules.size(); i++)
      {
        ChannelModule module = modules.get(i);
        // A "t_header_1" module whose items all fail filterVisibleItems is skipped, and the loop
        // goes on looking at later modules.
        if (("t_header_1".equals(headerType)) && (headerType.equals(module.templateId)))
        {
          // filterVisibleItems always builds a new list, so clearing module.items below does not
          // empty visibleItems; if it ever returned the same list, the clear would wipe the
          // result.
          ArrayList visibleItems = filterVisibleItems(context, (ArrayList) module.items);
          if ((visibleItems != null) && (visibleItems.size() > 0))
          {
            int size = visibleItems.size();
            // With the current unlimited count the trim branch is never taken; for example, 5
            // visible items against a limit of 2147483647 keeps all 5.
            int maxCount = maxHeaderCount(pageUrl);
            if (size > maxCount)
            {
              // Keeps the first maxCount items in their original order and drops the rest.
              ArrayList trimmedItems = new ArrayList();
              for (int j = 0; j < maxCount; j++)
                trimmedItems.add(visibleItems.get(j));
              module.items.clear();
              module.items = trimmedItems;
              return module;
            }
            module.items.clear();
            module.items = visibleItems;
            return module;
          }
        }
        else if (("t_header_2".equals(headerType)) && (headerType.equals(module.templateId)))
        {
          // "t_header_2" keeps only the first entry, so a logo header built by createLogoTopbar
          // ends up with its single logo item; it is not passed through filterVisibleItems, which
          // would drop that item because its target and link are empty.
          ArrayList items = (ArrayList) module.items;
          ArrayList firstItem = new ArrayList();
          if ((items != null) && (items.size() > 0))
          {
            // The element is copied into the new list before the old list is cleared, so clearing
            // does not lose it.
            firstItem.add(items.get(0));
            module.items.clear();
            module.items = firstItem;
            return module;
          }
        }
      }
    }
    // Callers must handle null, which also covers the case where the matching module had an empty
    // item list.
    return null;
  }

  /**
   * Builds a synthetic "t_header_1" header with download, history and search entries, but only for
   * the home, category and discover page links; every other page link yields null.
   */
  public static ChannelModule createTopbar(String pageUrl)
  {
    ChannelModule module = null;
    // The outer test admits only three page links, so the module id is always one of the first
    // three branches below.
    if (("app://aph.ixraren.com/v4/home".equals(pageUrl)) || ("app://aph.ixraren.com/v4/cate".equals(pageUrl)) || ("app://aph.ixraren.com/v4/discover".equals(pageUrl)))
    {
      module = new ChannelModule();
      if ("app://aph.ixraren.com/v4/home".equals(pageUrl))
        module.id = "Home_Topbar";
      else if ("app://aph.ixraren.com/v4/cate".equals(pageUrl))
        module.id = "channel_Topbar";
      else if ("app://aph.ixraren.com/v4/discover".equals(pageUrl))
        module.id = "Find_Topbar";
      else if ("app://aph.ixraren.com/v4/usercenter".equals(pageUrl))
        module.id = "Usercenter_Topbar";
      // Matches the "t_header_1" branch of trimHeaderItems, so these entries go through
      // filterVisibleItems there; their keys are not special-cased and they have non-empty target
      // and link, so all three survive.
      module.templateId = "t_header_1";
      ArrayList items = new ArrayList();
      // Each entry has target "native", so navigate dispatches it by link: the cached-downloads
      // link opens DownloadManageActivity, the history link opens HistoryActivity, and the search
      // link, having no kw parameter, opens SearchActivity.
      ChannelItem downloadItem = new ChannelItem();
      downloadItem.key = "download";
      downloadItem.target = "native";
      downloadItem.link = "app://aph.ixraren.com/v4/cache/cached";
      downloadItem.description = "";
      items.add(downloadItem);
      ChannelItem recordItem = new ChannelItem();
      recordItem.key = "record";
      recordItem.target = "native";
      recordItem.link = "app://aph.ixraren.com/v4/history";
      recordItem.description = "";
      items.add(recordItem);
      ChannelItem searchItem = new ChannelItem();
      searchItem.key = "search";
      searchItem.target = "native";
      searchItem.link = "app://aph.ixraren.com/v4/search";
      searchItem.description = "";
      items.add(searchItem);
      module.items = items;
    }
    return module;
  }

  /**
   * Returns a new list of the items that should be shown, in input order, or null when the input
   * is null or empty; the result can be empty if every item is rejected. It also writes hasBadge
   * on some of the input items, so callers see that change on the original objects.
   */
  public static ArrayList<ChannelItem> filterVisibleItems(Context context, ArrayList<ChannelItem> items)
  {
    if ((items != null) && (items.size() > 0))
    {
      ArrayList<ChannelItem> visibleItems = new ArrayList<ChannelItem>();
      for (int i = 0; i < items.size(); i++)
      {
        ChannelItem item = items.get(i);
        // Items without a target or link can never be navigated, so they are dropped before any
        // key-specific rule runs.
        if ((item != null) && (!TextUtils.isEmpty(item.target)) && (!TextUtils.isEmpty(item.link)))
        {
          if ("game".equals(item.key))
          {
            // The game entry is shown only when the feature flag allows it, and its badge mirrors
            // the stored game red-dot preference.
            if (FeatureFlags.isNotForcedOff())
            {
              item.hasBadge = GCSharedPreferences.getGameRedDotShouldShow(context);
              visibleItems.add(item);
            }
          }
          else if ("appstore".equals(item.key))
          {
            // The app store entry is hidden whenever app recommendation is disabled in the
            // configuration.
            if (ConfigUtil.isAppRencommendEnabled(context))
              visibleItems.add(item);
          }
          else if ("ppcontroller".equals(item.key))
          {
            // Requires API level 11 or higher; on older devices the entry is dropped.
            if (Build.VERSION.SDK_INT >= 11)
              visibleItems.add(item);
          }
          else if ("huodong".equals(item.key))
          {
            // These three keys are always kept; only the badge depends on the matching
            // DiscoverFeatureHelper check, and it is reset first so a badge left over from an
            // earlier pass is cleared.
            item.hasBadge = false;
            if (DiscoverFeatureHelper.hasDiscoverActivity(context))
              item.hasBadge = true;
            visibleItems.add(item);
          }
          else if ("music".equals(item.key))
          {
            item.hasBadge = false;
            if (DiscoverFeatureHelper.hasDiscoverMusic(context))
              item.hasBadge = true;
            visibleItems.add(item);
          }
          else if ("sn818".equals(item.key))
          {
            item.hasBadge = false;
            if (DiscoverFeatureHelper.has818Activity(context))
              item.hasBadge = true;
            visibleItems.add(item);
          }
          else
          {
            visibleItems.add(item);
          }
        }
      }
      return visibleItems;
    }
    return null;
  }

  /**
   * Opens a video from a player link: sports competitions go to LiveDetailActivity, live streams
   * to LiveDetailActivity with a ScheduleItem, and everything else to ChannelDetailActivity with a
   * ChannelInfo. showPlayer is 1 for the half-screen link and 0 for the full-screen link. Any
   * exception is logged, not rethrown.
   */
  private static void openPlayerItem(Context context, ChannelItem item, int viewFrom, int showPlayer)
  {
    if (item == null)
      return;
    try
    {
      if (TextUtils.isEmpty(item.link))
        return;
      String type = "vod";
      String vid = "";
      String sid = "";
      String url = item.link;
      // The activity parameter is read before the query is split by hand, because the sports case
      // needs only csid and returns early.
      String activity = UrlUtils.getQueryParam(url, "activity");
      if ("sports".equals(activity))
      {
        String competitionId = UrlUtils.getQueryParam(url, "csid");
        Intent sportsIntent = new Intent();
        sportsIntent.setClass(context, LiveDetailActivity.class);
        sportsIntent.putExtra("version", 1);
        // A missing or non-numeric csid is passed as -1.
        sportsIntent.putExtra("competitionid", ParseUtil.parseInt(competitionId, -1));
        context.startActivity(sportsIntent);
        return;
      }
      // Without a query string there is no vid or sid to open, so the method returns silently.
      int queryStart = url.indexOf("?");
      if (queryStart == -1)
        return;
      String query = url.substring(queryStart + 1);
      if (TextUtils.isEmpty(query))
        return;
      // Splits the query by hand. For example, "type=live&vid=123" gives type "live" and vid
      // "123"; parameters that are not listed keep their defaults, and a later duplicate overrides
      // an earlier one.
      String[] params = query.split("&");
      for (int i = 0; i < params.length; i++)
      {
        String[] pair = params[i].split("=");
        try
        {
          // A parameter with no "=" makes pair[1] throw ArrayIndexOutOfBoundsException, and a bad
          // percent escape makes decoding throw; either way the catch block restores the default
          // for that key.
          if ("type".equals(pair[0]))
            type = URLDecoder.decode(pair[1]);
          else if ("vid".equals(pair[0]))
            vid = URLDecoder.decode(pair[1]);
          else if ("sid".equals(pair[0]))
            sid = URLDecoder.decode(pair[1]);
        }
        catch (Exception e)
        {
          if ("type".equals(pair[0]))
            type = "vod";
          else if ("vid".equals(pair[0]))
            vid = "";
          else if ("sid".equals(pair[0]))
            sid = "";
        }
      }
      // When the preference asks for full-screen-only VR, openVrPlayer launches the player
      // directly. Without that preference, openVrPlayer builds a half-screen link and calls
      // navigate, which lands back here; this check then fails, so the call cannot recurse
      // endlessly.
      if ((PlayerPreferences.isVrFullscreenOnly(context)) && ("vr".equals(activity)))
      {
        openVrPlayer(context, type, sid, vid, item.title, viewFrom, url);
        return;
      }
      // Any type other than "live", including an unrecognised value, falls through to the
      // on-demand detail screen below.
      if ("live".equals(type))
      {
        ScheduleItem liveVideo = new ScheduleItem();
        // A missing or non-numeric vid goes through ParseUtil.parseInt without an explicit
        // default.
        liveVideo.setVid(ParseUtil.parseInt(vid));
        liveVideo.setNowPlay(item.title);
        Intent liveIntent = new Intent();
        liveIntent.setClass(context, LiveDetailActivity.class);
        liveIntent.putExtra("video", liveVideo);
        liveIntent.putExtra("view_from", viewFrom);
        liveIntent.putExtra("show_player", showPlayer);
        if ("vr".equals(activity))
        {
          // VR live streams get this fixed sequence value, the same one openVrPlayer sets for
          // full-screen VR live playback.
          liveVideo.setSequence(211297);
          liveIntent.putExtra("extra_is_vr_video", true);
        }
        // sendInfo runs before the launch so that the tracking data is attached to the intent.
        BipManager.sendInfo(liveIntent, context, url);
        context.startActivity(liveIntent);
        return;
      }
      Intent detailIntent = new Intent();
      ChannelInfo channelInfo = new ChannelInfo();
      detailIntent.setClass(context, ChannelDetailActivity.class);
      channelInfo.setVid(ParseUtil.parseLong(vid));
      channelInfo.setSiteid(ParseUtil.parseLong(sid));
      detailIntent.putExtra("detail", channelInfo);
      detailIntent.putExtra("view_from", viewFrom);
      detailIntent.putExtra("show_player", showPlayer);
      BipManager.sendInfo(detailIntent, context, url);
      if ("vr".equals(activity))
        detailIntent.putExtra("extra_is_vr_video", true);
      context.startActivity(detailIntent);
      // When viewFrom is 50 and the context is an Activity, the calling screen is finished after
      // the detail screen starts. A non-Activity context is left alone.
      if ((viewFrom == 50) && ((context instanceof Activity)))
        ((Activity) context).finish();
    }
    catch (Exception e)
    {
      LogUtils.error("" + e);
    }
  }

  /**
   * Opens the game centre web page in CategoryWebActivity with both bars hidden. Internal app
   * links, non-network URLs and empty URLs are replaced by a game detail URL built from gameId, or
   * by the game centre root when gameId is empty too.
   */
  public static void openGameCenter(Context context, String url, String gameId, int viewFrom)
  {
    Intent intent = new Intent(context, CategoryWebActivity.class);
    Caption caption = new Caption();
    // Tracking is sent with the URL as it came in, before it is normalised below.
    BipManager.sendInfo(intent, context, url);
    if ((TextUtils.isEmpty(url)) || (url.startsWith("app://aph.ixraren.com/v4/")) || (!URLUtil.isNetworkUrl(url)))
      url = "";
    if ((!TextUtils.isEmpty(gameId)) && (TextUtils.isEmpty(url)))
      url = String.format("http://m.g.videoapp.example/game_list/detail?gid=%s", gameId);
    if (TextUtils.isEmpty(url))
      url = "http://m.g.videoapp.example/";
    // The username and token are appended only for a logged-in user and only when the host matches
    // the game centre host, so other hosts never receive them. Example: a game centre URL with no
    // query becomes url + "?username=<encoded name>&tk=<token>".
    if ((AccountPreferences.getLogin(context)) && (isGameCenterUrl(url)))
    {
      if (!url.contains("?"))
        url = url + "?";
      else
        url = url + "&";
      try
      {
        url = url + "username=" + URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8");
        url = url + "&tk=" + AccountPreferences.getLoginToken(context);
      }
      catch (Exception e)
      {
      }
    }
    // The final URL is passed to CategoryWebActivity in Caption.hint, under the same "_type" extra
    // that navigate's web branch uses.
    caption.hint = url;
    caption.setText("游戏中心");
    intent.putExtra("extra_title_bar_show", false);
    intent.putExtra("extra_tool_bar_show", false);
    intent.putExtra("_type", caption);
    context.startActivity(intent);
  }

  /**
   * Compares hosts case-insensitively; a URL with no host, such as a relative path, returns false.
   */
  private static boolean isGameCenterUrl(String url)
  {
    String host = Uri.parse(url).getHost();
    return (host != null) && (host.equalsIgnoreCase(Uri.parse("http://m.g.videoapp.example/").getHost()));
  }

  /**
   * Returns true when already logged in. Otherwise it starts the login flow, records a
   * "usercenter_login" event and returns false, and the caller skips its own launch.
   */
  private static boolean checkLogin(Context context)
  {
    boolean loggedIn = false;
    if (!AccountPreferences.getLogin(context))
    {
      PPTVAuth.login(context, null, new Bundle[0]);
      BipManager.onEvent(context, "usercenter_login", BipManager.EventType.mv, "app://aph.ixraren.com/v4/usercenter");
    }
    else
    {
      loggedIn = true;
    }
    return loggedIn;
  }

  /**
   * Returns true when the link was dispatched and false for a null item, a target other than
   * "native", an empty link, or a link no branch recognises. Matching uses substring tests in this
   * order, so a more specific path must stay above any path that is its prefix: search/result
   * above search, game/detail above game, the setting sub-paths above setting, score/record and
   * score/rule above score, and info/pb above info. The generic home, discover and usercenter
   * check must come after all of their sub-paths.
   */
  public static boolean navigate(Context context, ChannelItem item, int viewFrom)
  {
    if ((item == null) || (!"native".equals(item.target)) || (TextUtils.isEmpty(item.link)))
      return false;
    String url = item.link;
    // Every link containing the category prefix, with or without further path segments, goes to
    // openCateLink, which makes its own choice of screen.
    if (url.indexOf("app://aph.ixraren.com/v4/cate") != -1)
    {
      openCateLink(context, item, viewFrom);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/player/halfscreen") != -1)
    {
      // Half-screen and full-screen player links differ only in the showPlayer value passed on, 1
      // or 0.
      openPlayerItem(context, item, viewFrom, 1);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/player/fullscreen") != -1)
    {
      openPlayerItem(context, item, viewFrom, 0);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/action") != -1)
    {
      // The action prefix is tested before the discover sub-paths, so an action link that also
      // contains one of those paths is treated as a download.
      openApkDownload(context, item, viewFrom);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/appstore") != -1)
    {
      Intent intent = new Intent(context, AppMarketActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/cache/cached") != -1)
    {
      Intent intent = new Intent(context, DownloadManageActivity.class);
      intent.putExtra("EXTRA_TITLE_STR", item.title);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/cache/caching") != -1)
    {
      Intent intent = new Intent(context, DownloadManageActivity.class);
      intent.putExtra("EXTRA_TITLE_STR", item.title);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if ((url.indexOf("app://aph.ixraren.com/v4/cache/local") != -1) || (url.indexOf("app://aph.ixraren.com/v4/cache/local/video") != -1))
    {
      Intent intent = new Intent(context, DownloadListActivity.class);
      intent.putExtra("extra_tab_to_show", 2);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/search/result") != -1)
    {
      // With no kw value nothing is launched, yet navigate still returns true.
      Intent intent = new Intent(context, SearchResultActivity.class);
      String keyword = UrlUtils.getQueryParam(url, "kw");
      if (!TextUtils.isEmpty(keyword))
      {
        intent.putExtra("keyword", keyword);
        intent.putExtra("source", 0);
        try
        {
          // Failing to save search history is logged and does not stop the results screen from
          // opening.
          SearchHistory.getInstance(context).addKeyword(keyword);
        }
        catch (Throwable e)
        {
          LogUtils.error("janedoe goto search result page, add kw error " + e, e);
        }
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/search") != -1)
    {
      // A plain search link that carries a kw value is rewritten to the results path and handled
      // again by that branch. This changes item.link on the caller's object.
      if (!TextUtils.isEmpty(UrlUtils.getQueryParam(url, "kw")))
      {
        item.link = item.link.replace("app://aph.ixraren.com/v4/search", "app://aph.ixraren.com/v4/search/result");
        return navigate(context, item, viewFrom);
      }
      String keyWords = UrlUtils.getQueryParam(url, "extra_key_words");
      Intent intent = new Intent(context, SearchActivity.class);
      if (!TextUtils.isEmpty(keyWords))
        intent.putExtra("extra_key_words", keyWords);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/history") != -1)
    {
      Intent intent = new Intent(context, HistoryActivity.class);
      intent.putExtra("EXTRA_TITLE_STR", item.title);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/canaan") != -1)
    {
      PluginLauncher.launch(context, DownloadType.CLOUD, new Bundle[0]);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/ppkc") != -1)
    {
      PluginLauncher.launch(context, DownloadType.PPKUAICHUAN, new Bundle[0]);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/ppcontroller") != -1)
    {
      Intent intent = new Intent(context, InitialActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/scan") != -1)
    {
      Intent intent = new Intent(context, BarcodeCaptureActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/lan") != -1)
    {
      Intent intent = new Intent(context, DmpHelpActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/game/detail") != -1)
    {
      // gid becomes the gameId, and a null URL makes openGameCenter build the game detail address.
      openGameCenter(context, null, UrlUtils.getQueryParam(url, "gid"), viewFrom);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/discover/game") != -1)
    {
      openGameCenter(context, null, null, viewFrom);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/book") != -1)
    {
      Intent intent = new Intent(context, MyFavoriteActivity.class);
      intent.putExtra("EXTRA_TITLE_STR", item.title);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/favourite") != -1)
    {
      Intent intent = new Intent(context, MyFavoriteActivity.class);
      intent.putExtra("EXTRA_TITLE_STR", item.title);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/setting/check") != -1)
    {
      Intent intent = new Intent(context, FeedbackActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/setting/about") != -1)
    {
      Intent intent = new Intent(context, AboutUsActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/setting/feedback") != -1)
    {
      Intent intent = new Intent(context, FeedbackActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/setting") != -1)
    {
      Intent intent = new Intent(context, SettingsActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/vip") != -1)
    {
      Intent intent = new Intent(context, VipActivity.class);
      BipManager.sendInfo(intent, context, url);
      String priceCode = UrlUtils.getQueryParam(url, "pricecode");
      if (!TextUtils.isEmpty(priceCode))
        intent.putExtra("extra_price_code_str", priceCode);
      String aid = UrlUtils.getQueryParam(url, "aid");
      if (!TextUtils.isEmpty(aid))
        intent.putExtra("aid", aid);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/unicomOrder") != -1)
    {
      // The order screen opens only on a mobile data network; on any other network a long toast is
      // shown instead.
      if (NetworkUtils.isMobileNetwork(context))
        context.startActivity(new Intent(context, UnicomActivity.class));
      else
        Toast.makeText(context, R.string.unicom_3g_alert, Toast.LENGTH_LONG).show();
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/mission") != -1)
    {
      // This and the following user-centre branches open their screen only when checkLogin reports
      // a logged-in user; when it does not, the login flow starts and navigate still returns true.
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, MyScoreActivity.class);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/attendance") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, SignActivity.class);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/dynamic") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, MessageActivity.class);
        Bundle bundle = new Bundle();
        // Type 0 and the my-feeds title are passed together in one Bundle.
        bundle.putInt(MessageActivity.EXTRA_TYPE, 0);
        bundle.putString(MessageActivity.EXTRA_TITLE, context.getString(R.string.my_feeds));
        intent.putExtras(bundle);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/level") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, UserLevelActivity.class);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/score/record") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, MyScoreActivity.class);
        // Same screen as the score and mission links, but opened on the score-record tab.
        intent.putExtra("extra_show_tab_score_record", true);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/score/rule") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("EXTRA_TITLE_RES", R.string.usercenter_credit_rule);
        intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.point_rule_title);
        intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.point_rule_content);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/score") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, MyScoreActivity.class);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/info/pb") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, MyPrivilegeActivity.class);
        Bundle bundle = new Bundle();
        // The flag value 1 is passed under MyPrivilegeActivity's own intent key.
        bundle.putInt("MyPrivilegeActivity_Intent_Key", 1);
        intent.putExtras(bundle);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/info") != -1)
    {
      if (checkLogin(context))
      {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if ((url.indexOf("app://aph.ixraren.com/v4/usercenter/ticket/expired") != -1) || (url.indexOf("app://aph.ixraren.com/v4/usercenter/ticket/used") != -1) || (url.indexOf("app://aph.ixraren.com/v4/usercenter/ticket/usable") != -1))
    {
      // Unlike the other login-gated branches, the ticket branches return false when the user is
      // not logged in.
      if (!checkLogin(context))
        return false;
      Intent intent = new Intent(context, MovieTicketListActivity.class);
      int ticketStatus = 0;
      // Maps the path to a status: expired gives 0, used gives 1, and usable gives 2, because the
      // outer condition guarantees one of the three matched.
      if (url.indexOf("app://aph.ixraren.com/v4/usercenter/ticket/expired") == -1)
      {
        if (url.indexOf("app://aph.ixraren.com/v4/usercenter/ticket/used") != -1)
          ticketStatus = 1;
        else
          ticketStatus = 2;
      }
      intent.putExtra("extra_ticket_staus", ticketStatus);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/usercenter/ticket") != -1)
    {
      if (!checkLogin(context))
        return false;
      Intent intent = new Intent(context, MovieTicketActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if ((url.indexOf("app://aph.ixraren.com/v4/home") != -1) || (url.indexOf("app://aph.ixraren.com/v4/discover") != -1) || (url.indexOf("app://aph.ixraren.com/v4/usercenter") != -1) || (url.indexOf("app://aph.ixraren.com/v4/sports") != -1))
    {
      // The tab is chosen in the same order as the tests: discover gives "find", usercenter gives
      // "user", sports gives "sports", and anything else, such as the home link, gives "home".
      String selectedTab = "home";
      if (url.indexOf("app://aph.ixraren.com/v4/discover") != -1)
        selectedTab = "find";
      else if (url.indexOf("app://aph.ixraren.com/v4/usercenter") != -1)
        selectedTab = "user";
      else if (url.indexOf("app://aph.ixraren.com/v4/sports") != -1)
        selectedTab = "sports";
      Intent intent = new Intent(context, MainFragmentActivity.class);
      intent.putExtra("extra_key_selected_tab", selectedTab);
      // CLEAR_TOP together with SINGLE_TOP brings back an existing main screen instead of stacking
      // a new one, which then receives the selected tab as a new intent.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/web") != -1)
    {
      Intent intent = new Intent(context, CategoryWebActivity.class);
      Caption caption = new Caption();
      caption.hint = UrlUtils.getQueryParam(item.link, "url");
      caption.setText(UrlUtils.getQueryParam(item.link, "title"));
      // A uitype of 0 hides only the tool bar, 9 hides both bars, and a missing or other value
      // (parsed as -1) keeps both.
      switch (ParseUtil.parseInt(UrlUtils.getQueryParam(item.link, "uitype"), -1))
      {
      case 0:
        intent.putExtra("extra_tool_bar_show", false);
        break;
      case 9:
        intent.putExtra("extra_title_bar_show", false);
        intent.putExtra("extra_tool_bar_show", false);
        break;
      default:
        break;
      }
      boolean showHtmlTitle = false;
      // htmltitle defaults to 1, so the page's HTML title is shown unless the parameter parses to
      // some other number; for example, htmltitle=0 gives false.
      if (ParseUtil.parseInt(UrlUtils.getQueryParam(item.link, "htmltitle"), 1) == 1)
        showHtmlTitle = true;
      intent.putExtra("extra_title_show_html_title", showHtmlTitle);
      intent.putExtra("_type", caption);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else
    {
      return false;
    }
    return true;
  }

  /**
   * Opens a VR video and returns whether anything was launched. It needs an Activity context and
   * at least one of sid or vid, and returns false otherwise.
   */
  public static boolean openVrPlayer(Context context, String type, String sid, String vid, String title, int viewFrom, String bipUrl)
  {
    boolean opened = false;
    if ((context != null) && ((context instanceof Activity)) && ((!TextUtils.isEmpty(sid)) || (!TextUtils.isEmpty(vid))))
    {
      // Without the full-screen-only preference the video goes through the normal half-screen path
      // with activity=vr. Example: type "vod", sid "5" and vid "7" give the half-screen link +
      // "?type=vod&sid=5&vid=7&activity=vr", and the result is whatever navigate returns.
      if (!PlayerPreferences.isVrFullscreenOnly(context))
      {
        ChannelItem item = new ChannelItem();
        item.title = title;
        item.target = "native";
        item.link = "app://aph.ixraren.com/v4/player/halfscreen";
        item.link = (item.link + "?type=" + type);
        if (!TextUtils.isEmpty(sid))
          item.link = (item.link + "&sid=" + sid);
        if (!TextUtils.isEmpty(vid))
          item.link = (item.link + "&vid=" + vid);
        item.link = (item.link + "&activity=vr");
        opened = navigate(context, item, viewFrom);
      }
      else
      {
        // Full-screen-only mode skips the detail screens and starts VideoPlayerFragmentActivity
        // directly with VR enabled.
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        if ("vod".equals(type))
        {
          ChannelInfo channelInfo = new ChannelInfo();
          channelInfo.setVid(ParseUtil.parseLong(vid));
          channelInfo.setSiteid(ParseUtil.parseLong(sid));
          intent.putExtra("videoPlayer_ChannelInfo", channelInfo);
        }
        else
        {
          // Any type other than "vod" or "live" returns false without starting anything.
          if (!"live".equals(type))
            return opened;
          ScheduleItem liveVideo = new ScheduleItem();
          liveVideo.setVid(ParseUtil.parseInt(vid));
          liveVideo.setNowPlay(title);
          liveVideo.setSequence(211297);
          intent.putExtra("videoPlayer_LiveVideo", liveVideo);
        }
        intent.putExtra("view_from", viewFrom);
        intent.putExtra("extra_is_vr_video", true);
        // Tracking is sent only when a tracking URL was supplied.
        if (!TextUtils.isEmpty(bipUrl))
          BipManager.sendInfo(intent, context, bipUrl);
        context.startActivity(intent);
        opened = true;
      }
    }
    return opened;
  }

  /**
   * Always returns a "t_header_2" module holding one logo item. An unrecognised page link leaves
   * the module id at its default value but still yields a module, unlike createTopbar.
   */
  public static ChannelModule createLogoTopbar(String pageUrl)
  {
    ChannelModule module = new ChannelModule();
    if ("app://aph.ixraren.com/v4/home".equals(pageUrl))
      module.id = "Home_Topbar";
    else if ("app://aph.ixraren.com/v4/tribe/home".equals(pageUrl))
      module.id = "tribe_topbar";
    else if ("app://aph.ixraren.com/v4/cate".equals(pageUrl))
      module.id = "channel_Topbar";
    else if ("app://aph.ixraren.com/v4/discover".equals(pageUrl))
      module.id = "Find_Topbar";
    else if ("app://aph.ixraren.com/v4/usercenter".equals(pageUrl))
      module.id = "Usercenter_Topbar";
    else if ("app://aph.ixraren.com/v4/cate/viptv".equals(pageUrl))
      module.id = "VIP_Topbar";
    module.templateId = "t_header_2";
    ArrayList items = new ArrayList();
    ChannelItem logoItem = new ChannelItem();
    logoItem.key = "logo";
    // The logo item's target and link are empty, so navigate would reject it; it is a display-only
    // entry.
    logoItem.target = "";
    logoItem.link = "";
    logoItem.description = "";
    items.add(logoItem);
    module.items = items;
    return module;
  }

  /**
   * Chooses the category screen for a link that navigate matched by the category prefix. An exact
   * category root link opens CmsCateActivity; charts, bangumi and "more" paths are matched next;
   * everything else is chosen by the pagetype parameter.
   */
  private static void openCateLink(Context context, ChannelItem item, int viewFrom)
  {
    if (item == null)
      return;
    String url = item.link;
    if ("app://aph.ixraren.com/v4/cate".equals(url))
    {
      Intent intent = new Intent(context, CmsCateActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/cate/charts") != -1)
    {
      // A chart id of "cartoon_charts" opens the cartoon ranking screen; any other id opens the
      // general ranking screen titled with the item's title.
      if ("cartoon_charts".equals(UrlUtils.getQueryParam(url, "id")))
      {
        Intent intent = new Intent(context, CartoonRankActivity.class);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
      else
      {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("intent_key", item.title);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/cate/cartoon/bangumi") != -1)
    {
      Intent intent = new Intent(context, CartoonScheduleActivity.class);
      BipManager.sendInfo(intent, context, url);
      context.startActivity(intent);
    }
    else if (url.indexOf("app://aph.ixraren.com/v4/cate/more") != -1)
    {
      // A "more" path without a query string launches nothing. Otherwise the screen location is
      // the link up to the "?", and the param value is expanded into filter keys by
      // CategoryFilterUtil.
      int queryStart = url.indexOf("?");
      if (queryStart != -1)
      {
        Bundle filterBundle = new Bundle();
        String channelType = UrlUtils.getQueryParam(url, "type");
        String filterParam = UrlUtils.getQueryParam(url, "param");
        String pictureType = UrlUtils.getQueryParam(url, "pictype");
        if (!TextUtils.isEmpty(filterParam))
          CategoryFilterUtil.parseQueryIntoBundle(filterBundle, filterParam);
        Intent intent = new Intent(context, ChannelListFilterActivity.class);
        intent.putExtra("extra_key_channel_location", url.substring(0, queryStart));
        // A missing pictype is passed as -1 and a missing type as 0; the same defaults are used in
        // the pagetype branches below.
        intent.putExtra("extra_key_picture_type", ParseUtil.parseInt(pictureType, -1));
        intent.putExtra("extra_key_channel_type", ParseUtil.parseInt(channelType, 0));
        intent.putExtra("extra_key_filter_param", filterBundle);
        intent.putExtra("extra_key_channel_name", item.title);
        intent.putExtra("extra_key_channel_show_type", 1);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
    }
    else
    {
      String pageType = UrlUtils.getQueryParam(url, "pagetype");
      String pictureType = UrlUtils.getQueryParam(url, "pictype");
      if ("quick".equals(pageType))
      {
        String id = UrlUtils.getQueryParam(url, "id");
        // Quick pages under a live path open the TV list; others open the quick channel list. Both
        // rebuild the location as the path plus "?id=" and the id, dropping every other query
        // parameter.
        if (url.indexOf("/live") != -1)
        {
          String position = UrlUtils.getQueryParam(url, "position");
          Intent intent = new Intent(context, TVListActivity.class);
          intent.putExtra("extra_key_channel_position", position);
          intent.putExtra("extra_key_channel_location", url.substring(0, url.indexOf("?")) + "?id=" + id);
          BipManager.sendInfo(intent, context, url);
          context.startActivity(intent);
        }
        else
        {
          String channelType = UrlUtils.getQueryParam(url, "type");
          String position = UrlUtils.getQueryParam(url, "position");
          Intent intent = new Intent(context, ChannelListQuickActivity.class);
          intent.putExtra(ChannelListQuickActivity.EXTRA_CHANNEL_LOCATION, url.substring(0, url.indexOf("?")) + "?id=" + id);
          intent.putExtra(ChannelListQuickActivity.EXTRA_CHANNEL_TYPE, ParseUtil.parseInt(channelType, 0));
          intent.putExtra(ChannelListQuickActivity.EXTRA_CHANNEL_POSITION, position);
          intent.putExtra(ChannelListQuickActivity.EXTRA_PICTURE_TYPE, ParseUtil.parseInt(pictureType, -1));
          BipManager.sendInfo(intent, context, url);
          context.startActivity(intent);
        }
      }
      else if ("filter".equals(pageType))
      {
        Bundle filterBundle = new Bundle();
        String channelType = UrlUtils.getQueryParam(url, "type");
        String position = UrlUtils.getQueryParam(url, "position");
        String filterParam = UrlUtils.getQueryParam(url, "param");
        String id = UrlUtils.getQueryParam(url, "id");
        if (!TextUtils.isEmpty(filterParam))
          filterBundle.putString("order", UrlUtils.getQueryParam("?" + filterParam, "order"));
        Intent intent = new Intent(context, ChannelListFilterActivity.class);
        intent.putExtra("extra_key_channel_location", url.substring(0, url.indexOf("?")) + "?id=" + id);
        intent.putExtra("extra_key_channel_type", ParseUtil.parseInt(channelType, 0));
        intent.putExtra("extra_key_filter_position", position);
        intent.putExtra("extra_key_filter_param", filterBundle);
        intent.putExtra("extra_key_picture_type", ParseUtil.parseInt(pictureType, -1));
        // Show type 0 marks the filtered list, while the "more" branches pass 1 together with the
        // item title as the channel name.
        intent.putExtra("extra_key_channel_show_type", 0);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
      else if ("more".equals(pageType))
      {
        // Same handling as the "more" path above, reached through the pagetype parameter instead
        // of the path.
        int queryStart = url.indexOf("?");
        if (queryStart != -1)
        {
          Bundle filterBundle = new Bundle();
          String channelType = UrlUtils.getQueryParam(url, "type");
          String filterParam = UrlUtils.getQueryParam(url, "param");
          if (!TextUtils.isEmpty(filterParam))
            CategoryFilterUtil.parseQueryIntoBundle(filterBundle, filterParam);
          Intent intent = new Intent(context, ChannelListFilterActivity.class);
          intent.putExtra("extra_key_channel_location", url.substring(0, queryStart));
          intent.putExtra("extra_key_picture_type", ParseUtil.parseInt(pictureType, -1));
          intent.putExtra("extra_key_channel_type", ParseUtil.parseInt(channelType, 0));
          intent.putExtra("extra_key_filter_param", filterBundle);
          intent.putExtra("extra_key_channel_name", item.title);
          intent.putExtra("extra_key_channel_show_type", 1);
          BipManager.sendInfo(intent, context, url);
          context.startActivity(intent);
        }
      }
      else if ("featured".equals(pageType))
      {
        Caption caption = new Caption();
        // The numeric type goes into Caption.count and the link without its query into
        // Caption.extra, so ChannelRecommendActivity receives everything in one Caption.
        caption.count = ParseUtil.parseInt(UrlUtils.getQueryParam(item.link, "type"), 0);
        caption.extra = UrlUtils.stripQuery(item.link);
        caption.text = item.title;
        Intent intent = new Intent(context, ChannelRecommendActivity.class);
        intent.putExtra(ChannelRecommendActivity.EXTRA_CHANNEL_TYPE, caption);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
      else if ("game".equals(pageType))
      {
        Intent intent = new Intent(context, GameLiveActivity.class);
        BipManager.sendInfo(intent, context, url);
        context.startActivity(intent);
      }
      else
      {
        // Any other page type opens the home tab of the main screen at the link's location, and
        // does nothing when stripping the query leaves an empty location.
        String channelLocation = UrlUtils.stripQuery(url);
        if (!TextUtils.isEmpty(channelLocation))
        {
          Intent intent = new Intent(context, MainFragmentActivity.class);
          intent.putExtra("extra_key_selected_tab", "home");
          intent.putExtra("extra_key_channel_location", channelLocation);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          BipManager.sendInfo(intent, context, url);
          context.startActivity(intent);
        }
      }
    }
  }

  // No limit on the number of header items
  private static int maxHeaderCount(String pageUrl)
  {
    return 2147483647;
  }

  /**
   * Handles an action link whose type is "download". A finished download with control state 3 is
   * installed or opened; a game link starts a checked APK download; any other link hands an
   * AppDetail to AppDownloadLauncher.
   */
  private static void openApkDownload(Context context, ChannelItem item, int viewFrom)
  {
    if (item == null)
      return;
    String url = item.link;
    int queryStart = url.indexOf("?");
    if (queryStart == -1)
      return;
    String query = url.substring(queryStart + 1);
    if (TextUtils.isEmpty(query))
      return;
    // Splits the query by hand, as openPlayerItem does. A parameter with no "=" or a bad escape
    // falls into the catch block, which resets that field; id is reset to "0" rather than to an
    // empty string.
    String[] params = query.split("&");
    String icon = "";
    String packageName = "";
    String gameName = "";
    String jumpType = "";
    String apkUrl = "";
    String id = "";
    String type = "";
    for (int i = 0; i < params.length; i++)
    {
      String[] pair = params[i].split("=");
      try
      {
        if ("type".equals(pair[0]))
          type = URLDecoder.decode(pair[1]);
        else if ("id".equals(pair[0]))
          id = URLDecoder.decode(pair[1]);
        else if ("apkurl".equals(pair[0]))
          apkUrl = URLDecoder.decode(pair[1]);
        else if ("jumptype".equals(pair[0]))
          jumpType = URLDecoder.decode(pair[1]);
        else if ("gname".equals(pair[0]))
          gameName = URLDecoder.decode(pair[1]);
        else if ("gpackagename".equals(pair[0]))
          packageName = URLDecoder.decode(pair[1]);
        else if ("gicon".equals(pair[0]))
          icon = URLDecoder.decode(pair[1]);
      }
      catch (Exception e)
      {
        if ("type".equals(pair[0]))
          type = "";
        else if ("id".equals(pair[0]))
          id = "0";
        else if ("apkurl".equals(pair[0]))
          apkUrl = "";
        else if ("jumptype".equals(pair[0]))
          jumpType = "";
        else if ("gname".equals(pair[0]))
          gameName = "";
        else if ("gpackagename".equals(pair[0]))
          packageName = "";
        else if ("gicon".equals(pair[0]))
          icon = "";
      }
    }
    // Only type "download" is handled; any other type, or a missing one, returns without effect.
    if (!"download".equals(type))
      return;
    // An existing download record is looked up by the id parameter so that a repeated tap does not
    // queue the same APK twice.
    DownloadInfo downloadInfo = AppDownloadLauncher.getDownloadInfoBySid(context, id);
    if ((downloadInfo != null) && (downloadInfo.mControl == 3))
    {
      // For control state 3 the only difference between callers is the source code passed on: "7"
      // when viewFrom is 50 and "3" otherwise.
      if (viewFrom == 50)
        AppDownloadLauncher.installOrOpenDownloaded(context, downloadInfo.mId, "7");
      else
        AppDownloadLauncher.installOrOpenDownloaded(context, downloadInfo.mId, "3");
      return;
    }
    if ("game".equals(jumpType))
    {
      // A record in control state 0, 1 or 2 shows a toast and starts nothing.
      if ((downloadInfo != null) && ((downloadInfo.mControl == 1) || (downloadInfo.mControl == 2) || (downloadInfo.mControl == 0)))
      {
        Toast.makeText(context, R.string.game_task_exit, Toast.LENGTH_SHORT).show();
      }
      else
      {
        // On a mobile network with mobile downloads disabled in the configuration, a dialog is
        // shown and the download is not started.
        if ((NetworkUtils.isMobileNetwork(context)) && (!ConfigUtil.isMobileDownloadEnabled(context)))
        {
          new UnicomDialogBuilder(context).setLeftButton(context.getString(R.string.unicom_i_know), null).setTitle(context.getString(R.string.prompt_setting_mobile_download_text)).create().show();
          return;
        }
        // The record is keyed by the id: for example, id "42" gives the file name and hint
        // "42.apk", with the APK MIME type and the apkurl value as the download URI.
        downloadInfo = new DownloadInfo();
        downloadInfo.appSid = id;
        downloadInfo.mFileName = (id + ".apk");
        downloadInfo.mHint = downloadInfo.mFileName;
        downloadInfo.mMimeType = "application/vnd.android.package-archive";
        downloadInfo.channelType = "game";
        downloadInfo.mTitle = gameName;
        downloadInfo.appIcon = icon;
        downloadInfo.appPackage = packageName;
        downloadInfo.appLink = apkUrl;
        downloadInfo.mUri = downloadInfo.appLink;
        DownloadHelper.downloadWithCheck(downloadInfo, context, new DownloadTaskAddListener(context));
      }
    }
    else
    {
      // Non-game links take their name and description from the channel item itself, not from the
      // query.
      AppDetail appDetail = new AppDetail();
      appDetail.setAppId(id);
      appDetail.setDescription(item.description);
      appDetail.setAppName(item.title);
      appDetail.setDownloadUrl(apkUrl);
      appDetail.code = "app";
      AppDownloadLauncher.startDownload(context, appDetail);
    }
    // The promotion event fires only when viewFrom is 50 and downloadInfo is still null, which
    // happens only on the non-game path with no earlier record. The game path always leaves
    // downloadInfo set, so it never sends the event.
    if ((viewFrom == 50) && (downloadInfo == null))
    {
      AccountManager.sendEvent(context, "detail_promotion_apk", item.title + "_download");
      LogUtils.debug("umeng_detail_promotion_apk:" + item.title + "_download");
    }
  }
}
