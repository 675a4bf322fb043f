/*
 * Puts a loaded promotion into one of two fixed slots of the fragment's contentItems, index 0 or
 * index 9, fills the other slot with an empty type 0 holder, then refreshes the adapter. Each slot
 * is swapped by a remove and an add at the same index, so the list must already hold at least ten
 * items.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.model.DataHolder;
import com.zalnera.androidphone.ui.detail.promotion.PromotionCallback;

class PromotionLoadCallback implements PromotionCallback {

    final ChannelDetailFragment owner;

    PromotionLoadCallback(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
        // With no promotion, both slots receive the same empty holder instance.
        DataHolder holder = new DataHolder(0);
        owner.contentItems.remove(0);
        owner.contentItems.add(0, holder);
        owner.contentItems.remove(9);
        owner.contentItems.add(9, holder);
        owner.refreshAdapter();
        LogUtils.debug("selectviewcontroler_detailPromotionView_fail");
    }

    @Override
    public void onLoaded(Promotion promotion) {
        if (promotion == null) {
            return;
        }
        // normalizeType gives the slot index; -1 returns early, and any value other than 0 or 1
        // changes no slot but still refreshes the adapter.
        int index = owner.promotionLoader.normalizeType(promotion.displayPosition);
        if (index == -1)
            return;
        DataHolder holder = new DataHolder(0);
        DataHolder replaceHolder = new DataHolder(0);
        // tid sets the holder type: t_image 22, t_image_text 23, t_text 24; an unknown tid keeps
        // type 0 but still carries the promotion.
        if ("t_image".equals(promotion.tid)) {
            replaceHolder = new DataHolder(22);
        } else if ("t_text".equals(promotion.tid)) {
            replaceHolder = new DataHolder(24);
        } else if ("t_image_text".equals(promotion.tid)) {
            replaceHolder = new DataHolder(23);
        }
        replaceHolder.setData(promotion);
        // For example, index 1 places the promotion at 9 and empties index 0.
        if (index == 0) {
            owner.contentItems.remove(0);
            owner.contentItems.add(0, replaceHolder);
            owner.contentItems.remove(9);
            owner.contentItems.add(9, holder);
        } else if (index == 1) {
            owner.contentItems.remove(0);
            owner.contentItems.add(0, holder);
            owner.contentItems.remove(9);
            owner.contentItems.add(9, replaceHolder);
        }
        owner.refreshAdapter();
        LogUtils.debug("selectviewcontroler_detailPromotionView_ok:" + promotion.tid);
    }
}
