/*
 * Maps user-center type codes to actions. loadItems picks one UserCenterDataFiller loader by
 * column type, and launchItem picks one UserCenterClickHandler call by entry type.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterDataFiller;

import java.util.ArrayList;

public class UsercenterItemHelper {

    /**
     * Type 1 loads play history, 2 loads recent items and 3 loads synced items, each called with
     * 10. Any other type returns null, so callers must handle a null list.
     */
    public static ArrayList<UsercenterItemData> loadItems(int type, Context context, ChannelModule data) {
        ArrayList<UsercenterItemData> items = null;
        switch (type) {
            case 2:
                items = UserCenterDataFiller.loadRecentItems(context, 10);
                break;
            case 3:
                items = UserCenterDataFiller.loadSyncedItems(context, 10);
                break;
            case 1:
                items = UserCenterDataFiller.loadPlayHistory(context,10);
                break;
        }
        return items;
    }

    /**
     * Type 4 opens the playback record, 101 and 102 open the download list, 103 plays the
     * downloaded file, 104 opens the download folder, 3 opens channel detail, and 105 and 106 open
     * history. The numbers 32, 9 and 6 are forwarded unchanged. Other types do nothing, and a null
     * itemData throws when its type is read.
     */
    public static void launchItem(UsercenterItemData itemData, Context context) {
        switch (itemData.type) {
            case 4:
                UserCenterClickHandler.openPlaybackRecord(itemData, context, 32);
                break;
            case 101:
            case 102:
                UserCenterClickHandler.openDownloadList(itemData, context);
                break;
            case 103:
                UserCenterClickHandler.playDownloadedFile(itemData, context, 9);
                break;
            case 104:
                UserCenterClickHandler.openDownloadFolder(itemData, context);
                break;
            case 3:
                UserCenterClickHandler.openChannelDetail(itemData, context, 6);
                break;
            case 105:
            case 106:
                UserCenterClickHandler.openHistory(itemData, context);
                break;
        }
    }
}
