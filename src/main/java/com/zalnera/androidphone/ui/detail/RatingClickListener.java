/*
 * Handles the rating dialog's confirm click. It checks the chosen score and the network and shows
 * a toast for the outcome; on success it dismisses the dialog and queues the score for channelId
 * on the thread pool.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.view.View;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.CustomRatingBar;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;

class RatingClickListener implements View.OnClickListener {
    final ChannelDetailActivity owner;
    final long channelId;

    RatingClickListener(ChannelDetailActivity channelDetailActivity, long cid) {
        owner = channelDetailActivity;
        channelId = cid;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Cancels the previous toast first so that messages from repeated taps don't pile up.
        if (owner.toast != null) {
            owner.toast.cancel();
            owner.toast = null;
        }
        CustomRatingBar b = (CustomRatingBar) owner.markDialog.findViewById(R.id.mark_bar);
        int score = b.getRating();
        // A rating of 0 means nothing was picked, so the dialog stays open.
        if (score == 0) {
            owner.toast = ToastHelper.makeToast("请先选择评分", context);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            owner.toast = ToastHelper.makeToast(" 评分失败，请检测网络状况", context);
        } else {
            owner.toast = ToastHelper.makeToast("评分成功", context);
            owner.markDialog.dismiss();
            ThreadPool.add(new RatingSubmitRunnable(this, score, context));
        }
    }
}
