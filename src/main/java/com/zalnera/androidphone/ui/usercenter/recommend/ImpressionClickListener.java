package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.ui.category.CategoryRouter;

/**
 * Opens the fixed impression page through CategoryRouter as an html5 channel item; nothing from
 * the current card is passed.
 */
class ImpressionClickListener implements View.OnClickListener {
    final UserRecommendActivity activity;

    ImpressionClickListener(UserRecommendActivity userRecommendActivity) {
        activity = userRecommendActivity;
    }

    @Override
    public void onClick(View v) {
        ChannelItem channelItem = new ChannelItem();
        channelItem.url = "http://impression.example/h5/impression/";
        channelItem.type = "html5";
        CategoryRouter.route(activity, channelItem, -1);
    }
}
