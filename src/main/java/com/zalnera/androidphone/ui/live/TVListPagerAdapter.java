package com.zalnera.androidphone.ui.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnera.android.data.model.Category;

/**
 * One page per tagList entry; every entry is cast to Category, so all must be one. getItem builds
 * a new fragment whenever the pager asks for one.
 */
class TVListPagerAdapter extends FragmentStatePagerAdapter {
    final TVListActivity owner;

    public TVListPagerAdapter(TVListActivity owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tagList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = owner.createFragment((Category) owner.tagList.get(position));
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((Category) owner.tagList.get(position)).name;
    }

}
