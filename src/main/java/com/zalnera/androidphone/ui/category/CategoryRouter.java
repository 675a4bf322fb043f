/*
 * Turns a clicked entry into navigation. It copies title, target and link from any of four model
 * types into one ChannelItem, then chooses a path by target: "web" opens the link in an external
 * viewer, "html5" opens it in CategoryWebActivity or the game center, and "native" hands it to
 * AddressJumper or NavigationHelper. On mobile networks some targets first show a confirmation
 * dialog, and that dialog's listener performs the launch later. The return value reports whether
 * the entry was handled.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.model.BannerItem;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.singtoknown.AddressJumper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.NavigationHelper;

public class CategoryRouter {

    public static int[] routableTypes = {0, 1, 2, 3, 4, 7, 8};

    public static boolean route(Context context, BaseResult entry, int viewFrom) {
        if (entry == null) {
            return false;
        }
        String target = null;
        String link = null;
        // A ChannelItem is used as it is. Any type not listed leaves this empty item, which makes
        // the method return false below.
        ChannelItem item = new ChannelItem();
        if (entry instanceof ChannelModule) {
            ChannelModule data = (ChannelModule) entry;
            item.title = data.title;
            item.target = data.target;
            item.link = data.link;
        } else if (entry instanceof ChannelItem) {
            item = (ChannelItem) entry;
        } else if (entry instanceof Promotion) {
            Promotion data = (Promotion) entry;
            item.icon = data.icon;
            item.title = data.name;
            item.target = data.target;
            item.link = data.link;
        } else if (entry instanceof BannerItem) {
            BannerItem data = (BannerItem) entry;
            item.title = data.title;
            item.target = data.target;
            item.link = data.link;
        }
        target = item.target;
        link = item.link;
        // An entry missing either its target or its link is not routed.
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(link)) {
            return false;
        }
        if ("web".equals(target)) {
            try {
                // On a mobile connection only the dialog is shown, and UrlDialogClickListener
                // opens the link if the user confirms.
                if (NetworkUtils.isMobileNetwork(context)) {
                    AppUtils.showMobileNetworkDialog(context, new UrlDialogClickListener(link, context));
                    return true;
                } else {
                    Uri uri = Uri.parse(link);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                    return true;
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
            return true;
        } else if ("html5".equals(target)) {
            // Only the three listed subtypes need the mobile-network dialog, so other html5
            // entries open directly even on mobile data.
            if (NetworkUtils.isMobileNetwork(context) && ("huodong".equals(item.subType)
                    || "suningstore".equals(item.subType)
                    || "financial".equals(item.subType))) {
                AppUtils.showMobileNetworkDialogWithDownload(context, new WebDialogClickListener(context, item), null);
                return true;
            } else {
                Intent it = new Intent(context, CategoryWebActivity.class);
                Caption caption = new Caption();
                caption.hint = item.link;
                caption.setText(item.title);
                // Game entries go to the game center and skip the web activity.
                if ("game".equals(item.subType)) {
                    NavigationHelper.openGameCenter(context, item.link, "", viewFrom);
                    return true;
                }
                it.putExtra("_type", caption);
                it.putExtra("view_from", viewFrom);
                BipManager.sendInfo(it, context, item.link);
                context.startActivity(it);
            }
            return true;
        } else if ("native".equals(target)) {
            // Links containing activity=singtofame go to AddressJumper, and every other native
            // entry goes to NavigationHelper.
            if (!TextUtils.isEmpty(item.link) && item.link.indexOf("activity=singtofame") != -1) {
                return AddressJumper.jumpByAddress(context, item.link, viewFrom);
            }
            return NavigationHelper.navigate(context, item, viewFrom);
        }

        // Any target not recognised above returns false.
        return false;
    }

}
