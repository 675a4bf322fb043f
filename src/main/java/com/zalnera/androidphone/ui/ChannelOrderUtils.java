/*
 * Persists and applies a user-chosen channel order, stored as one comma-separated preference
 * string of channel links with their query stripped. saveChannelOrder writes that string from a
 * list and getChannelOrder splits it back. sortChannelsByOrder rebuilds a list in place: native
 * channels first, then channels in saved order, then everything else.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelOrderUtils {

    /**
     * Returns the number of native channels placed at the front. Example: [N(native), A, B, C]
     * with a saved order listing C's link, then A's, becomes [N, C, A, B] and returns 1.
     */
    public static int sortChannelsByOrder(Context context, ArrayList<ChannelItem> originalItems) {
        int begin = 0;

        ArrayList<ChannelItem> sortedChannelItems = new ArrayList<ChannelItem>();
        if(originalItems == null || originalItems.size() == 0) return begin;

        String[] orders = getChannelOrder(context);

        // 添加nativeview频道
        Iterator<ChannelItem> iterator = originalItems.iterator();
        while(iterator.hasNext()) {
            ChannelItem channelItem = iterator.next();
            if (channelItem == null || TextUtils.isEmpty(channelItem.link)) continue;
            if (channelItem.nativeFlag != null && channelItem.nativeFlag.equals("1")) {
                // Inserting at the running index keeps native channels in their original relative
                // order.
                sortedChannelItems.add(begin, channelItem);
                begin++;
                iterator.remove(); // remove from list
            }
        }

        if(orders != null && orders.length > 0) {
            for (String order : orders) {
                if (TextUtils.isEmpty(order)) continue;
                // A fresh iterator for each saved entry rescans the remaining items, and every
                // item whose stripped link matches is taken, so duplicate links all move together.
                iterator = originalItems.iterator();
                while (iterator.hasNext()) {
                    ChannelItem channelItem = iterator.next();
                    if (channelItem == null || TextUtils.isEmpty(channelItem.link)) continue;
                    String cateUrl = UrlUtils.stripQuery(channelItem.link);
                    if (order.trim().equals(cateUrl.trim())) {
                        sortedChannelItems.add(channelItem);
                        iterator.remove();
                    }
                }

            }
        }

        // Null items and items without a link are skipped in both passes above, so they always end
        // up here, after the ordered ones.
        if(originalItems.size() > 0) {
            sortedChannelItems.addAll(originalItems);
        }

        originalItems.clear();
        originalItems.addAll(sortedChannelItems);

        return begin;
    }

    public static String[] getChannelOrder(Context context) {
        SharedPreferences preferences = PreferencesUtils.getPreferences(context);
        String channelCategoryOrder = preferences.getString("channel_category_order", "");
        // An unset preference yields a one-element array holding an empty string, which the sort
        // loop skips.
        return channelCategoryOrder.split(",");
    }

    public static void saveChannelOrder(Context context, ArrayList<ChannelItem> channelItems){
        StringBuilder sb = new StringBuilder();
        if(channelItems == null || channelItems.size() == 0) return;
        for(ChannelItem item : channelItems) {
            if (item == null) continue;
            if (TextUtils.isEmpty(item.link)) continue;
            String categoryCode = UrlUtils.stripQuery(item.link);

            sb.append(categoryCode).append(",");
        }
        if(sb.length() > 0){
            sb.deleteCharAt(sb.length()-1);
        }
        String channelCategoryOrder = sb.toString();
        LogUtils.error("mark save channel order: " + channelCategoryOrder);
        // An empty result, such as when every item is null or has no link, leaves the previously
        // saved order untouched.
        if(!TextUtils.isEmpty(channelCategoryOrder)) {
            SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
            editor.putString("channel_category_order", channelCategoryOrder);
            editor.commit();
        }
    }
}
