/*
 * Reacts to a tag tap by opening UserRecommendActivity for that tag, or by showing the network
 * error toast when no network is available; long taps do nothing.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Intent;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.recommend.UserRecommendActivity;
import com.zalnera.androidphone.ui.usercenter.view.OnTagActionListener;

class RecommendTagCallback implements OnTagActionListener {

    final UserBaseInfoView view;

    RecommendTagCallback(UserBaseInfoView v) {
        view = v;
    }

    @Override
    public void onTagClick(String text) {
        if (!NetworkUtils.isNetworkAvailable(view.context)) {
            ToastUtil.showShortMsg(view.context, R.string.network_err);
        } else {
            Intent i = new Intent(view.context, UserRecommendActivity.class);
            // The tag text travels as the "extra_tag_name" string extra, the only extra this
            // intent carries.
            i.putExtra("extra_tag_name", text);
            view.context.startActivity(i);
        }
    }

    @Override
    public void onTagLongClick(String text) {
    }
    
}
