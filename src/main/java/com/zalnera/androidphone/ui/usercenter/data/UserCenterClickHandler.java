/*
 * Turns a tap on a user center item into the matching screen launch, casting
 * UsercenterItemData.data to the type each method expects. Download taps open the player or a
 * folder screen and mark the channel read through DownloadHelper. Favorite taps clear the new flag
 * and route by video classification. Playback-record taps choose by ProgramStatus and delegate to
 * DownloadInfoParser.openLiveRecord. Failures show a toast or are logged, and no method returns a
 * value.
 */
package com.zalnera.androidphone.ui.usercenter.data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.DownloadFolderActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.history.HistoryFormatter;
import com.zalnera.androidphone.ui.live.LiveAlarmUtils;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.SensationDetailActivity;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemData;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.io.File;

public class UserCenterClickHandler {

    /**
     * The item argument is not read, and the list always opens on tab 1.
     */
    public static void openDownloadList(UsercenterItemData item, Context context){
        Intent intent = new Intent(context, DownloadListActivity.class);
        intent.putExtra("extra_tab_to_show", 1);
        context.startActivity(intent);
    }

    /**
     * Expects item.data to be a DownloadInfo. If the file is missing from disk, a toast is shown
     * and the read status is left unchanged; only a file that is played marks its channel read.
     */
    public static void playDownloadedFile(UsercenterItemData item, final Context context, int act) {
        DownloadInfo info = (DownloadInfo) item.data;
        File file = new File(info.mFileName);
        if (!file.exists()) {
            ToastUtil.showShortMsg(context, R.string.download_file_notexist);
        } else {
            Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
            intent.putExtra("videoPlayer_DownloadInfo", info);
            intent.putExtra("view_from", act);
            context.startActivity(intent);
            DownloadHelper.updateReadStatus(context, info.channelVid, true);
        }
    }

    /**
     * 打开下载专辑页面
     */
    public static void openDownloadFolder(UsercenterItemData item, final Context context) {
        // Finds the group by scanning the video group rows for an _id whose decimal text equals
        // item.itemId, the form loadRecentItems uses when it sets itemId.
        Cursor c = DownloadTable.queryVideoGroups(context);
        if (c != null) {
            try {
                DownloadInfo info = null;
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));

                    if (("" + id).equals(item.itemId)) {
                        info = DownloadInfoParser.parseDownloadInfo(c);
                        break;
                    }
                }
                if (info != null) {
                    // Both branches open the same folder screen with the same extras except
                    // control, which is 3 when the row's control is 3 and 1 for any other value.
                    if (info.mControl == 3) {
                        Intent intent_num = new Intent(
                                context, DownloadFolderActivity.class);
                        intent_num.putExtra(
                                "extra_channle_type",
                                info.channelType);
                        intent_num.putExtra(
                                "channle_id",
                                (int) info.channelVid);
                        intent_num.putExtra(
                                "control",
                                3);
                        intent_num.putExtra(
                                "title",
                                info.channelName);

                        context.startActivity(intent_num);

                    } else {
                        Intent intent_list = new Intent(
                                context, DownloadFolderActivity.class);
                        intent_list.putExtra(
                                "extra_channle_type",
                                info.channelType);
                        intent_list.putExtra(
                                "channle_id",
                                (int) info.channelVid);
                        intent_list.putExtra(
                                "control",
                                1);
                        intent_list.putExtra(
                                "title",
                                info.channelName);

                        context.startActivity(intent_list);
                    }

                    DownloadHelper.updateReadStatus(context, info.channelVid, true);

                } else {
                    ToastUtil.showShortMsg(context, R.string.download_file_notexist);
                }

            } catch (Exception e) {
                // Any exception, such as a missing column thrown by parseDownloadInfo, is only
                // logged, and the finally block still closes the cursor.
                LogUtils.error("UsercenterDataClickUtile:" + e);
            } finally {
                if (c != null)
                    c.close();
            }
        }
    }


    /**
     * Expects item.data to be a SyncItem, and clears its new flag through SyncDataManager before
     * any of the three branches navigates.
     */
    public static void openChannelDetail(UsercenterItemData item, final Context context, int act) {
        SyncDataManager sdm = SyncDataManager.getInstance(context);
        SyncItem info = (SyncItem) item.data;
        sdm.clearNewFlag(info);
        if (ScreenUtils.isSpecialChannel(info.videoClassify)) {
            NavigationHelper.openVrPlayer(context, "vod",
                    "", info.programId, info.name, act, "");
        } else if (ScreenUtils.isSportChannel(info.videoClassify)) {
            Intent intent = new Intent(context, SensationDetailActivity.class);
            intent.putExtra("view_from", act);
            intent.putExtra("vid", info.programId);
            context.startActivity(intent);
        } else {
            // This path converts programId with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException here; the other two branches pass the id on as a string.
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.setVid(Integer.parseInt(info.programId));
            channelInfo.setTitle(info.name);
            channelInfo.setAct(info.act);
            Intent intent = new Intent(context, ChannelDetailActivity.class);
            intent.putExtra("detail", channelInfo);
            intent.putExtra("view_from", act);
            context.startActivity(intent);
        }

    }

    public static void openHistory(UsercenterItemData item, Context context) {
        HistoryFormatter.openVideo(context, item.data, 5);
    }

    public static void openPlaybackRecord(UsercenterItemData item, Context context, int act) {
        Program program = (Program) item.data;
        if (program != null) {
            // The call is made for its side effect: it sets the static ProgramStatus.currentStatus
            // that the switch reads, so the two must stay in this order.
            ProgramStatus.getProgramStatus(program.getStartText(), program.getEndText(), "yyyy-MM-dd HH:mm:ss");
            switch (ProgramStatus.currentStatus) {
                case 4: // finished
                    // A finished program opens only if it is replayable, and it passes
                    // goLiveDetail as true so the start and end text fill the item; a live program
                    // opens with those fields unset.
                    if (LiveAlarmUtils.isReplayable(program)) {
                        DownloadInfoParser.openLiveRecord(context, program, true, act);
                    }
                    break;
                case 8: // live
                    DownloadInfoParser.openLiveRecord(context, program, false, act);
                    break;
                case 0: // not started
                    // A program that has not started opens only when its tag is "100" and its id
                    // parses to a positive number, using the same competition launch as
                    // startLiveDetail; any other tag does nothing.
                    if("100".equals(program.getTag())){
                        int id = ParseUtil.parseInt(program.getProgramId());
                        if (id > 0) {
                            Intent live = new Intent(context, LiveDetailActivity.class);
                            live.putExtra("competitionid", id);
                            live.putExtra("version", 1);
                            context.startActivity(live);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
