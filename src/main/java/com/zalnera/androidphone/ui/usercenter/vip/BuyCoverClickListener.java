/*
 * Opens the ad entry that matches the selected membership tab when the cover is tapped, and logs
 * an event before routing.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryRouter;

// 会员cover点击事件
class BuyCoverClickListener implements View.OnClickListener {
    final VipActivity activity;

    BuyCoverClickListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChannelItem item;
        // The mvip tab is checked first. Then the vip tab picks android_vip, and any other state
        // falls back to androidsvip.
        if (activity.findViewById(R.id.get_mvip_price_tv).isSelected()) {
            item = (ChannelItem) activity.adInfoMap.get("mvip_tag");
        } else {
            boolean isAndroidVip = activity.findViewById(R.id.get_vip_price_tv).isSelected();
            item = (ChannelItem) activity.adInfoMap.get(isAndroidVip ? "android_vip" : "androidsvip");
        }
        // If the entry is missing or its link is empty, the tap does nothing and no event is
        // logged.
        if (item != null && !TextUtils.isEmpty(item.link)) {
            BipManager.onEvent(activity, "app://aph.ixraren.com/v4/usercenter/vip/buy_cover", BipManager.EventType.mv, item.link);
            CategoryRouter.route(activity, item, 26);
        }
    }
}
