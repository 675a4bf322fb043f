/*
 * Static helpers for history rows whose data is either a PlayRequest or a SyncItem. They build
 * titles, subtitles and time-group labels, tell whether an item is live, return play ranges, and
 * open the right screen for an item. Each helper branches on the runtime type and does nothing for
 * any other object. Opening a video first tries a local or downloaded file, then requires network,
 * then picks a VR player, sport page, live page or channel detail page, in that order. Downloaded
 * files are looked up through DownloadTable and launched with their stored metadata.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.SensationDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.io.File;

public class HistoryFormatter {
   /**
    * Returns an empty string unless the request has both a channel and a video. For channel types
    * "2" and "3", a numeric video title becomes an episode label: title "12" formats
    * recent_lastview_subvideo with 12. A non-numeric title is logged and falls through. Otherwise
    * the video title is used unless it equals the channel title ignoring case, so the row does not
    * show the same text twice.
    */
   public static String getChannelSubtitle(Context context, PlayRequest playRequest) {
      String desc = "";
      if(playRequest != null && playRequest.getChannel() != null && playRequest.getVideo() != null) {
         ChannelInfo channel = playRequest.getChannel();
         Video video = playRequest.getVideo();
         String channelDesc = playRequest.getChannel().getTitle();
         if("2".equals(channel.getType()) || "3".equals(channel.getType())) {
            try {
               int episode = Integer.parseInt(video.getTitle());
               desc = context.getString(R.string.recent_lastview_subvideo, new Object[]{Integer.valueOf(episode)});
               return desc;
            } catch (Exception e) {
               LogUtils.error(e.toString());
            }
         }

         if(video.getTitle() != null && !video.getTitle().equalsIgnoreCase(channelDesc)) {
            desc = video.getTitle();
         } else {
            desc = "";
         }
      }

      return desc;
   }

   /**
    * Returns an empty string when the request or its channel is missing; otherwise whatever the
    * channel's getTitle returns.
    */
   public static String getChannelTitle(PlayRequest playRequest) {
      return playRequest != null && playRequest.getChannel() != null?playRequest.getChannel().getTitle():"";
   }

   // When logged in, times are in 100 ns units counted from 1601 rather than milliseconds from 1970.
   public static String getTimeGroupLabel(Context context, long timeInMillis) {
      long today = TimeUtil.getStartOfToday();
      String desc;
      // Each threshold is a start of day in epoch milliseconds; when logged in, 11644473600000 is
      // added and the sum multiplied by 10000 to reach the other unit. With T as the start of
      // today: t >= T is today, T minus one day up to T is yesterday, T minus six days up to that
      // is the week label, and anything older is earlier. The login flag is read again for every
      // comparison.
      if(timeInMillis >= (!AccountPreferences.getLogin(context)?today:(11644473600000L + today) * 10000L)) {
         desc = context.getResources().getString(R.string.history_today);
      } else if(timeInMillis >= (!AccountPreferences.getLogin(context)?today - 86400000L:(11644473600000L + today - 86400000L) * 10000L)) {
         desc = context.getResources().getString(R.string.history_yesterday);
      } else if(timeInMillis >= (!AccountPreferences.getLogin(context)?today - 86400000L - 5L * 86400000L:(11644473600000L + today - 86400000L - 5L * 86400000L) * 10000L)) {
         desc = context.getResources().getString(R.string.history_week);
      } else {
         desc = context.getResources().getString(R.string.history_earlier);
      }

      return desc;
   }

   public static String getVideoSubtitle(Context context, SyncItem syncData) {
      String desc = "";
      if(context != null && syncData != null) {
         // The parsed classification decides which of the two subtitle schemes below applies.
         int videoClassify = ParseUtil.parseInt(syncData.videoClassify);
         if(videoClassify == 1 || videoClassify == 75099 || videoClassify == 2 || videoClassify == 3) {
            // In the first group a subtitle is produced only when vt is 21 and vsValue is "3" or
            // "4" with a non-empty vsTitle. Any other case leaves desc empty for the catalog
            // fallback.
            if(21 == syncData.vt) {
               if("3".equals(syncData.vsValue) && syncData.vsTitle != null && syncData.vsTitle.length() > 0) {
                  desc = context.getString(R.string.category_cover_quan, new Object[]{syncData.vsTitle});
               } else if("4".equals(syncData.vsValue) && syncData.vsTitle != null && syncData.vsTitle.length() > 0) {
                  desc = context.getString(R.string.category_cover_jishu, new Object[]{syncData.vsTitle});
               }
            }
         } else if((videoClassify == 4 || videoClassify == 210784) && !TextUtils.isEmpty(syncData.vsTitle)) {
            // A vsTitle that starts with eight digits is split into groups of four, two and two,
            // joined by dashes and wrapped in the fixed prefix and suffix. For example,
            // "12345678x" gives 更新至1234-56-78期. Any other title is shown as is.
            if(!syncData.vsTitle.matches("[0-9]{8}.*")) {
               desc = syncData.vsTitle;
            } else {
               desc = "更新至" + String.format("%s-%s-%s期", new Object[]{syncData.vsTitle.substring(0, 4), syncData.vsTitle.substring(4, 6), syncData.vsTitle.substring(6, 8)});
            }
         }

         // Fallback for every branch: a subtitle that is still empty becomes the
         // channel_detail_type label followed by the catalog.
         if(desc.length() == 0 && syncData.catalog != null && syncData.catalog.length() > 0) {
            desc = context.getString(R.string.channel_detail_type) + syncData.catalog;
         }
      }

      return desc;
   }

   /**
    * Prefers subName when it is non-empty and differs from name ignoring case; otherwise keeps
    * name.
    */
   public static String getVideoTitle(SyncItem syncItem) {
      String videoName = syncItem.name;
      if(!TextUtils.isEmpty(syncItem.subName) && !syncItem.subName.equalsIgnoreCase(videoName)) {
         videoName = syncItem.subName;
      }

      return videoName;
   }

   /**
    * An item is live when vt or videoType is "4". Null, a PlayRequest with no channel, and any
    * other type count as not live.
    */
   public static boolean isLiveItem(Object objData) {
      boolean isLive = false;
      if(objData != null) {
         if(objData instanceof PlayRequest) {
            PlayRequest data = (PlayRequest)objData;
            if(data.getChannel() != null) {
               isLive = "4".equals(data.getChannel().vt);
            }
         } else if(objData instanceof SyncItem) {
            isLive = "4".equals(((SyncItem)objData).videoType);
         }
      }

      return isLive;
   }

   /**
    * Does nothing for null arguments or other types. Both branches check the network first and
    * show a toast instead of navigating when offline. A SyncItem becomes a minimal ChannelInfo
    * holding only the parsed programId as vid and the name as title. Both branches launch
    * ChannelDetailActivity with view_from 5 and next set.
    */
   public static void openDetailPage(Context context, Object objData) {
      if(context != null && objData != null) {
         if(objData instanceof PlayRequest) {
            if(!NetworkUtils.isNetworkAvailable(context)) {
               ToastUtil.showShortMsg(context, R.string.network_error);
               return;
            }

            PlayRequest intent = (PlayRequest)objData;
            Intent channel = new Intent(context, ChannelDetailActivity.class);
            channel.putExtra("detail", intent.getChannel());
            channel.putExtra("view_from", 5);
            channel.putExtra("next", true);
            context.startActivity(channel);
         } else if(objData instanceof SyncItem) {
            if(!NetworkUtils.isNetworkAvailable(context)) {
               ToastUtil.showShortMsg(context, R.string.network_error);
               return;
            }

            SyncItem syncItem = (SyncItem)objData;
            Intent intent1 = new Intent(context, ChannelDetailActivity.class);
            ChannelInfo info = new ChannelInfo();
            info.setVid(ParseUtil.parseInt(syncItem.programId));
            info.setTitle(syncItem.name);
            intent1.putExtra("detail", info);
            intent1.putExtra("view_from", 5);
            intent1.putExtra("next", true);
            context.startActivity(intent1);
         }
      }

   }

   public static void openVideo(Context context, Object objData, int viewFrom) {
      if(context == null || objData == null) {
         return;
      }

      if(objData instanceof PlayRequest) {
         PlayRequest intent = (PlayRequest)objData;
         Intent playIntent = new Intent();
         // A local file at the path in tag takes precedence over every other case, so it plays
         // without any network check.
         if((new File(intent.tag)).exists()) {
            playIntent.setClass(context, VideoPlayerFragmentActivity.class);
            playIntent.setAction("android.intent.action.VIEW");
            playIntent.setData(Uri.parse(intent.tag));
            playIntent.putExtra("view_from", viewFrom);
            context.startActivity(playIntent);
         } else if(intent.getVideo().getVid() == 0L && !"4".equals(intent.getChannel().vt)) {
            ToastUtil.showShortMsg(context, R.string.download_file_notexist);
         } else if(!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showShortMsg(context, R.string.network_error);
         } else if(ScreenUtils.isSpecialChannel(intent.getChannel().getType())) {
            NavigationHelper.openVrPlayer(context, isLiveItem(intent)?"live":"vod", intent.getChannel().getSiteid() + "", intent.getChannel().getVid() + "", intent.getChannel().getTitle(), viewFrom, "");
         } else if(ScreenUtils.isSportChannel(intent.getChannel().getType())) {
            Intent sportIntent = new Intent(context, SensationDetailActivity.class);
            sportIntent.putExtra("view_from", viewFrom);
            sportIntent.putExtra("vid", intent.getChannel().getVid() + "");
            context.startActivity(sportIntent);
         } else if(isLiveItem(intent)) {
            // Live detail gets a ScheduleItem carrying only the vid and the channel title as the
            // current programme.
            ScheduleItem liveIntent = new ScheduleItem();
            liveIntent.setVid((long)ParseUtil.parseInt(intent.getChannel().getVid() + ""));
            liveIntent.setNowPlay(intent.getChannel().getTitle());
            playIntent.setClass(context, LiveDetailActivity.class);
            playIntent.putExtra("video", liveIntent);
            playIntent.putExtra("view_from", viewFrom);
            context.startActivity(playIntent);
         } else {
            playIntent.setClass(context, ChannelDetailActivity.class);
            playIntent.putExtra("detail", intent.getChannel());
            playIntent.putExtra("view_from", viewFrom);
            context.startActivity(playIntent);
         }
      } else if(objData instanceof SyncItem) {
         SyncItem syncItem = (SyncItem)objData;
         // A completed download of subId takes priority. A true result means a player or a
         // missing-file toast was already shown, so nothing else runs.
         if(playDownloadedById(syncItem.subId, context)) {
            return;
         }

         // A local videoUrl is played directly, but only if the file still exists; no network is
         // needed on this path.
         if(!TextUtils.isEmpty(syncItem.videoUrl) && FileUtil.isLocalUri(syncItem.videoUrl)) {
            if(!(new File(syncItem.videoUrl)).exists()) {
               ToastUtil.showShortMsg(context, R.string.download_file_notexist);
               return;
            }

            Intent playIntent1 = new Intent(context, VideoPlayerFragmentActivity.class);
            playIntent1.setAction("android.intent.action.VIEW");
            playIntent1.setData(Uri.parse(syncItem.videoUrl));
            playIntent1.putExtra("view_from", viewFrom);
            context.startActivity(playIntent1);
         } else {
            if(!NetworkUtils.isNetworkAvailable(context)) {
               ToastUtil.showShortMsg(context, R.string.network_error);
               return;
            }

            // Mirrors the PlayRequest branch, except that no site id is available, so an empty
            // string is passed to the VR player.
            if(ScreenUtils.isSpecialChannel(syncItem.videoClassify)) {
               NavigationHelper.openVrPlayer(context, isLiveItem(syncItem)?"live":"vod", "", syncItem.programId, syncItem.name, viewFrom, "");
            } else {
               // channelType is used twice: for the sport check, and below to copy the
               // classification into the channel only when it is positive.
               int channelType = ParseUtil.parseInt(syncItem.videoClassify, -1);
               Intent intent2;
               if(ScreenUtils.isSportChannelId(channelType)) {
                  intent2 = new Intent(context, SensationDetailActivity.class);
                  intent2.putExtra("view_from", viewFrom);
                  intent2.putExtra("vid", syncItem.programId);
                  context.startActivity(intent2);
               } else if(isLiveItem(syncItem)) {
                  ScheduleItem intent3 = new ScheduleItem();
                  intent3.setVid((long)ParseUtil.parseInt(syncItem.programId));
                  intent3.setNowPlay(syncItem.name);
                  intent2 = new Intent(context, LiveDetailActivity.class);
                  intent2.putExtra("video", intent3);
                  intent2.putExtra("view_from", viewFrom);
                  context.startActivity(intent2);
               } else {
                  ChannelInfo channel = new ChannelInfo();
                  channel.setVid(ParseUtil.parseInt(syncItem.programId));
                  channel.setTitle(syncItem.name);
                  if(channelType > 0) {
                     channel.setType(syncItem.videoClassify);
                  }

                  intent2 = new Intent(context, ChannelDetailActivity.class);
                  intent2.putExtra("detail", channel);
                  intent2.putExtra("view_from", viewFrom);
                  context.startActivity(intent2);
               }
            }
         }
      }

   }

   /**
    * Uses view_from 5, the same value openDetailPage sends.
    */
   public static void openVideoDefault(Context context, Object objData) {
      openVideo(context, objData, 5);
   }

   // Returns {duration, position}; both are Integer.MIN_VALUE for live items.
   public static long[] getPlayRange(Object objData) {
      // Worked example: a PlayRequest with start time 90000 and channel duration 45 yields
      // position 90 and duration 2700. A SyncItem's position and duration are copied unchanged,
      // and any other object yields zeros.
      long position = 0L;
      long duration = 0L;
      if(objData instanceof PlayRequest) {
         PlayRequest data = (PlayRequest)objData;
         position = data.getStartTime() / 1000L;
         duration = (long)(data.getChannel().getDuration() * 60);
      } else if(objData instanceof SyncItem) {
         SyncItem data1 = (SyncItem)objData;
         position = (long)data1.position;
         duration = (long)data1.duration;
      }
      LogUtils.info("gongdan pos: " + position + " duration: " + duration);
      return new long[]{isLiveItem(objData)?-2147483648L:duration, isLiveItem(objData)?-2147483648L:position};
   }

   /**
    * Expects the cursor to be on a row of the download table. If the file named in _data is gone,
    * only a toast is shown. Otherwise DownloadInfo is filled from the row's columns and the player
    * starts with view_from 9. A missing column makes getColumnIndexOrThrow throw, which
    * playDownloadedById catches.
    */
   private static void playDownloadedFile(Cursor cursor, Context context) {
      DownloadInfo info = new DownloadInfo();
      String fileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
      if(!(new File(fileName)).exists()) {
         ToastUtil.showShortMsg(context, R.string.download_file_notexist);
      } else {
         info.mFileName = fileName;
         info.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
         info.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
         info.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
         info.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
         info.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
         info.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
         info.channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
         Intent playIntent = new Intent(context, VideoPlayerFragmentActivity.class);
         playIntent.putExtra("videoPlayer_DownloadInfo", info);
         playIntent.putExtra("view_from", 9);
         context.startActivity(playIntent);
      }

   }

   /**
    * Returns true once a matching row is handed to playDownloadedFile, even when that only shows a
    * missing-file toast. Returns false for an empty id, for no match, or for any exception, which
    * is logged.
    */
   public static boolean playDownloadedById(String videoId, Context context) {
      if(TextUtils.isEmpty(videoId)) {
         return false;
      } else {
         Cursor cursor = null;
         try {
            DownloadTable downloadDao = DownloadTable.getInstance(context);
            String[] columns = new String[]{"*"};
            // Selects completed downloads (control '3') whose mimetype is null or one of three
            // video types and whose playlink_id equals videoId, passing "lastmod DESC" as the
            // ordering.
            cursor = downloadDao.queryWithOrder(columns, "control == \'3\' AND (mimetype is null OR mimetype in (?,?,?)  ) AND playlink_id =?", new String[]{"video/mp4", "video/mp4-local", "video/virtual", videoId}, "playlink_id", (String)null, "lastmod DESC");
            if(cursor != null && cursor.moveToFirst()) {
               do {
                  // The stored id is read with getInt and turned into text before comparing, so an
                  // id such as "007" never matches a stored 7.
                  if(videoId.equals(cursor.getInt(cursor.getColumnIndex("playlink_id")) + "")) {
                     playDownloadedFile(cursor, context);
                     return true;
                  }
               } while(cursor.moveToNext());
            }
         } catch (Exception e) {
            LogUtils.error("VideoHistoryAdapter cursor error");
         } finally {
            // Closes the cursor on every exit, including the early return after a match.
            if(cursor != null) {
               cursor.close();
            }

         }

         return false;
      }
   }
}
