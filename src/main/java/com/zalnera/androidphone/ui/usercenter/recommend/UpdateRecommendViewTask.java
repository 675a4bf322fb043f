package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.layout.stackview.ActionCallback;
import com.zalnera.androidphone.layout.stackview.VideoDetailFragment;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/**
 * Runs on the UI thread to hide the progress view and fill the stack. Success with an empty list
 * shows no cards and no error toast.
 */
class UpdateRecommendViewTask implements Runnable {
    final UserRecommendActivity activity;
    final boolean success;
    final ArrayList items;

    UpdateRecommendViewTask(UserRecommendActivity activity, boolean success, ArrayList items) {
        this.activity = activity;
        this.success = success;
        this.items = items;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.progress).setVisibility(View.GONE);
        if (success && items != null) {
            if (!items.isEmpty()) {
                for (RecommendInfo info: (ArrayList<RecommendInfo>) items) {
                    activity.pagerAdapter.addFragment(RecommendFragment.newInstance(info));
                }
                activity.stackView.attachAdapter(activity.pagerAdapter);
                // The first argument is capped at 2, so a single item gives 1 and any larger list
                // gives 2.
                activity.stackView.initStack(Math.min(items.size(), 2), VideoDetailFragment.VERTICAL, 0.9f, 0.75f, 0.5f,
                        ActionCallback.CENTER);
                activity.pagerAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showShortMsg(activity.getApplicationContext(), "数据加载失败");
        }
    }
}
