package com.zalnera.androidphone.ui.usercenter.recommend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragments in the order they were added. The list is created on first add, so an empty
 * adapter reports a count of 0.
 */
class RecommendPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    final UserRecommendActivity activity;

    public RecommendPagerAdapter(UserRecommendActivity userRecommendActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = userRecommendActivity;
    }

    public void addFragment(Fragment fragment) {
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past the end returns null instead of throwing, and callers check for
        // null.
        if (fragments == null || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }
}
