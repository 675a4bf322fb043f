package com.zalnera.androidphone.ui.usercenter.recommend;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.util.ToastUtil;

import java.util.UUID;

/**
 * Saves the card at the front of the stack as a Favorites sync record for the logged-in user, then
 * shows a toast.
 */
class FavoriteClickListener implements View.OnClickListener {
    final UserRecommendActivity activity;

    FavoriteClickListener(UserRecommendActivity userRecommendActivity) {
        activity = userRecommendActivity;
    }

    @Override
    public void onClick(View v) {
        Fragment currentItem = activity.pagerAdapter.getItem(activity.stackView.getCurrentPosition());
        // getItem returns null for a position past the list, for example before the list has
        // loaded.
        if (currentItem == null || !(currentItem instanceof RecommendFragment)) {
            return;
        }
        RecommendInfo info = ((RecommendFragment) currentItem).getInfo();
        // A fragment whose arguments never bound leaves info null; then nothing is saved and no
        // toast is shown.
        if (info != null) {
            SyncItem item = new SyncItem();
            item.type = "Favorites";
            // A new random uuid is made on every tap.
            item.uuid = UUID.randomUUID().toString();
            item.videoType = "3";
            item.device = "16";
            item.deviceHistory = "16";
            item.programId = "" + info.id;
            item.name = info.title;
            item.subId = "" + info.id;
            item.duration = info.duration;
            item.act = info.actors;
            item.mark = info.score;
            item.catalog = info.catalogs;
            item.vt = info.vt;
            // vsTitle keeps its default when updateTo is empty.
            if (!TextUtils.isEmpty(info.updateTo)) {
                item.vsTitle = info.updateTo;
            }
            item.user = AccountPreferences.getUsername(activity.getApplicationContext());
            item.picInfo = info.coverPic;
            item.modifyTime = SyncHelper.getSyncTimestamp(activity, item.user, item.type);
            SyncDao.getInstance(activity).saveRecord(item, false);
            ToastUtil.showShortMsg(activity, "收藏成功");
        }
    }
}
