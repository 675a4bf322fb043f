/*
 * Base for the promotion cards on a detail page. Subclasses inflate their own layout and bind a
 * Promotion, then call reportShow when data arrives and handleClick when tapped, so every card
 * sends its show and click events the same way.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.category.CategoryRouter;

/**
 * 活动页
 *
 */
public abstract class BasePromotionView extends LinearLayout {
    protected Context context;
    protected String type = "";
    /**
     * Set by the first reportShow that gets a non-null promotion and never cleared, so each view
     * instance sends at most one show event.
     */
    protected boolean reported = false;

    public BasePromotionView(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public void reportShow(Promotion promotion) {
        if (!reported && promotion != null) {
            reported = true;
            AccountManager.sendEvent(context, "detail_promotion_show", promotion.name);
            LogUtils.debug("umeng_detail_promotion_show:" + promotion.name);

        }
    }

    /**
     * Null is ignored. Any other result is routed, but the click event is only sent for a
     * Promotion, keyed by its tid and name.
     */
    public void handleClick(BaseResult base) {
        if (base != null) {
            CategoryRouter.route(context, base, 50);
            if (base instanceof Promotion) {
                Promotion Promotion = (Promotion) base;
                AccountManager.sendEvent(context, "detail_promotion_click", Promotion.tid + "_" + Promotion.name);
                LogUtils.debug("umeng_detail_promotion_click:" + Promotion.tid + "_" + Promotion.name);
            }
        }
    }
}
