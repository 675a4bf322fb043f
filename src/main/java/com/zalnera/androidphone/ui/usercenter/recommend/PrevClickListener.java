package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final UserRecommendActivity activity;

    PrevClickListener(UserRecommendActivity userRecommendActivity) {
        activity = userRecommendActivity;
    }

    /**
     * Steps back one card and wraps from the first card to the last; with 20 cards, position 0
     * goes to 19.
     */
    @Override
    public void onClick(View v) {
        if (activity.stackView == null || activity.pagerAdapter.getCount() <= 0) {
            return;
        }
        int current = activity.stackView.getCurrentPosition();
        if (current >= 1) {
            activity.stackView.scrollToPosition(current - 1);
        } else {
            activity.stackView.scrollToPosition(activity.pagerAdapter.getCount() - 1);
        }
    }
}
